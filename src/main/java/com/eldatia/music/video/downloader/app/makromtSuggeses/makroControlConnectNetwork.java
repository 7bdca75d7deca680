/*
 * Answers whether the device has a connected network by asking the connectivity service for its
 * active network on each call.
 */
package com.eldatia.music.video.downloader.app.makromtSuggeses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class makroControlConnectNetwork {

    public makroControlConnectNetwork(Context context) {
    }

    public boolean isNetworkControl(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
