package com.eldatia.music.video.downloader.app.makromtSuggeses;

import android.os.AsyncTask;

import com.eldatia.music.video.downloader.app.makromtInterfaces.jsonAsync;
import com.eldatia.music.video.downloader.app.makromtsettergetter.makroGet;

import org.json.JSONArray;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fetches video-search suggestions for the text it is executed with and hands them to its
 * jsonAsync on the UI thread. The service answers ["text", ["suggestion", …]]; a failed request
 * hands on nothing.
 */
public class makroSugges extends AsyncTask<String, Void, ArrayList<String>> {
    private final jsonAsync delegate;

    public makroSugges(jsonAsync delegate) {
        this.delegate = delegate;
    }

    @Override
    protected ArrayList<String> doInBackground(String... texts) {
        try {
            String body = new makroGet().getService("https://suggestqueries.google.com/complete/search?client=firefox&ds=yt&q="
                    + URLEncoder.encode(texts[0], "UTF-8"));
            JSONArray found = new JSONArray(body).getJSONArray(1);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < found.length(); i++) list.add(found.getString(i));
            return list;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<String> list) {
        if (list != null) delegate.processFinish(list);
    }
}
