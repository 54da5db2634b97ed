/*
 * Replacement server (test code, not part of the app): one small HTTP and HTTPS server on 127.0.0.1 that stands
 * in for the app's backends, which can't be had here. It answers by path, whatever the host; each reply is
 * computed from the request and the Store, which is seeded from the JSON files in data/. The Api classes beside
 * it register the paths of each part of the app; it also starts MeetingSipServer, the meeting's SIP stand-in on the
 * same Store. Runs reach it through settings only: the hosts file
 * (-Djdk.net.hosts.file=stubs/server/hosts), the ports that the URLs name, the build's certificate for https,
 * and the IP settings (cleverparty.host...) set to 127.0.0.1.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ReplacementServer {
    /** Ports that the app's URLs name; 443 is https. */
    static final int[] HTTP_PORTS = {80, 8080, 8081, 3000};
    static final int HTTPS_PORT = 443;

    /** Handles one path. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    private static ReplacementServer instance;

    public final Store store;
    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    /** Every request served, "METHOD host path?query", newest last. */
    public final List<String> log = new ArrayList<>();

    /** Starts the server once for this JVM; later calls reseed the store and return the same server. */
    public static synchronized ReplacementServer start() {
        if (instance == null) {
            instance = new ReplacementServer();
            instance.listen();
        } else {
            instance.store.reseed();
        }
        instance.log.clear();
        return instance;
    }

    private ReplacementServer() {
        store = new Store();
        AppApi.register(this);
        AccountApi.register(this);
        ContentApi.register(this);
        CleverpartyApi.register(this);
        NoticeApi.register(this);
        CleverpartyHomeApi.register(this);
        MeetingApi.register(this);
        MeetingSipServer.start(store);
    }

    /** Registers a route for one path. */
    public void on(String path, Route route) {
        exact.put(path, route);
    }

    /** The route registered for exactly this path, or null. */
    public Route routeAt(String path) {
        return exact.get(path);
    }

    /** Registers a route for every path that starts with the prefix. */
    public void onPrefix(String prefix, Route route) {
        prefixes.put(prefix, route);
    }

    private void listen() {
        try {
            HttpHandler handler = new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(ex);
                }
            };
            for (int port : HTTP_PORTS) {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                s.createContext("/", handler);
                servers.add(s);
            }
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", handler);
            servers.add(https);
            for (HttpServer s : servers) {
                s.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("replacement server could not start", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("replacement.keyStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("replacement.keyStore", "target/server.jks"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(ex);
            synchronized (log) {
                log.add(req.method + " " + req.host + " " + ex.getRequestURI());
            }
            Route route = route(req.path);
            Object reply;
            if (route == null) {
                status = 404;
                reply = "{\"code\":404,\"msg\":\"no such path: " + req.path + "\"}";
            } else {
                synchronized (store) {
                    reply = route.handle(req);
                }
            }
            if (reply instanceof byte[]) {
                out = (byte[]) reply;
                type = "application/octet-stream";
            } else {
                String text = reply instanceof String ? (String) reply : Store.GSON.toJson(reply);
                out = text.getBytes(StandardCharsets.UTF_8);
                if (!text.startsWith("{") && !text.startsWith("[")) {
                    type = "text/html; charset=utf-8";
                }
            }
        } catch (Exception e) {
            status = 500;
            out = ("{\"code\":500,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Route route(String path) {
        String p = path.replaceAll("/+", "/");
        Route r = exact.get(p);
        if (r != null) {
            return r;
        }
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if (p.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixes.get(best);
    }

    /** Whether any request has gone to a path that contains the text. */
    public boolean called(String pathPart) {
        synchronized (log) {
            for (String l : log) {
                if (l.contains(pathPart)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The MD5 of a text, in lower-case hex. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small solid PNG whose colour follows the name: the stand-in for the pictures that can't be had. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.85f).getRGB();
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
