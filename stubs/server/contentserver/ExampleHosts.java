// Stand-in for the https://*.example hosts that the code names in full, and Firebase's: serves them on 127.0.0.1:443.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the https://*.example hosts that the code writes out in full, and for Firebase's
 * hosts that its libraries call (their servers can't
 * be had). One HTTPS server on 127.0.0.1 (port 443, as the given URLs imply) hands each request to
 * the handler mounted for its Host header. A run points those names at this machine with the JVM
 * setting -Djdk.net.hosts.file=stubs/data/hosts. The certificate, for every name in that file, is
 * made with the JDK's keytool into target/example-hosts.p12; start() makes this process's
 * HttpsURLConnection trust it (the same file serves as a trust store for another process:
 * -Djavax.net.ssl.trustStore=target/example-hosts.p12 -Djavax.net.ssl.trustStorePassword=changeit).
 */
public final class ExampleHosts {
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** One server and one host table for the whole process, whichever test or run mounts. */
    private static final Map<String, HttpHandler> HOSTS = new ConcurrentHashMap<>();
    private static HttpsServer server;
    private final Map<String, HttpHandler> mine = new ConcurrentHashMap<>();

    /** Serves requests for host (such as "imagecutout.example") with handler. */
    public ExampleHosts mount(String host, HttpHandler handler) {
        mine.put(host, handler);
        return this;
    }

    /** Mounts this instance's hosts, starting the process's server on port if it isn't running. */
    public void start(int port) throws IOException, GeneralSecurityException, InterruptedException {
        HOSTS.putAll(mine);
        synchronized (ExampleHosts.class) {
            if (server == null) {
                server = startServer(port);
            }
        }
    }

    /** Unmounts this instance's hosts; the server stops when no host is left. */
    public void stop() {
        HOSTS.keySet().removeAll(mine.keySet());
        synchronized (ExampleHosts.class) {
            if (HOSTS.isEmpty() && server != null) {
                server.stop(0);
                server = null;
            }
        }
    }

    private static HttpsServer startServer(int port) throws IOException, GeneralSecurityException, InterruptedException {
        KeyStore keyStore = keyStore(Paths.get("target/example-hosts.p12"), Paths.get("stubs/data/hosts"));
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", ExampleHosts::dispatch);
        https.start();
        return https;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        HttpHandler handler = HOSTS.get(host);
        if (handler != null) {
            handler.handle(exchange);
            return;
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    /** The stand-in's key and certificate, made with keytool for every name in the hosts file. */
    private static KeyStore keyStore(Path file, Path hostsFile) throws IOException, GeneralSecurityException, InterruptedException {
        // Made again when the hosts file names more hosts than the certificate was made for.
        if (!Files.exists(file) || Files.getLastModifiedTime(hostsFile).compareTo(Files.getLastModifiedTime(file)) > 0) {
            Files.deleteIfExists(file);
            StringBuilder names = new StringBuilder();
            for (String line : Files.readAllLines(hostsFile)) {
                if (!line.startsWith("#")) {
                    for (String name : line.trim().split("\\s+")) {
                        if (name.matches(".*\\.[a-z]+")) {
                            names.append(names.length() == 0 ? "SAN=" : ",").append("dns:").append(name);
                        }
                    }
                }
            }
            Files.createDirectories(file.getParent());
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "example", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=example", "-ext", names.toString(),
                    "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", new String(PASSWORD))
                    .redirectErrorStream(true).redirectOutput(new File("target/example-hosts.log")).start();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed, see target/example-hosts.log");
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file.toFile())) {
            keyStore.load(in, PASSWORD);
        }
        return keyStore;
    }
}
