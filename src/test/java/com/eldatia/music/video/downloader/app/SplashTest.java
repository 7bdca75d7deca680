/*
 * Starts the app through its splash activity, makroSplash, against a remote config set with config
 * or serveConfig, then checks which activity ends up on top, what the config left in the
 * "Mysharedprefences" preferences, the splash's banner views, and the intents handed to other
 * apps. Each case that opens the store is expected to hand on the STORE page. A test that needs a
 * second launch within one method replaces the config or clears the preferences first, then starts
 * a new Launcher.
 */
package com.eldatia.music.video.downloader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The splash reads the remote config, saves the settings and routes. */
public class SplashTest extends AppTestBase {
    /**
     * The data every store-opening intent is expected to carry.
     */
    private static final String STORE = "market://details?id=com.eldatia.music.video.downloader.app";

    private SharedPreferences settings() {
        // Reads the preference file the splash writes the config into.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mysharedprefences", Context.MODE_PRIVATE);
    }

    /**
     * A banner shows as the download image visible and the loading text INVISIBLE; the close
     * button is VISIBLE only when the banner can be closed.
     */
    private void assertBanner(boolean closable) {
        makroSplash splash = (makroSplash) app.top();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageViewDownload).getVisibility());
        assertEquals(closable ? View.VISIBLE : View.INVISIBLE, splash.findViewById(R.id.imageButtonClose).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.textViewLoading).getVisibility());
    }

    @Test
    public void withNoConfigReachableTheAppOpensTheMainScreen() throws Exception {
        // Points the config lookup at a path with no file, so no config can be read.
        System.setProperty("standins.config", "stubs/no-such-config.json");
        app.start();
        assertTrue(app.top() instanceof MainActivity);
        assertNotNull(app.top().findViewById(R.id.toolbar));
        assertNotNull(app.top().findViewById(R.id.recyclerView));
        // Nothing is saved when no config is read.
        assertFalse(settings().contains("searchsite"));
    }

    @Test
    public void aPlainConfigIsSavedAndOpensTheMainScreen() throws Exception {
        config("searchsite", "3", "playerlocal", "yes", "searchsitevalue", "var data =");
        app.start();
        assertTrue(app.top() instanceof MainActivity);
        assertEquals("3", settings().getString("searchsite", null));
        assertEquals("yes", settings().getString("playerlocal", null));
        assertEquals("var data =", settings().getString("searchsitevalue", null));
        // A plain config opens no other app.
        assertTrue(app.handedOn.isEmpty());
    }

    @Test
    public void anIncompleteOrBrokenConfigFallsBackToTheDefaults() throws Exception {
        config("searchsite", "3", "pacpagename", "");
        app.start();
        assertTrue(app.top() instanceof MainActivity);
        // With pacpagename empty, the saved values are the defaults and not the config's own:
        // searchsite is "1" rather than "3".
        assertEquals("1", settings().getString("searchsite", null));
        assertEquals("var ytInitialData =", settings().getString("searchsitevalue", null));

        // A config holding only pacpagename, read after the preferences are cleared, leaves
        // searchsite unsaved.
        serveConfig("{\"app\":[{\"pacpagename\":\"x\"}]}");
        // commit writes synchronously, so the next launch reads the cleared preferences.
        settings().edit().clear().commit();
        new Launcher().start();
        assertFalse(settings().contains("searchsite"));
    }

    @Test
    public void directOpensTheMainScreenAndTheStorePage() throws Exception {
        // With direct and update both set, the app shows the main screen and also opens the store
        // page.
        config("direct", "yes", "update", "yes");
        app.start();
        assertTrue(app.top() instanceof MainActivity);
        assertEquals(STORE, app.handedOn.get(0).getDataString());
    }

    @Test
    public void aForcedUpdateShowsTheBannerOnlyForANewerVersion() throws Exception {
        config("updatemyapp", "yes", "version", "2");
        app.start();
        // A forced update has no close button.
        assertBanner(false);
        app.act("banner");
        assertTrue(app.top() instanceof MainActivity);
        assertEquals(STORE, app.handedOn.get(0).getDataString());

        // The same forced update with version 1 goes straight to the main screen, while version 2
        // showed the banner.
        config("updatemyapp", "yes", "version", "1");
        Launcher again = new Launcher().start();
        assertTrue(again.top() instanceof MainActivity);
    }

    @Test
    public void anUpdateBannerHasNoCloseAndItsTapKeepsTheSplash() throws Exception {
        config("update", "yes");
        app.start();
        assertBanner(false);
        app.act("banner");
        // Unlike a forced update, tapping this banner leaves the splash on top while still opening
        // the store.
        assertTrue(app.top() instanceof makroSplash);
        assertEquals(STORE, app.handedOn.get(0).getDataString());
    }

    @Test
    public void anAdsBannerClosesToTheMainScreen() throws Exception {
        config("ads", "yes");
        app.start();
        assertBanner(true);
        // Closing the ads banner opens the main screen and hands nothing on.
        app.act("close");
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(app.handedOn.isEmpty());
    }
}
