// Stand-in for the app's content server (the real one can't be had).
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stand-in for the app's content server (the real one can't be had). Serves the endpoints that
 * unnamed.ApiConstants names from stubs/data/content/content.json, and the files under
 * stubs/data/content/files (template resources and fonts) at BASE + "files/...".
 * Every API call is a POST with a JSON body and is answered with HTTP 200 and the envelope
 * {code, message, cause, data}: session tokens are issued by doLoginForGuest and checked on every
 * other call (missing or unknown: code 400; older than the token lifetime: code 401, cause
 * "token_expire" and a new token in data.session_token). Lists are paged (page from 1,
 * item_count; without item_count the whole list) and filtered by catalog, sub-category, free and featured; searches match a
 * name or tag. FontEndpoints answers the font picker's endpoints from fonts.json.
 * Run: java -cp target/test-classes:GSON_JAR contentserver.ContentServer [port] [token seconds]
 * [--example-hosts] (the last also serves it as https://backend.example and content.example).
 */
public final class ContentServer {

    public static final String API_PATH = "/api/public/api/";

    private final HttpServer server;
    private final JsonObject content;
    private final Path files;
    /** The font picker's endpoints, when the data has fonts.json. */
    private final FontEndpoints fonts;
    private final Gson gson = new Gson();
    /** Token → time it was issued, in ms. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private volatile long tokenLifetimeMs;

    public ContentServer(int port, Path dataDir, long tokenLifetimeMs) throws IOException {
        this.content = JsonParser.parseString(Files.readString(dataDir.resolve("content.json"))).getAsJsonObject();
        this.files = dataDir.resolve("files");
        this.fonts = Files.exists(dataDir.resolve("fonts.json")) ? new FontEndpoints(dataDir) : null;
        this.tokenLifetimeMs = tokenLifetimeMs;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API_PATH, this::handle);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        long seconds = args.length > 1 ? Long.parseLong(args[1]) : 3600;
        ContentServer server = new ContentServer(port, Paths.get("stubs/data/content"), seconds * 1000);
        server.start();
        System.out.println("content server at " + server.baseUrl());
        if (args.length > 2 && args[2].equals("--example-hosts")) {
            new ExampleHosts().mount("backend.example", server.handler()).mount("content.example", server.handler()).start(443);
            System.out.println("https://backend.example and https://content.example on 127.0.0.1:443");
        }
    }

    public void start() {
        server.start();
    }

    /** The API, for mounting under another server (such as ExampleHosts for backend.example). */
    public HttpHandler handler() {
        return this::handle;
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the app's property content.server.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API_PATH;
    }

    public void setTokenLifetimeMs(long tokenLifetimeMs) {
        this.tokenLifetimeMs = tokenLifetimeMs;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(API_PATH.length());
        try {
            if (name.startsWith("files/")) {
                serveFile(exchange, name.substring("files/".length()));
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            send(exchange, 200, "application/json", gson.toJson(answer(name, request, exchange.getRequestHeaders().getFirst("Authorization"))).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 200, "application/json", gson.toJson(envelope(201, "Bad request: " + e.getMessage(), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String name, JsonObject request, String authorization) {
        if (name.equals("doLoginForGuest")) {
            JsonObject data = new JsonObject();
            data.addProperty("session_token", newToken());
            return envelope(200, "Login successfully.", data);
        }
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        Long issued = token == null ? null : tokens.get(token);
        if (issued == null) {
            return envelope(400, "Session token is missing or invalid.", null);
        }
        if (System.currentTimeMillis() - issued >= tokenLifetimeMs) {
            tokens.remove(token);
            JsonObject data = new JsonObject();
            data.addProperty("session_token", newToken());
            JsonObject reply = envelope(401, "Session token expired.", data);
            reply.addProperty("cause", "token_expire");
            return reply;
        }
        JsonObject fontData = fonts == null ? null : fonts.answer(name, request, baseUrl() + "files/");
        if (fontData != null) {
            return envelope(200, "Fetched successfully.", fontData);
        }
        if (name.equals("getTemplatesByCollectionId") && request.has("catalog_id") && request.get("catalog_id").getAsInt() == 0) {
            // Collection 0 is every collection: the featured list's "see all".
            request.remove("catalog_id");
        }
        Predicate<JsonObject> filter = filter(request);
        JsonObject data = new JsonObject();
        switch (name) {
            case "getCatalogContent":
                // A catalog's templates, or the catalogs of a sub-category.
                if (request.has("catalog_id")) {
                    page(data, "data", select("templates", filter), request);
                } else {
                    page(data, "catalog_list", select("catalogs", filter), request);
                }
                break;
            case "getTemplatesByCollectionId":
            case "getJsonList":
            case "searchTemplates":
                // Templates stand under data.data, as the template-list replies read them.
                page(data, "data", select("templates", filter), request);
                break;
            case "getAllCatalogs":
                page(data, "result", select("catalogs", filter), request);
                break;
            case "getCategories":
                page(data, "category_list", select("catalogs", filter), request);
                break;
            case "getCatalogsWithSample": {
                JsonArray catalogs = select("catalogs", filter);
                for (JsonElement catalog : catalogs) {
                    int id = catalog.getAsJsonObject().get("catalog_id").getAsInt();
                    catalog.getAsJsonObject().add("featured_cards", select("templates", t -> t.get("catalog_id").getAsInt() == id));
                }
                page(data, "result", catalogs, request);
                break;
            }
            case "getHomePageDetail":
                data.add("category_list", select("catalogs", filter.and(c -> c.get("is_featured").getAsInt() == 1)));
                data.add("collection_list", select("templates", filter.and(t -> t.get("is_featured").getAsInt() == 1)));
                break;
            case "getJsonData": {
                JsonArray found = select("templates", t -> t.get("json_id").getAsInt() == request.get("json_id").getAsInt());
                if (found.size() == 0) {
                    return envelope(404, "Template not found.", null);
                }
                data = found.get(0).getAsJsonObject();
                // The editor downloads a template's pictures itself, from prefix_url + "resource/":
                // here they stand as plain file names.
                for (Map.Entry<String, JsonElement> field : data.entrySet()) {
                    String prefix = baseUrl() + "files/resource/";
                    if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith(prefix)) {
                        field.setValue(new JsonPrimitive(field.getValue().getAsString().substring(prefix.length())));
                    }
                }
                data.addProperty("prefix_url", baseUrl() + "files/");
                break;
            }
            case "getDeletedCatalogIds": {
                // The asked catalog ids that the server no longer has.
                JsonArray deleted = new JsonArray();
                for (JsonElement id : request.getAsJsonArray("catalog_id_list")) {
                    if (select("catalogs", c -> c.get("catalog_id").getAsInt() == id.getAsInt()).size() == 0) {
                        deleted.add(id);
                    }
                }
                data.add("catalog_id_list", deleted);
                break;
            }
            case "getImagesByCatalogId":
                page(data, "image_list", select("images", filter), request);
                break;
            case "getContentByCatalogId":
                page(data, "content_list", select("images", filter), request);
                break;
            case "searchContent":
                page(data, "content_list", select("images", filter), request);
                data.add("catalog_list", select("catalogs", filter));
                break;
            case "getTags":
                page(data, "tag_list", select("tags", t -> true), request);
                break;
            case "getBlogs":
                page(data, "result", select("blogs", t -> true), request);
                break;
            case "getBlogContent":
                return envelope(200, "Blog fetched successfully.", select("blogs", b -> b.get("blog_id").getAsInt() == request.get("blog_id").getAsInt()));
            default:
                return envelope(404, "Unknown API " + name, null);
        }
        return envelope(200, "Fetched successfully.", data);
    }

    /** The request's conditions: catalog, sub-category, free, featured and search text. */
    static Predicate<JsonObject> filter(JsonObject request) {
        Predicate<JsonObject> filter = item -> true;
        for (String key : new String[]{"catalog_id", "sub_category_id", "is_free", "is_featured"}) {
            if (request.has(key) && !request.get(key).isJsonNull()) {
                // A comma-separated value (the template search sends "10,10") matches any of its ids.
                List<String> wanted = Arrays.asList(request.get(key).getAsString().split(","));
                filter = filter.and(item -> !item.has(key) || wanted.contains(item.get(key).getAsString()));
            }
        }
        if (request.has("search_category")) {
            String text = request.get("search_category").getAsString().toLowerCase(Locale.ROOT).trim();
            filter = filter.and(item -> item.has("name") && item.get("name").getAsString().toLowerCase(Locale.ROOT).contains(text)
                    || item.has("tags") && item.get("tags").toString().toLowerCase(Locale.ROOT).contains("\"" + text + "\""));
        }
        return filter;
    }

    /** The matching items; their pictures ("resource/...") become full URLs of this server. */
    private JsonArray select(String list, Predicate<JsonObject> filter) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : content.getAsJsonArray(list)) {
            if (filter.test(item.getAsJsonObject())) {
                JsonObject copy = item.getAsJsonObject().deepCopy();
                for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                    if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith("resource/")) {
                        copy.addProperty(field.getKey(), baseUrl() + "files/" + field.getValue().getAsString());
                    }
                }
                selected.add(copy);
            }
        }
        return selected;
    }

    /**
     * Puts page "page" (from 1) of item_count items under key, with is_next_page and total_record;
     * a request without paging (no item_count, or 0) gets the whole list.
     */
    static void page(JsonObject data, String key, JsonArray items, JsonObject request) {
        int page = request.has("page") ? Math.max(1, request.get("page").getAsInt()) : 1;
        int count = request.has("item_count") && request.get("item_count").getAsInt() > 0 ? request.get("item_count").getAsInt() : Math.max(1, items.size());
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(items.size(), page * count); i++) {
            slice.add(items.get(i));
        }
        data.add(key, slice);
        data.addProperty("is_next_page", page * count < items.size());
        data.addProperty("total_record", items.size());
    }

    private String newToken() {
        String token = UUID.randomUUID().toString();
        tokens.put(token, System.currentTimeMillis());
        return token;
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.addProperty("cause", "");
        reply.add("data", data == null ? new JsonObject() : data);
        return reply;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Path file = files.resolve(name).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".ttf") ? "font/ttf" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("application/json") ? "; charset=utf-8" : ""));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
