// Stand-in for the background remover's server (https://imagecutout.example, which can't be had).
package imagecutout;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the background remover's server (https://imagecutout.example/public/api/), which
 * cannot be had. doLoginForGuest hands out a token; removeBg checks it, reads the uploaded JPEG or
 * PNG (multipart part "file"), makes the colour connected to the image's border transparent and
 * answers with the URL of the resulting PNG, served by result/.
 */
public final class ImageCutoutServer implements HttpHandler {

    /** Colour distance (sum of the RGB differences) still counted as background. */
    static final int TOLERANCE = 60;

    final Set<String> tokens = ConcurrentHashMap.newKeySet();
    final Map<String, byte[]> results = new ConcurrentHashMap<>();
    final AtomicInteger feedbackIds = new AtomicInteger();

    /** Runs the stand-in over plain HTTP on 127.0.0.1: the first argument is the port. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/public/api/", new ImageCutoutServer());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (path.contains("/result/") && results.containsKey(name)) {
                send(exchange, 200, "image/png", results.get(name));
            } else if (name.equals("doLoginForGuest")) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                reply(exchange, 200, "Login successfully.", "{\"header_token\":\"" + token + "\"}");
            } else if (name.equals("removeBg")) {
                removeBg(exchange);
            } else {
                reply(exchange, 404, "Not found.", "{}");
            }
        } finally {
            exchange.close();
        }
    }

    void removeBg(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        if (!tokens.contains(token)) {
            reply(exchange, 401, "Invalid token.", "{}");
            return;
        }
        byte[] file = multipartPart(exchange, "file");
        BufferedImage image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        if (image == null) {
            reply(exchange, 400, "Only JPG and PNG images can be processed.", "{}");
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cutOut(image), "png", png);
        String id = UUID.randomUUID() + ".png";
        results.put(id, png.toByteArray());
        String scheme = exchange instanceof HttpsExchange ? "https" : "http";
        String url = scheme + "://" + exchange.getRequestHeaders().getFirst("Host") + "/public/api/result/" + id;
        reply(exchange, 200, "Background removed.", "{\"output_url\":\"" + url + "\",\"feedback_id\":" + feedbackIds.incrementAndGet() + "}");
    }

    /**
     * Flood-fills from every border pixel over the pixels whose colour is near the border pixel
     * the fill started from, and clears their alpha.
     */
    static BufferedImage cutOut(BufferedImage source) {
        int w = source.getWidth(), h = source.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] seedOf = new int[w * h];
        boolean[] clear = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                out.setRGB(x, y, source.getRGB(x, y));
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    clear[y * w + x] = true;
                    seedOf[y * w + x] = source.getRGB(x, y);
                    queue.add(y * w + x);
                }
            }
        }
        int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        while (!queue.isEmpty()) {
            int p = queue.poll();
            int x = p % w, y = p / w;
            for (int[] s : steps) {
                int nx = x + s[0], ny = y + s[1];
                int q = ny * w + nx;
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && !clear[q]
                        && distance(source.getRGB(nx, ny), seedOf[p]) <= TOLERANCE) {
                    clear[q] = true;
                    seedOf[q] = seedOf[p];
                    queue.add(q);
                }
            }
        }
        for (int p = 0; p < w * h; p++) {
            if (clear[p]) {
                out.setRGB(p % w, p / w, 0);
            }
        }
        return out;
    }

    static int distance(int a, int b) {
        return Math.abs((a >> 16 & 255) - (b >> 16 & 255)) + Math.abs((a >> 8 & 255) - (b >> 8 & 255))
                + Math.abs((a & 255) - (b & 255));
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    static byte[] multipartPart(HttpExchange exchange, String partName) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + partName + "\"")) {
                int from = headersEnd + 4;
                int to = next - 2;
                byte[] part = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, part, 0, part.length);
                return part;
            }
            start = next;
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void reply(HttpExchange exchange, int code, String message, String data) throws IOException {
        String json = "{\"code\":" + code + ",\"message\":\"" + message + "\",\"cause\":\"\",\"data\":" + data + "}";
        send(exchange, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
