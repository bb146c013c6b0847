// Stand-in for the in-house ads servers (ads-api.example, ads-server.example, ads.example, which can't be had).
package inhouseads;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the in-house ads servers (https://ads-api.example, https://ads-server.example and
 * https://ads.example, under /api/public/api/), which cannot be had. The advertises and the
 * deleted ids come from stubs/data/inhouseads/ads.json:
 * getLinkWithLastSyncTime answers the advertises updated and the ids deleted after the request's
 * last_sync_time, with the new sync time; getAllAdvertiseInFeaturedAdsForMobile lists every
 * advertise; addAnalyticsForAppInstallByAdvertise records the install click it is sent.
 */
public final class AdsServer implements HttpHandler {
    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    final JsonObject data;
    /** The install clicks received, oldest first. */
    public final List<JsonObject> installs = new CopyOnWriteArrayList<>();

    public AdsServer(Path adsJson) throws IOException {
        try (Reader reader = Files.newBufferedReader(adsJson, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
    }

    /** Runs the stand-in over plain HTTP on 127.0.0.1: arguments are the port and the data file. */
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 0), 0);
        server.createContext("/api/public/api/", new AdsServer(Path.of(args.length > 1 ? args[1] : "stubs/data/inhouseads/ads.json")));
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = new Gson().fromJson(reader, JsonObject.class);
            if (body == null) {
                body = new JsonObject();
            }
            JsonObject out = new JsonObject();
            if (name.equals("getLinkWithLastSyncTime")) {
                String since = body.has("last_sync_time") ? body.get("last_sync_time").getAsString() : "0";
                JsonArray links = new JsonArray();
                for (JsonElement ad : data.getAsJsonArray("advertises")) {
                    if (ad.getAsJsonObject().get("update_time").getAsString().compareTo(since) > 0) {
                        links.add(ad);
                    }
                }
                JsonArray deleted = new JsonArray();
                for (JsonElement gone : data.getAsJsonArray("deleted")) {
                    if (gone.getAsJsonObject().get("deleted_time").getAsString().compareTo(since) > 0) {
                        deleted.add(gone.getAsJsonObject().get("adv_id"));
                    }
                }
                synchronized (TIME) {
                    out.addProperty("last_sync_time", TIME.format(new Date()));
                }
                out.add("advertise_id_list", deleted);
                out.add("link_list", links);
            } else if (name.equals("getAllAdvertiseInFeaturedAdsForMobile")) {
                out.add("advertise_list", data.getAsJsonArray("advertises"));
            } else if (name.equals("addAnalyticsForAppInstallByAdvertise")) {
                installs.add(body);
            } else {
                reply(exchange, 404, "Not found.", out);
                return;
            }
            reply(exchange, 200, "Success.", out);
        } finally {
            exchange.close();
        }
    }

    static void reply(HttpExchange exchange, int code, String message, JsonObject data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.addProperty("cause", "");
        json.add("data", data);
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
