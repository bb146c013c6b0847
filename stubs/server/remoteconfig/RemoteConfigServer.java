// Stand-in for Firebase's Installations and Remote Config servers (firebaseinstallations.googleapis.com, firebaseremoteconfig.googleapis.com, which can't be had).
package remoteconfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the two Firebase servers that Remote Config's fetch calls, which cannot be had:
 * https://firebaseinstallations.googleapis.com/v1/ and https://firebaseremoteconfig.googleapis.com/v1/
 * (served through contentserver.ExampleHosts). POST projects/{id}/installations registers the
 * installation that its gzipped JSON body names (fid) and answers it with a refresh token and an
 * auth token; POST projects/{number}/namespaces/{namespace}:fetch, sent with an auth token that it
 * handed out (X-Goog-Firebase-Installations-Auth, else 401), answers every entry of the data file,
 * a properties file read at each fetch, with its values as written there.
 */
public final class RemoteConfigServer implements HttpHandler {
    final Path entries;
    final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public RemoteConfigServer(Path entries) {
        this.entries = entries;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject out = new JsonObject();
        int code = 200;
        if (path.endsWith("/installations")) {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            String fid = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("fid").getAsString();
            JsonObject authToken = new JsonObject();
            authToken.addProperty("token", UUID.randomUUID().toString());
            authToken.addProperty("expiresIn", "604800s");
            tokens.add(authToken.get("token").getAsString());
            out.addProperty("name", path.substring(path.indexOf("projects/")) + "/" + fid);
            out.addProperty("fid", fid);
            out.addProperty("refreshToken", UUID.randomUUID().toString());
            out.add("authToken", authToken);
        } else if (path.endsWith(":fetch") && tokens.contains(exchange.getRequestHeaders().getFirst("X-Goog-Firebase-Installations-Auth"))) {
            Properties values = new Properties();
            try (Reader reader = Files.newBufferedReader(entries, StandardCharsets.UTF_8)) {
                values.load(reader);
            }
            JsonObject fetched = new JsonObject();
            values.forEach((key, value) -> fetched.addProperty((String) key, (String) value));
            out.addProperty("state", "UPDATE");
            out.add("entries", fetched);
        } else {
            code = path.endsWith(":fetch") ? 401 : 404;
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }
}
