package com.eldatia.music.video.downloader.app.makromtsettergetter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP form POST; postService sends the value as the form field "url" and returns the
 * response body, or null when the request fails.
 */
public class makroPost {

    public String postService(String reqUrl, String value) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("url=" + URLEncoder.encode(value, "UTF-8")).getBytes("UTF-8"));
            }
            return makroGet.readBody(conn);
        } catch (Exception ex) {
            return null;
        }
    }
}
