package com.eldatia.music.video.downloader.app;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Starts the app through the launcher, with the stand-in config changed as a test needs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Launcher app = new Launcher();

    /** The stand-in config with these key/value pairs changed. */
    protected void config(String... pairs) throws Exception {
        JSONObject c = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config.json")))).getJSONArray("app").getJSONObject(0);
        for (int i = 0; i < pairs.length; i += 2) c.put(pairs[i], pairs[i + 1]);
        serveConfig(new JSONObject().put("app", new JSONArray().put(c)).toString());
    }

    protected void serveConfig(String body) throws Exception {
        Path file = Files.createTempFile("config", ".json");
        Files.write(file, body.getBytes("UTF-8"));
        System.setProperty("standins.config", file.toString());
    }

    @After
    public void plainConfig() {
        System.clearProperty("standins.config");
    }

    /** Each test is a process of its own with its own storage folders, so FileProvider's per-process roots start anew. */
    @After
    public void forgetFileProviderRoots() {
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
    }

    /** The main screen, reached through the splash with this config, storage permission allowed. */
    protected MainActivity main(String... pairs) throws Exception {
        config(pairs);
        app.start();
        if (org.robolectric.Shadows.shadowOf(app.top()).getLastRequestedPermission() != null) app.act("allow");
        return (MainActivity) app.top();
    }

    protected List<String> titles() {
        RecyclerView list = app.top().findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++)
            titles.add(((android.widget.TextView) Launcher.row(list, i).findViewById(R.id.txtviewTitle)).getText().toString());
        return titles;
    }
}
