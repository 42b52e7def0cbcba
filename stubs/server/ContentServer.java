/*
 * Stand-in for the app's content servers (video status, wallpapers, more apps, video metadata),
 * which can't be had. Every answer is computed from the request and from the plain data in
 * stubs/server/data (JSON files and the media files under files/), read at each request:
 *   1452  POST token, POST catlist (video categories)
 *   1133  GET videostatusprovider, POST to the data's VideoStatusAPI (a page of videos)
 *   1545  POST token, POST catlist (wallpaper categories), POST wallpapers (a page of wallpapers)
 *   80    POST console/api/api.php, form field account_name (that account's apps)
 *   all   GET files/NAME (the media that the data points at), and the request of
 *         zaltelix.VideoInfoFetcher: a video page URL (/video/ID) with "/json/" inserted, ?fields=...
 * catlist, pages and wallpapers need "Authorization: Bearer TOKEN" with a token issued here, else 401.
 * Pages follow the headers currentpage (from 1) and indexnumber ("0" means all categories).
 * "{server}" in the data becomes http:// and the host and port that the request reached.
 * Start from the project folder (an optional argument names another data folder):
 *   java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.6/gson-2.8.6.jar server.ContentServer
 * The app talks to it when the system property app.server.host is 127.0.0.1 (see APIClient).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ContentServer {
    public static final int VIDEOS = 1452, VIDEO_PAGES = 1133, WALLPAPERS = 1545, MORE_APPS = 80;

    private final File data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<HttpServer> servers = new ArrayList<>();

    public ContentServer(File data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(new File(args.length > 0 ? args[0] : "stubs/server/data"));
        server.start();
        System.out.println("Content server on 127.0.0.1, ports 1452, 1133, 1545 and 80, data in "
                + server.data.getAbsolutePath());
    }

    /** Listens on 127.0.0.1 at the ports that APIClient names. */
    public void start() throws IOException {
        HttpServer videos = listen(VIDEOS);
        videos.createContext("/token", json(false, exchange -> token()));
        videos.createContext("/catlist", json(true, exchange -> categories("videos.json")));
        HttpServer pages = listen(VIDEO_PAGES);
        pages.createContext("/videostatusprovider", json(false, exchange -> links()));
        pages.createContext(read("videos.json").get("VideoStatusAPI").getAsString().replace("{server}", ""),
                json(true, exchange -> page(exchange, "videos.json")));
        HttpServer wallpapers = listen(WALLPAPERS);
        wallpapers.createContext("/token", json(false, exchange -> token()));
        wallpapers.createContext("/catlist", json(true, exchange -> categories("wallpapers.json")));
        wallpapers.createContext("/wallpapers", json(true, exchange -> page(exchange, "wallpapers.json")));
        listen(MORE_APPS).createContext("/console/api/api.php", json(false, this::apps));
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    private HttpServer listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        servers.add(server);
        server.createContext("/files/", this::file);
        server.createContext("/", json(false, this::videoInfo));
        server.start();
        return server;
    }

    private interface Answer {
        JsonElement compute(HttpExchange exchange) throws IOException;
    }

    /** Answers with the computed JSON; 401 when a token is needed and none issued here is sent, 404 for no answer. */
    private HttpHandler json(boolean needsToken, Answer answer) {
        return exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            boolean allowed = !needsToken || auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring(7));
            JsonElement body = allowed ? answer.compute(exchange) : null;
            String text = body != null
                    ? body.toString().replace("{server}", "http://" + exchange.getRequestHeaders().getFirst("Host"))
                    : "{\"Message\":\"" + (allowed ? "Not Found" : "Unauthorized") + "\"}";
            send(exchange, body != null ? 200 : allowed ? 404 : 401, "application/json; charset=utf-8", text.getBytes(UTF_8));
        };
    }

    private JsonElement token() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return answer;
    }

    private JsonElement links() throws IOException {
        JsonObject link = new JsonObject();
        link.add("VideoStatusAPI", read("videos.json").get("VideoStatusAPI"));
        JsonArray links = new JsonArray();
        links.add(link);
        JsonObject answer = new JsonObject();
        answer.add("APIlinks", links);
        return answer;
    }

    private JsonElement categories(String file) throws IOException {
        JsonArray categories = read(file).getAsJsonArray("Categories");
        JsonObject answer = new JsonObject();
        answer.addProperty("Total Category", categories.size());
        answer.addProperty("Message", categories.size() > 0 ? "Success" : "No Data");
        answer.add("Data", categories);
        return answer;
    }

    /** One page of the items of the category whose index number the request names ("0": all). */
    private JsonElement page(HttpExchange exchange, String file) throws IOException {
        JsonObject source = read(file);
        String index = exchange.getRequestHeaders().getFirst("indexnumber");
        int current = Integer.parseInt(exchange.getRequestHeaders().getFirst("currentpage"));
        int perPage = source.get("Records/Page").getAsInt();
        String category = null;
        for (JsonElement element : source.getAsJsonArray("Categories")) {
            JsonObject entry = element.getAsJsonObject();
            JsonElement number = entry.has("IndexNumber") ? entry.get("IndexNumber") : entry.get("Index Number");
            if (number.getAsString().equals(index)) {
                category = entry.get("Category").getAsString();
            }
        }
        JsonArray matching = new JsonArray();
        for (JsonElement item : source.getAsJsonArray("Data")) {
            if ("0".equals(index) || item.getAsJsonObject().get("Category").getAsString().equals(category)) {
                matching.add(item);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (current - 1) * perPage); i < matching.size() && i < current * perPage; i++) {
            page.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Current Page", current);
        answer.addProperty("Records/Page", perPage);
        answer.addProperty("Total Pages", (matching.size() + perPage - 1) / perPage);
        answer.addProperty("Total Records", matching.size());
        answer.addProperty("Message", page.size() > 0 ? "Success" : "No Data");
        answer.add("Data", page);
        return answer;
    }

    private JsonElement apps(HttpExchange exchange) throws IOException {
        String form = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), UTF_8)).readLine();
        JsonElement apps = null;
        for (String field : String.valueOf(form).split("&")) {
            if (field.startsWith("account_name=")) {
                apps = read("apps.json").get(URLDecoder.decode(field.substring(13), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("MESSAGE", apps != null ? "Success" : "No Data");
        answer.add("DATA", apps != null ? apps : new JsonArray());
        return answer;
    }

    /**
     * The requested fields of the video whose page (/video/ID) the path names once "/json/" is
     * taken out. A video holds one file, served as the sd stream; other qualities are null.
     */
    private JsonElement videoInfo(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.contains("/json/")) {
            return null;
        }
        String fields = "";
        for (String parameter : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            if (parameter.startsWith("fields=")) {
                fields = parameter.substring(7);
            }
        }
        for (JsonElement item : read("videos.json").getAsJsonArray("Data")) {
            JsonObject video = item.getAsJsonObject();
            if (path.replaceFirst("/json/+", "/").equals("/video/" + video.get("ID").getAsString())) {
                JsonObject answer = new JsonObject();
                for (String field : fields.split(",")) {
                    String key = field.equals("title") ? "Title" : field.equals("stream_h264_sd_url") ? "Video" : null;
                    if (!field.isEmpty()) {
                        answer.add(field, key != null ? video.get(key) : JsonNull.INSTANCE);
                    }
                }
                return answer;
            }
        }
        return null;
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(new File(data, "files"), new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not Found".getBytes(UTF_8));
        }
    }

    private JsonObject read(String name) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(data, name)), UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
