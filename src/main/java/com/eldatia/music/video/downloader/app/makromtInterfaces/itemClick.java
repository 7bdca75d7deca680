/*
 * Callback that makroListAdapter calls for a row's play, music and video buttons.
 */
package com.eldatia.music.video.downloader.app.makromtInterfaces;

public interface itemClick {
    void setplayClick(String uid, String title);
    void setmp3Click(String uid, String title);
    void setmp4Click(String uid, String title);
}
