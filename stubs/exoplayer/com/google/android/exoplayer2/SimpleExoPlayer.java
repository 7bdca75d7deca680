/* Stand-in for ExoPlayer 2 (no served version has the members this app calls); it plays nothing. */
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

/** Keeps what it was prepared with and whether it should play, so a run can see what plays. */
public class SimpleExoPlayer {
    private Uri uri;
    private boolean playWhenReady;

    public void prepare(MediaSource mediaSource) {
        uri = ((ExtractorMediaSource) mediaSource).getUri();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** A released player holds no media. */
    public void release() {
        uri = null;
    }

    public Uri getUri() {
        return uri;
    }
}
