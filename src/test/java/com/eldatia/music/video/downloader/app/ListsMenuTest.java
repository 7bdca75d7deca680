/*
 * Drives the app through the launcher's typed actions and checks what it shows and hands to other
 * apps: the row buttons each download flag leaves, the music and video download lists, the rate,
 * share, privacy and exit menu items, Back, the rating prompt and banner ads. Helpers read rows
 * and list entries by rebinding them through their adapters and create files in the public storage
 * folders with set modification times. onlyThisAppTakes restricts which intents resolve, so the
 * app's fallback intents can be checked. Each test reaches the main screen through main, which
 * applies the given config pairs and allows storage permission when it is asked for.
 */
package com.eldatia.music.video.downloader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.eldatia.music.video.downloader.app.makromtMyLists.myMsc;
import com.eldatia.music.video.downloader.app.makromtMyLists.myVid;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Row buttons, the download lists, the menu, Back, the rating prompt. */
public class ListsMenuTest extends AppTestBase {

    /**
     * Labels of the visible buttons in play, music, video order, space-separated, e.g. "Play
     * Music" when the video button is hidden.
     */
    private String buttons(int row) {
        View v = Launcher.row(app.top().findViewById(R.id.recyclerView), row);
        String shown = "";
        for (int id : new int[]{R.id.buttonPlay, R.id.buttonMusic, R.id.buttonVideo})
            if (v.findViewById(id).getVisibility() == View.VISIBLE) shown += ((TextView) v.findViewById(id)).getText() + " ";
        return shown.trim();
    }

    /**
     * A fresh main screen with these config pairs, a search for "rain", then the first result's
     * buttons.
     */
    private String buttonsWith(String... config) throws Exception {
        main(config);
        app.act("search rain");
        return buttons(0);
    }

    /**
     * Titles of the download list's entries in adapter order.
     */
    private List<String> entries() {
        ListView list = app.top().findViewById(R.id.listView2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.list_row_textview_title)).getText().toString());
        return shown;
    }

    /**
     * Creates an empty file with the given modification time, which the lists' ordering reads.
     */
    private static File file(String folder, String name, long modified) throws Exception {
        File f = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        f.setLastModified(modified);
        return f;
    }

    /** Intents that no installed app takes now fail to start, but those this one app takes. */
    private static void onlyThisAppTakes(IntentFilter filter) throws Exception {
        // With activity checking on, starting an intent that nothing resolves fails; one activity
        // of another package is then registered for the filter.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName other = new ComponentName("other.app", "other.app.Viewer");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
        // Implicit starts match only filters that carry the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, filter);
    }

    /** The name under which a viewer app that is handed this intent reads its file. */
    private static String shownName(Intent intent) {
        // A viewer needs the read grant; the display name is then queried from the content uri as
        // that viewer would.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(intent.getData(), null, null, null, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME));
        }
    }

    private AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null unless the latest dialog is still showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void rowButtonsFollowTheDownloadFlags() throws Exception {
        // In the default locale, dwn off leaves only Play, dwnvideo off drops only Video,
        // dwnusamsc off leaves only Play and dwnusavid off drops only Video.
        assertEquals("Play Music Video", buttonsWith());
        assertEquals("Play", buttonsWith("dwn", "no"));
        assertEquals("Play Music", buttonsWith("dwnvideo", "no"));
        assertEquals("Play", buttonsWith("dwnusamsc", "no"));
        assertEquals("Play Music", buttonsWith("dwnusavid", "no"));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void theUsFlagsLeaveOtherCountriesAlone() throws Exception {
        // In a French locale the US flags hide nothing.
        assertEquals("Play Music Video", buttonsWith("dwnusamsc", "no"));
    }

    @Test
    public void myMusicsListsTheDownloadsNewestFirstAndOpensOne() throws Exception {
        // Only names with the _ltgr marker are listed, shown without it and newest first; "Not
        // Ours" is left out though it is the newest.
        file(Environment.DIRECTORY_MUSIC, "Old Song_ltgr.mp3", 1_000_000L);
        File newest = file(Environment.DIRECTORY_MUSIC, "New Song_ltgr.mp3", 2_000_000L);
        file(Environment.DIRECTORY_MUSIC, "Not Ours.mp3", 3_000_000L);
        main();
        // The first tap asks for storage permission; after allow, the second tap opens the list.
        app.act("menu my musics");
        app.act("allow");
        app.act("menu my musics");
        assertTrue(app.top() instanceof myMsc);
        assertEquals("My Musics", ((TextView) app.top().findViewById(R.id.textViewTitleDw)).getText().toString());
        assertEquals(List.of("New Song.mp3", "Old Song.mp3"), entries());

        app.act("tap 0");
        assertEquals(newest.getName(), shownName(app.handedOn.get(0)));
        // The first try asks for a video viewer.
        assertEquals("video/*", app.handedOn.get(0).getType());

        // no viewer takes video/*: the second try asks for any type
        IntentFilter audio = new IntentFilter(Intent.ACTION_VIEW);
        audio.addDataType("audio/*");
        onlyThisAppTakes(audio);
        // The failed first try is not recorded, so this tap's handed-on intent sits at index 1.
        app.act("tap 1");
        assertEquals("*/*", app.handedOn.get(1).getType());

        app.act("close");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void myVideosListsMoviesAndIsHiddenWhenVideoDownloadsAreOff() throws Exception {
        file(Environment.DIRECTORY_MOVIES, "Clip_ltgr.mp4", 1_000_000L);
        file(Environment.DIRECTORY_MOVIES, "Song_ltgr.mp3", 1_000_000L);
        main();
        // Granted directly, so the first menu tap opens the list without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        app.act("menu my videos");
        assertTrue(app.top() instanceof myVid);
        // The .mp3 in Movies is left out; only the video is listed.
        assertEquals(List.of("Clip.mp4"), entries());
        app.act("tap 0");
        assertEquals("Clip_ltgr.mp4", shownName(app.handedOn.get(0)));

        // A second start in the same test pushes a new main screen with video downloads off.
        main("dwnvideo", "no");
        assertFalse(((Toolbar) app.top().findViewById(R.id.toolbar)).getMenu().findItem(R.id.nav_dwnld_vid).isVisible());
    }

    @Test
    public void rateSharePolicyHandTheirPagesOn() throws Exception {
        main();
        app.act("menu rate");
        app.act("menu share");
        app.act("menu privacy policy");
        // The three items hand on their intents in the order tapped.
        assertEquals("market://details?id=com.eldatia.music.video.downloader.app", app.handedOn.get(0).getDataString());
        // Share is handed on inside a chooser, which carries the send intent as an extra.
        Intent share = app.handedOn.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.eldatia.music.video.downloader.app"));
        assertEquals("https://policy.example/privacy-policy", app.handedOn.get(2).getDataString());

        // no store app: the web page
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        onlyThisAppTakes(web);
        // Only https viewers resolve now, so the store scheme fails and the web page is handed on
        // as the fourth intent.
        app.act("menu rate");
        assertEquals("https://play.google.com/store/apps/details?id=com.eldatia.music.video.downloader.app", app.handedOn.get(3).getDataString());
    }

    @Test
    public void exitAndBackAskFirstThenStopThePlayerAndFinish() throws Exception {
        MainActivity main = main();
        // Back asks first; "no" keeps the same main screen on top.
        app.act("back");
        assertEquals("Are you sure you want to Exit?", shadowOf(dialog()).getMessage().toString());
        app.act("no");
        assertTrue(app.top() == main);

        app.act("search rain");
        app.act("play 0");
        // Exit after playing: "yes" closes the app, stops and releases the player and leaves no
        // download-complete receiver registered.
        app.act("menu exit");
        app.act("yes");
        assertNull(app.top());
        assertFalse(((PlayerView) main.findViewById(R.id.andExoPlayerView)).getPlayer().getPlayWhenReady());
        assertNull("the player is released", ((PlayerView) main.findViewById(R.id.andExoPlayerView)).getPlayer().getUri());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    @Test
    public void theRatingPromptShowsAfterTheFourthLaunch() throws Exception {
        // one process a test here: the library's per-process instance starts anew, as on a fresh install
        org.robolectric.util.ReflectionHelpers.setStaticField(hotchemi.android.rate.AppRate.class, "singleton", null);
        // Three launches show no prompt; the fourth shows the rating library's dialog title.
        for (int launch = 1; launch <= 3; launch++) {
            main();
            assertNull("launch " + launch, dialog());
        }
        main();
        assertEquals(RuntimeEnvironment.getApplication().getString(hotchemi.android.rate.R.string.rate_dialog_title),
                shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void theBannerAdRequestsReachTheAdsSdk() throws Exception {
        main();
        // The main screen's banner is loading right after start, and the music list's banner once
        // that list opens.
        assertTrue(((com.google.android.gms.ads.AdView) app.top().findViewById(R.id.adView)).isLoading());
        app.act("menu my musics");
        app.act("allow");
        app.act("menu my musics");
        assertTrue(((com.google.android.gms.ads.AdView) app.top().findViewById(R.id.adViewlist)).isLoading());
    }
}
