package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the remote data servers that the app calls (the traffic news feed on
 * ogcmn.one.gov.hk, the data feed with trafficease.json and the data zip, the camera images on
 * tdcctv.data.one.gov.hk). It serves the files of one folder over HTTP on 127.0.0.1; the hosts
 * file stubs/hosts (-Djdk.net.hosts.file) points those names here. The request path maps to a file
 * under the folder: repeated slashes collapse, the query string is ignored, %XX is decoded, and
 * paths that leave the folder are refused.
 */
public class FeedServer {
    private final File root;
    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    public FeedServer(File folder, int port) throws IOException {
        root = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server for the folder on 127.0.0.1:port and returns it. */
    public static FeedServer start(File folder, int port) throws IOException {
        FeedServer s = new FeedServer(folder, port);
        s.start();
        return s;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The request paths received so far, oldest first: decoded, as sent (no slash collapsing), no query. */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        try {
            synchronized (requests) {
                requests.add(ex.getRequestURI().getPath());
            }
            String path = URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8").replaceAll("/+", "/");
            File file = new File(root, path).getCanonicalFile();
            boolean inside = file.getPath().startsWith(root.getPath() + File.separator);
            if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
                send(ex, 405, "method not allowed\n".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
            } else if (!inside || !file.isFile()) {
                send(ex, 404, "not found\n".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
            } else {
                send(ex, 200, Files.readAllBytes(file.toPath()), contentType(file.getName()));
            }
        } catch (IllegalArgumentException e) {
            send(ex, 400, "bad request\n".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "text/plain; charset=utf-8";
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    /** Serves args[0] (default stubs/feed) on 127.0.0.1:80 until the process is killed. */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/feed");
        start(folder, 80);
        System.out.println("FeedServer serving " + folder.getCanonicalPath() + " on 127.0.0.1:80");
    }
}
