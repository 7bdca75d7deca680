package com.eldatia.music.video.downloader.app.makromtsettergetter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET; getService returns the response body, or null when the request fails or the
 * server answers with an error status.
 */
public class makroGet {

    public String getService(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            return readBody(conn);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Reads the whole body as UTF-8; null for a status outside 2xx.
     */
    static String readBody(HttpURLConnection conn) throws Exception {
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(10 * 1000);
        try {
            if (conn.getResponseCode() / 100 != 2) return null;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
