/*
 * Drives the app through a search and then a play, music or video action on one result row, and
 * checks where the resolved media link lands: in the in-app player, in a VIEW intent handed to
 * another app, or as the newest request in Robolectric's shadow DownloadManager. Each test first
 * calls main, in some cases with one setting name and value; the assertions show that the value
 * given for playersite, dwnsitemsc or dwnsitevid changes which host the link comes from. The
 * helpers read results back from shadows and from the top activity's views, not from the app's own
 * fields.
 */
package com.eldatia.music.video.downloader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The resolver chains end in the player, an external player or an enqueued download. */
public class PlayDownloadTest extends AppTestBase {
    /**
     * Shared path of the expected links, so the sites' links differ mostly in host and extension.
     */
    private static final String FILE = "/file/rainsongac1";
    /** The audio link that each site 1–6 (playersite, dwnsitemsc) finds for row 0. */
    private static final String[] AUDIO_LINKS = {"https://api.youtube-mp3.org.in" + FILE + ".mp3", "https://www.320youtube.com" + FILE + ".mp3",
            "https://video.genyt.net" + FILE + ".m4a", "https://fbtube.biz" + FILE + ".mp3?type=128kbps",
            "https://mp3fy.com/youtube/rainsongac1/m4a", "http://youtube2convert.com" + FILE + ".mp3"};

    /**
     * The DownloadManager comes from the application object, so its request count covers every
     * download enqueued during the test, including those from earlier loop passes.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Reads the request at count minus one, so call it only after at least one download has been
     * enqueued.
     */
    private ShadowDownloadManager.ShadowRequest lastDownload() {
        return shadowOf(downloads().getRequest(downloads().getRequestCount() - 1));
    }

    /**
     * Takes the player from the PlayerView in whatever activity is on top, so a play action must
     * have run first.
     */
    private SimpleExoPlayer player() {
        return ((PlayerView) app.top().findViewById(R.id.andExoPlayerView)).getPlayer();
    }

    @Test
    public void eachPlayerSiteFindsALinkThatPlaysInTheApp() throws Exception {
        // Sites count from 1 while AUDIO_LINKS counts from 0, hence site - 1; for example, site 3
        // expects the third entry, the m4a link.
        for (int site = 1; site <= 6; site++) {
            main("playersite", String.valueOf(site));
            app.act("search rain");
            app.act("play 0");
            assertEquals("player site " + site, AUDIO_LINKS[site - 1], player().getUri().toString());
            // A true value shows the app asked the player to start once prepared, not just prepare
            // it.
            assertTrue(player().getPlayWhenReady());
        }
    }

    @Test
    public void withPlayerLocalYesTheLinkGoesToAnExternalPlayer() throws Exception {
        main("playerlocal", "yes");
        app.act("search rain");
        app.act("play 1");
        // With playerlocal set to yes, nothing is checked on the in-app player; the first intent
        // the app handed on carries the link.
        Intent intent = app.handedOn.get(0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("audio/*", intent.getType());
        // the first resolver lacks this video, so the chain hands on to the next
        assertEquals("https://video.genyt.net/file/rainsonglv2.m4a", intent.getDataString());
    }

    @Test
    public void eachMusicSiteEnqueuesTheLinkIntoMusicAndItsCompletionShows() throws Exception {
        for (int site = 1; site <= 6; site++) {
            main("dwnsitemsc", String.valueOf(site));
            app.act("search rain");
            app.act("music 0");
            assertEquals("music site " + site, AUDIO_LINKS[site - 1], lastDownload().getUri().toString());
            // The saved name does not follow the link's extension: site 3 downloads an m4a link,
            // yet the destination still ends in .mp3 under Music.
            assertTrue(lastDownload().getDestination().getPath().endsWith("/Music/Rain Song Acoustic_ltgr.mp3"));
        }
        // Runs once after the loop; the toast text is what the app shows when a download finishes.
        app.act("complete");
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMusicDownloadThatTheFirstResolverLacksComesFromTheNext() throws Exception {
        main();
        app.act("search rain");
        app.act("music 1");
        // Row 1 with default settings; the link comes from the same host as in the external-player
        // test.
        assertEquals("https://video.genyt.net/file/rainsonglv2.m4a", lastDownload().getUri().toString());
    }

    @Test
    public void aMusicDownloadThatNoResolverHasEndsOnceEachIsTried() throws Exception {
        main();
        app.act("search lost");
        app.act("music 0");
        // No dialog left showing and no request enqueued mean the chain stopped without a link
        // once every resolver had been asked.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void eachVideoSiteEnqueuesTheLinkIntoMovies() throws Exception {
        String[] links = {"https://video.genyt.net" + FILE + ".mp4", "https://fbtube.biz" + FILE + ".mp4?type=360p",
                "https://api.youtube-mp3.org.in" + FILE + ".mp4", "http://youtube2convert.com" + FILE + ".mp4",
                "https://mp3fy.com/youtube/rainsongac1/video"};
        // Five video sites, where the music loop has six.
        for (int site = 1; site <= 5; site++) {
            main("dwnsitevid", String.valueOf(site));
            app.act("search rain");
            app.act("video 0");
            assertEquals("video site " + site, links[site - 1], lastDownload().getUri().toString());
            // Video goes under Movies with .mp4, whatever the link's own form.
            assertTrue(lastDownload().getDestination().getPath().endsWith("/Movies/Rain Song Acoustic_ltgr.mp4"));
        }
    }

    @Test
    public void aVideoDownloadThatTheFirstResolverLacksComesFromTheNext() throws Exception {
        main();
        app.act("search rain");
        app.act("video 2");
        // Row 2 with default settings; the link that arrives is the one carrying the 360p query.
        assertEquals("https://fbtube.biz/file/raindancer4.mp4?type=360p", lastDownload().getUri().toString());
    }
}
