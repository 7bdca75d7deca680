/*
 * Drives the app under Robolectric as a typed session: run reads one action per line, act turns it
 * into a click, query or broadcast on the top activity, and settle drains the main looper and the
 * background worker before follow starts the activities the app asked for. A stack of activity
 * controllers mirrors the back stack; its top is the screen every action and screen() read, and
 * the session ends once it empties. screen() prints visible texts, menu items, suggestions and any
 * dialog, then the events gathered since the last look (toasts, download requests, player changes,
 * permission requests, intents to other apps), and clears them. start must run before act, because
 * it installs the task executor and pushes the first activity.
 */
package com.eldatia.music.video.downloader.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's host here: starts makroSplash as Android's launcher would, in Robolectric, follows
 * each activity the app starts, and takes a user's actions as typed lines (see README.md). After
 * each action it lets the background work finish and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * The application whose system services, broadcasts and recorded activity starts every step
     * below reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers with the newest at the head (push and peek); follow removes finishing ones at
     * any depth, not only the top.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** AsyncTasks run one at a time, as on Android's serial executor, where settle() can see them. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** Tasks handed in and not yet run to their end (a task posts its result before it ends). */
    private final AtomicInteger unfinished = new AtomicInteger();
    /**
     * Counts a task before queuing it, so settle never sees zero between hand-in and start; the
     * decrement sits in finally, so a task that throws still lowers the count. Example: two tasks
     * handed in make unfinished 2, and it falls to 1, then 0, as each run ends.
     */
    private final Executor tasks = task -> {
        unfinished.incrementAndGet();
        worker.execute(() -> {
            try {
                task.run();
            } finally {
                unfinished.decrementAndGet();
            }
        });
    };
    /**
     * Event lines gathered between looks; screen() prints them once and clears them.
     */
    private final List<String> events = new ArrayList<>();
    /** The intents the app handed to other apps, in order. */
    public final List<Intent> handedOn = new ArrayList<>();
    private final DownloadManager downloads = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
    /**
     * How many toasts and download requests screen() has already reported, so that only newer ones
     * become events.
     */
    private int toastsSeen, downloadsSeen;
    /**
     * Compared by identity, so the same request object is reported once.
     */
    private ShadowActivity.PermissionsRequest permissionSeen;
    /**
     * The player description last reported; empty when no player was seen.
     */
    private String playerSeen = "";

    /**
     * Runs the run test through JUnit, prints each failure's trace to standard error and exits
     * with 0 only if every test passed.
     */
    public static void main(String[] args) throws Exception {
        standins.StandIns.start();
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        start();
        System.out.println("Music folder: " + android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC));
        System.out.println("Movies folder: " + android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MOVIES));
        System.out.println(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The stack is checked before reading, so no line is read once the app has closed; end of
        // input or "quit" also ends the session.
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            // A failing action does not end the session: its exception shows as an event under the
            // next screen.
            try {
                act(line.trim());
            } catch (Exception e) {
                events.add("could not: " + e);
            }
            System.out.println("> " + line.trim() + "\n" + screen());
        }
    }

    /** Starts the launcher activity and lets it route. */
    public Launcher start() {
        // AsyncTasks go through the counting executor so settle can wait for them; this must
        // precede the first activity so its tasks are counted too.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // One external storage, as on a device: Robolectric puts its root apart from its public folders.
        ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory(null).toPath());
        // setup takes the activity through create, start and resume; settle then runs its posted
        // work and follows any activity it starts.
        stack.push(Robolectric.buildActivity(makroSplash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, makroSplash.class)).setup());
        settle();
        return this;
    }

    public Activity top() {
        // Null once every activity has finished; screen() prints the closed state for that case.
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** One user action, as typed: the words are listed in README.md. */
    public void act(String line) throws Exception {
        // The first word picks the action and the trimmed remainder is its argument, e.g. "menu my
        // musics" gives "menu" and "my musics"; a single word gives an empty argument.
        String word = line.split(" ")[0], rest = line.substring(word.length()).trim();
        Activity a = top();
        switch (word) {
            // false fills the box without submitting; "search" passes true, which submits the
            // query.
            case "type": searchView().setQuery(rest, false); break;
            case "search": searchView().setQuery(rest, true); break;
            case "suggestion":
                SearchView.SearchAutoComplete box = searchView().findViewById(androidx.appcompat.R.id.search_src_text);
                // Calls the suggestion list's click listener directly with the parsed position;
                // parent and view are null, so the listener must not use them.
                box.getOnItemClickListener().onItemClick(null, null, Integer.parseInt(rest), 0);
                break;
            // Scrolls 100000 pixels down, far past a screenful, to bring the end of the list into
            // view.
            case "scroll": a.<RecyclerView>findViewById(R.id.recyclerView).scrollBy(0, 100000); break;
            case "play": case "music": case "video":
                // row binds a fresh holder for the position, so the click reaches the listener the
                // adapter sets on that holder, not a view on screen.
                View button = row(a.findViewById(R.id.recyclerView), Integer.parseInt(rest)).findViewById(
                        word.equals("play") ? R.id.buttonPlay : word.equals("music") ? R.id.buttonMusic : R.id.buttonVideo);
                // A hidden button is refused, as a user could not tap it.
                if (button.getVisibility() != View.VISIBLE) throw new IllegalStateException("row " + rest + " shows no " + word + " button");
                button.performClick();
                break;
            case "menu":
                Toolbar toolbar = a.findViewById(R.id.toolbar);
                // Titles match without regard to case; a hidden item is refused.
                MenuItem item = find(toolbar.getMenu(), rest);
                if (!item.isVisible()) throw new IllegalStateException("the menu shows no " + rest);
                toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
                break;
            case "tap":
                ListView list = a.findViewById(R.id.listView2);
                int n = Integer.parseInt(rest);
                // Passes a freshly built row view, with position and id both n.
                list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
                break;
            // The splash screen and the list screens close through different buttons.
            case "close": shown(a.findViewById(a instanceof makroSplash ? R.id.imageButtonClose : R.id.buttonDwClose), word).performClick(); break;
            case "banner": shown(a.findViewById(R.id.imageViewDownload), word).performClick(); break;
            case "back": a.onBackPressed(); break;
            case "yes": case "no":
                // Clicks the latest dialog's positive button for "yes" and its negative button for
                // "no".
                ShadowAlertDialog.getLatestAlertDialog().getButton(word.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                break;
            // Grants every permission in the top activity's latest request; this only changes what
            // permission checks return, so the app sees it when it checks again.
            case "allow": shadowOf(app).grantPermissions(shadowOf(a).getLastRequestedPermission().requestedPermissions); break;
            case "complete": complete(); break;
            default: throw new IllegalArgumentException("unknown action " + word);
        }
        // Every action settles, so the next screen shows the outcome of the background work it
        // started.
        settle();
    }

    /** Plays the download service's part for the last request: fetches it to its destination and reports it complete. */
    private void complete() throws Exception {
        // Needs at least one enqueued request.
        long last = shadowOf(downloads).getRequestCount() - 1; // the download service's ids count from 0
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(last));
        File target = new File(request.getDestination().getPath());
        // The parent folder is created, since the copy below fails without it.
        target.getParentFile().mkdirs();
        try (InputStream body = new URL(request.getUri().toString()).openStream()) {
            // Replaces a file already at the destination instead of failing.
            Files.copy(body, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Reports the id as the download service would; registered receivers run when act's settle
        // drains the looper.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, last));
    }

    /** The main screen's search box, opened from its menu item as a tap on the search icon would. */
    public SearchView searchView() {
        Toolbar toolbar = top().findViewById(R.id.toolbar);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        // Expands only when collapsed, so repeated calls return the same box with its typed text.
        if (!item.isActionViewExpanded()) toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        return (SearchView) item.getActionView();
    }

    /** A list row as the list's adapter binds it. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a new holder on every call; the view is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The view a user taps, if the screen shows it. */
    private static View shown(View v, String what) {
        // Refused when absent or when it or an ancestor is not visible.
        if (v == null || !v.isShown()) throw new IllegalStateException("the screen shows no " + what);
        return v;
    }

    private static MenuItem find(Menu menu, String title) {
        // The first item whose title matches wins.
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(title)) return menu.getItem(i);
        throw new IllegalArgumentException("no menu item " + title);
    }

    /** Runs the main looper until no task waits on it or on the background. */
    public void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Polls in 10 ms steps for up to 60 s: each step advances the main looper's clock by 10
        // ms, then sleeps to let the worker progress. On timeout or interrupt it stops waiting and
        // still follows.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            main.idleFor(Duration.ofMillis(10));
            // A task posts its result before the count drops, so once the count reads zero any
            // result is already queued and isIdle sees it.
            if (unfinished.get() == 0 && main.isIdle()) break;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        // follow settles again after each activity it starts, so chains of starts are followed to
        // their end.
        follow();
    }

    /** Starts each activity the app asked for, notes each intent handed to another app, and drops finished activities. */
    private void follow() {
        // Each recorded start is taken once: in-package components are built, pushed and settled;
        // other intents are recorded as handed on, except permission requests, which show as
        // permission events instead.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                try {
                    stack.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                settle();
            } else if (!next.getAction().equals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS)) {
                handedOn.add(next);
                events.add("intent to another app: " + describe(next));
            }
        }
        // Iterates over a copy so removal is possible mid-loop; each finishing activity is taken
        // through pause, stop and destroy.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack))
            if (c.get().isFinishing()) {
                stack.remove(c);
                c.pause().stop().destroy();
            }
    }

    private static String describe(Intent intent) {
        // Action, then data, type and each extra; an extra that is an intent is described
        // recursively in brackets, e.g. a chooser shows its wrapped send intent inside "[...]".
        StringBuilder s = new StringBuilder("action=" + intent.getAction());
        if (intent.getData() != null) s.append(" data=").append(intent.getData());
        if (intent.getType() != null) s.append(" type=").append(intent.getType());
        if (intent.getExtras() != null)
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                s.append(" ").append(key).append("=").append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
            }
        return s.toString();
    }

    /** What the screen shows now, and what happened since the last look. */
    public String screen() {
        StringBuilder s = new StringBuilder();
        Activity a = top();
        if (a == null) s.append("(the app has closed)\n");
        else {
            s.append("== ").append(a.getClass().getSimpleName()).append("\n");
            // Walks the window's view tree from its root, collecting the visible texts.
            texts(a.getWindow().getDecorView(), s);
            Toolbar toolbar = a.findViewById(R.id.toolbar);
            if (toolbar != null) {
                List<String> items = new ArrayList<>();
                // Only visible items are listed.
                for (int i = 0; i < toolbar.getMenu().size(); i++)
                    if (toolbar.getMenu().getItem(i).isVisible()) items.add(toolbar.getMenu().getItem(i).getTitle().toString());
                s.append("  menu: ").append(String.join(", ", items)).append("\n");
                MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
                SearchView box = search == null ? null : (SearchView) search.getActionView();
                Cursor cursor = box != null && box.getSuggestionsAdapter() != null ? box.getSuggestionsAdapter().getCursor() : null;
                // Reads column 1 of each suggestion row; moveToPosition fails past the last row,
                // which ends the loop.
                for (int i = 0; cursor != null && cursor.moveToPosition(i); i++)
                    s.append("  suggestion ").append(i).append(": ").append(cursor.getString(1)).append("\n");
            }
            PlayerView playerView = a.findViewById(R.id.andExoPlayerView);
            SimpleExoPlayer player = playerView == null ? null : playerView.getPlayer();
            // Uri plus playing or stopped state; empty with no player, so a change to or from no
            // player is reported once.
            String playing = player == null ? "" : player.getUri() + (player.getPlayWhenReady() ? " (playing)" : " (stopped)");
            if (playerView != null && !playing.equals(playerSeen)) events.add("player: " + (playerSeen = playing));
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            // Only a request that differs from the last reported one becomes an event.
            if (asked != null && asked != permissionSeen) {
                permissionSeen = asked;
                events.add("permission asked: " + String.join(", ", asked.requestedPermissions));
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog is not listed.
        if (dialog != null && dialog.isShowing())
            s.append("  dialog: ").append(shadowOf(dialog).getMessage()).append("\n");
        // Only the latest toast's text is reported, even if several were shown since the last
        // look.
        if (toastsSeen < ShadowToast.shownToastCount()) {
            toastsSeen = ShadowToast.shownToastCount();
            events.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Each new request is reported in order, and the counter advances past it.
        for (; downloadsSeen < shadowOf(downloads).getRequestCount(); downloadsSeen++) {
            ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(downloads).getRequest(downloadsSeen));
            events.add("download enqueued: " + r.getUri() + " -> " + r.getDestination());
        }
        for (String e : events) s.append("  ").append(e).append("\n");
        // Cleared so each event is printed once.
        events.clear();
        return s.toString();
    }

    private static void texts(View v, StringBuilder s) {
        // A view that is not visible is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Every row is rendered from a fresh bind, not only those on screen, and flattened to one
        // line: "  Title\n  [Play]\n" becomes "  row 0:  Title |[Play]".
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                StringBuilder r = new StringBuilder();
                texts(row, r);
                s.append("  row ").append(i).append(":").append(r.toString().replace("\n  ", " |").replace("\n", "")).append("\n");
            }
        } else if (v instanceof ListView) {
            ListView list = (ListView) v;
            // Lists only each entry's title view text.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                s.append("  entry ").append(i).append(": ")
                        .append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.list_row_textview_title)).getText()).append("\n");
        } else if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            // Buttons appear in brackets and snackbar text is labelled; empty texts are skipped.
            if (text.length() > 0) s.append("  ").append(v instanceof android.widget.Button ? "[" + text + "]"
                    : v.getId() == com.google.android.material.R.id.snackbar_text ? "snackbar: " + text : text).append("\n");
        } else if (v instanceof ImageView && v.getId() != View.NO_ID) {
            s.append("  (").append(v.getResources().getResourceEntryName(v.getId())).append(")\n");
        } else if (v instanceof ViewGroup) {
            // Recurses into other containers in child order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
        }
    }
}
