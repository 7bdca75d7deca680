/*
 * Stand-in for every server the app calls (stubs/README.md): one small HTTP (80) and HTTPS (443)
 * server on 127.0.0.1 that routes by the Host header and does each site's work on the catalogue
 * file stubs/catalogue.txt, answering in the page shape that the app's parser for that site reads.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIns {
    /** Results a search page holds. */
    static final int PAGE_SIZE = 5;
    static final Path DIR = Paths.get("stubs");
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /** Starts both servers once per JVM; the stand-ins' files are read anew for every request. */
    public static synchronized void start() throws Exception {
        if (started) return;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/standins/server.p12")) {
            keys.load(in, "standins".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, "standins".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        tls.createSSLEngine(); // sets up the JDK's TLS classes now, before Robolectric puts Conscrypt first
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : List.of(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https)) {
            server.createContext("/", StandIns::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standins");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        started = true;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if (path.endsWith(".jpg") || path.endsWith(".png")) {
                // Every path ending in .jpg or .png, on any host, gets the same placeholder PNG
                // from stubs, where the real sites serve each thumbnail's own image.
                send(ex, "image/png", Files.readAllBytes(DIR.resolve("placeholder.png")));
            } else if (path.startsWith("/file/")) {
                media(ex, host, path.substring(6).replaceFirst("\\..*", ""));
            } else if (host.equals("config.example") && path.equals("/app/mscapp_v3.php")) {
                send(ex, "application/json", Files.readAllBytes(Paths.get(System.getProperty("standins.config", "stubs/config.json"))));
            } else if (host.equals("lists.example") && path.equals("/listch.php")) {
                send(ex, "application/json", Files.readAllBytes(DIR.resolve("channels.json")));
            } else if (path.equals("/results") || path.equals("/gotoyt.php")) {
                send(ex, "text/html", resultsPage(search(q.get("search_query"), q.get("page"))));
            } else if (host.equals("invidious.kavin.rocks") && path.equals("/search")) {
                StringBuilder page = new StringBuilder("<html><body>");
                for (String[] v : search(q.get("q"), q.get("page")))
                    page.append("<div class=\"h-box\"><p><a href=\"/watch?v=").append(v[0]).append("\">").append(esc(v[1])).append("</a></p></div>");
                send(ex, "text/html", page.append("</body></html>").toString());
            } else if (host.equals("hd9.mobi") && path.startsWith("/video/") && path.endsWith(".html")) {
                StringBuilder page = new StringBuilder("<html><body><div class=\"body_contents\"><table><tr>");
                for (String[] v : search(path.substring(7, path.length() - 5).replace('-', ' '), null))
                    page.append("<td><img data-src=\"//i1.wp.com/ytimg.googleusercontent.com/vi/").append(v[0])
                            .append("/mqdefault.jpg\" title=\"").append(esc(v[1])).append("\"></td>");
                send(ex, "text/html", page.append("</tr></table></div></body></html>").toString());
            } else if (host.equals("suggestqueries.google.com") && path.equals("/complete/search")) {
                String text = q.getOrDefault("q", "").toLowerCase();
                List<String> found = catalogue().stream().map(v -> v[1]).filter(t -> t.toLowerCase().contains(text))
                        .limit(10).map(t -> "\"" + t + "\"").collect(Collectors.toList());
                send(ex, "application/json", "[\"" + text + "\",[" + String.join(",", found) + "]]");
            } else {
                resolver(ex, host, path, q);
            }
        } catch (Exception e) {
            notFound(ex);
        }
    }

    /** The link resolvers: each answers for the catalogue ids it holds with links to its own files. */
    private static void resolver(HttpExchange ex, String host, String path, Map<String, String> q) throws IOException {
        Matcher m;
        String[] v;
        String base = "https://" + host + "/file/";
        if (host.equals("fbtube.biz") && path.equals("/en/download-online-video")
                && (v = video(host, form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("url"))) != null) {
            send(ex, "text/html", "<table><tbody><tr><td><a href=\"" + base + v[0] + ".mp4?type=360p\">MP4 360p</a></td></tr>"
                    + "<tr><td><a href=\"" + base + v[0] + ".mp3?type=128kbps\">MP3 128kbps</a></td></tr></tbody></table>");
        } else if (host.equals("api.youtube-mp3.org.in") && (m = Pattern.compile("/@(audio|video)/(.+)").matcher(path)).matches()
                && (v = video(host, m.group(2))) != null) {
            send(ex, "application/json", "{\"url\":\"" + base + v[0] + (m.group(1).equals("audio") ? ".mp3" : ".mp4") + "\"}");
        } else if (host.equals("video.genyt.net") && (v = video(host, path.substring(1))) != null) {
            send(ex, "text/html", "<div id=\"videoinfo\"><div id=\"viddownloads\"><a href=\"" + base + v[0] + ".3gp\">3GP</a>"
                    + "<a href=\"" + base + v[0] + ".mp4\">MP4 360p video</a>"
                    + "<a href=\"" + base + v[0] + ".m4a\">M4A 128a audio</a></div></div>");
        } else if (host.equals("www.320youtube.com") && path.equals("/watch") && (v = video(host, q.get("v"))) != null) {
            send(ex, "text/html", "<a class=\"btn btn-success\" href=\"" + base + v[0] + ".mp3\">Download MP3</a>");
        } else if (host.equals("www.320youtube.com") && path.equals("/watch")) {
            send(ex, "text/html", "<p>This video cannot be converted.</p>");
        } else if (host.equals("youtube2convert.com") && path.startsWith("/Converted/") && (v = video(host, path.substring(11))) != null) {
            send(ex, "text/html", "<a id=\"toConvert\" href=\"/file/" + v[0] + ".mp3\">MP3</a>"
                    + "<a class=\"dropdown-item\" href=\"/file/" + v[0] + ".mp4\">360p</a>");
        } else if (host.equals("mp3fy.com") && (m = Pattern.compile("/youtube/(.+)/(m4a|video)").matcher(path)).matches()) {
            media(ex, host, m.group(1));
        } else {
            notFound(ex);
        }
    }

    private static void media(HttpExchange ex, String host, String id) throws IOException {
        // A downloaded file here is a single text line naming the catalogue id and title, sent as
        // application/octet-stream. The real sites send the actual audio or video bytes, so
        // nothing fetched from this server will play or decode as media.
        String[] v = video(host, id);
        if (v == null) notFound(ex);
        else send(ex, "application/octet-stream", "stand-in media of " + v[0] + " (" + v[1] + ")\n");
    }

    /** A page holding both shapes the result parsers read: the ytInitialData script and div.yt-lockup rows. */
    private static String resultsPage(List<String[]> found) {
        StringBuilder script = new StringBuilder("var ytInitialData = {\"contents\":[");
        StringBuilder rows = new StringBuilder();
        for (String[] v : found) {
            script.append("{\"videoRenderer\":{\"videoId\":\"").append(v[0]).append("\",\"title\":{\"runs\":[{\"text\":\"").append(v[1])
                    .append("\"}]},\"longBylineText\":{\"runs\":[{\"text\":\"").append(v[2])
                    .append("\"}]},\"lengthText\":{\"label\":\"").append(v[3]).append("\",\"simpleText\":\"").append(v[3])
                    .append("\"},\"viewCountText\":{\"simpleText\":\"1 view\"}}},");
            rows.append("<div class=\"yt-lockup\"><div class=\"yt-lockup-content\"><h3 class=\"yt-lockup-title\"><a href=\"/watch?v=")
                    .append(v[0]).append("\" title=\"").append(esc(v[1])).append("\">").append(esc(v[1]))
                    .append("</a></h3><span class=\"video-time\">").append(v[3]).append("</span></div></div>");
        }
        return "<html><head><script>" + script + "{}]};</script></head><body>" + rows + "</body></html>";
    }

    /** Catalogue entries whose title holds every word of the query, one page of them (pages count from 1). */
    static List<String[]> search(String query, String page) throws IOException {
        String[] words = (query == null ? "" : query).toLowerCase().trim().split("\\s+");
        List<String[]> found = new ArrayList<>();
        for (String[] v : catalogue()) {
            boolean all = true;
            for (String w : words) all &= v[1].toLowerCase().contains(w);
            if (all) found.add(v);
        }
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        return found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()));
    }

    /** The catalogue entry with this id, unless the entry names this host as one that lacks it. */
    private static String[] video(String host, String id) throws IOException {
        for (String[] v : catalogue())
            if (v[0].equals(id) && !(v.length > 4 && List.of(v[4].split(",")).contains(host))) return v;
        return null;
    }

    static List<String[]> catalogue() throws IOException {
        List<String[]> list = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("catalogue.txt"), StandardCharsets.UTF_8))
            if (!line.isBlank() && !line.startsWith("#")) list.add(line.trim().split("\\|"));
        return list;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return map;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        send(ex, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void notFound(HttpExchange ex) throws IOException {
        ex.sendResponseHeaders(404, -1);
        ex.close();
    }
}
