/*
 * Runs searches through the app under different searchsite values and reads the outcome from the
 * titles shown, the first projectlionData in MainActivity.arrayData, the RecyclerView's rows and
 * any snackbar text. Besides the results of each source, it covers the static
 * MainActivity.blockedChannels, a refused query, a failing source, a query with several words or
 * an accented letter, the storage permission, paging on scroll and search suggestions. The
 * snackbar helper walks the view tree below the coordinator layout and joins the text of every
 * snackbar text view it meets.
 */
package com.eldatia.music.video.downloader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.music.video.downloader.app.makromtModels.projectlionData;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Blocked channels, search on each source, next page, suggestions. */
public class SearchTest extends AppTestBase {
    /**
     * All seven titles that match "rain", in result order; expected lists are slices of it, e.g.
     * sources 1 and 2 give entries 0, 1, 3 and 4, leaving out "Rain Walk Lofi", which the
     * blocked-channel test shows those sources drop.
     */
    private static final List<String> ALL = Arrays.asList("Rain Song Acoustic", "Rain Song Live", "Rain Walk Lofi", "Rain Dance Remix",
            "Rain Drops Piano", "Rain At Night Ambience", "Rainbow Pop Anthem");

    /**
     * Gives an empty string when no snackbar is showing; with several, their texts are joined.
     */
    private String snackbar() {
        StringBuilder s = new StringBuilder();
        collect(app.top().findViewById(R.id.coordinatorLayout), s);
        return s.toString();
    }

    /**
     * Depth-first: a view's id is checked before its children are visited, so the whole subtree is
     * searched.
     */
    private static void collect(View v, StringBuilder s) {
        if (v.getId() == com.google.android.material.R.id.snackbar_text) s.append(((android.widget.TextView) v).getText());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), s);
    }

    @Test
    public void eachSourceFillsTheListWithTitleIdThumbnailAndDuration() throws Exception {
        String[] thumbnails = {"https://i.ytimg.com/vi/rainsongac1/hqdefault.jpg", "https://invidious.kavin.rocks/vi/rainsongac1/mqdefault.jpg",
                "https://i1.wp.com/ytimg.googleusercontent.com/vi/rainsongac1/mqdefault.jpg"};
        for (int site = 1; site <= 7; site++) {
            MainActivity main = main("searchsite", String.valueOf(site));
            app.act("search rain");
            // Sources 1 and 2 show four titles and the others five, the first page of seven
            // matches.
            List<String> expected = site <= 2 ? Arrays.asList(ALL.get(0), ALL.get(1), ALL.get(3), ALL.get(4)) : ALL.subList(0, 5);
            assertEquals("source " + site, expected, titles());
            projectlionData first = main.arrayData.get(0);
            assertEquals("rainsongac1", first.getV_id());
            // Sources 3 and 6 each give their own thumbnail link and the rest share the first;
            // e.g. site 6 expects thumbnails[2].
            assertEquals(site == 3 ? thumbnails[1] : site == 6 ? thumbnails[2] : thumbnails[0], first.getV_img());
            View row = Launcher.row(main.findViewById(R.id.recyclerView), 0);
            // Sources 3 and 6 give no duration, so the row hides its duration view and the
            // duration is checked only for the other sources.
            assertEquals(site == 3 || site == 6 ? View.GONE : View.VISIBLE, row.findViewById(R.id.textViewDrc).getVisibility());
            if (site != 3 && site != 6) assertEquals("3:41", first.getV_drc());
        }
    }

    @Test
    public void theBlockedChannelIsLeftOutBySourcesOneAndTwo() throws Exception {
        main("searchsite", "2");
        app.act("search lofi");
        assertTrue(titles().isEmpty());
        // The static set is filled during the search, and the assertion shows the blocked
        // channel's name in it.
        assertNotNull(MainActivity.blockedChannels);
        assertTrue(MainActivity.blockedChannels.contains("Spam Uploads"));
    }

    @Test
    public void queriesNamingYoutubeAreRefused() throws Exception {
        main();
        app.act("search rain youtube");
        // The refused query shows exactly this snackbar text and leaves the list empty.
        assertEquals("Not found!", snackbar());
        assertTrue(titles().isEmpty());
    }

    @Test
    public void aFailingSourceFallsBackToSourceOne() throws Exception {
        main("searchsite", "6");
        // The first query finds nothing on source 6.
        app.act("search nothing like this");
        assertTrue(titles().isEmpty());
        app.act("search rain");
        // A duration of 3:41 and four titles are what source 1 gives, while source 6 never gives a
        // duration, so this second search was answered by source 1.
        assertEquals("3:41", ((MainActivity) app.top()).arrayData.get(0).getV_drc());
        assertEquals(4, titles().size());
    }

    @Test
    public void sourceSixFindsAQueryOfSeveralWords() throws Exception {
        main("searchsite", "6");
        app.act("search rain song");
        // Only titles holding every word are shown: "rain song" keeps two of the seven.
        assertEquals(Arrays.asList("Rain Song Acoustic", "Rain Song Live"), titles());
    }

    @Test
    public void aQueryWithAnAccentedLetterReachesTheSiteAsItsText() throws Exception {
        for (String site : new String[]{"1", "3", "6"}) {
            main("searchsite", site);
            // The accented letter has to arrive unchanged at sources 1, 3 and 6 for this title to
            // match.
            app.act("search café del mar");
            assertEquals("source " + site, Arrays.asList("Café Del Mar Sunset"), titles());
        }
    }

    @Test
    public void withoutStoragePermissionTheQueryIsDroppedAndPermissionAsked() throws Exception {
        // Started with app.start after config() with no arguments instead of main; the assertions
        // show the search then yields nothing and the app asks for the storage permission.
        config();
        app.start();
        app.act("search rain");
        assertTrue(titles().isEmpty());
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(app.top()).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageOnScreen() throws Exception {
        // Source 6 is not part of this loop.
        for (String site : new String[]{"1", "2", "3", "4", "5", "7"}) {
            MainActivity main = main("searchsite", site);
            app.act("search rain");
            int first = titles().size();
            // A one-element array, because the anonymous observer can only capture effectively
            // final locals but must still record the call.
            boolean[] told = {false};
            RecyclerView list = main.findViewById(R.id.recyclerView);
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    told[0] = true;
                }
            });
            app.act("scroll");
            // Each scroll adds exactly two rows: after four titles from source 1 or five from the
            // others, index first + 1 is "Rainbow Pop Anthem".
            assertEquals("source " + site, first + 2, titles().size());
            assertEquals("Rainbow Pop Anthem", titles().get(first + 1));
            // RecyclerView calls onChanged for notifyDataSetChanged, not for range notifications
            // such as notifyItemRangeInserted, so the app must use the former for this to pass.
            assertTrue("the list on screen learns of the new rows, source " + site, told[0]);
        }
        // a new search pages from its own start
        app.act("search rain");
        app.act("scroll");
        assertEquals(ALL, titles());
    }

    @Test
    public void suggestionsShowFromTheThirdCharacterAndATappedOneIsSearched() throws Exception {
        main();
        app.act("type ra");
        // Two characters give no suggestion cursor at all, not an empty one.
        assertNull(app.searchView().getSuggestionsAdapter().getCursor());
        app.act("type song");
        Cursor cursor = app.searchView().getSuggestionsAdapter().getCursor();
        // Two rows come back, "Rain Song Acoustic" and "Rain Song Live".
        assertEquals(2, cursor.getCount());
        cursor.moveToPosition(1);
        // Column 1 holds the suggestion text, and position 1 is the second row.
        assertEquals("Rain Song Live", cursor.getString(1));
        app.act("suggestion 1");
        // The tapped suggestion's text becomes the query, which leaves a single title.
        assertEquals(Arrays.asList("Rain Song Live"), titles());
    }
}
