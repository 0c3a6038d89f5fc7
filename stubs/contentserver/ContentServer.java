/*
 * Stand-in for the app's item-pack server (not reachable here). It serves a folder on loopback:
 *   GET /category/<name>  -> [{"url":"<name>/<file>"}, ...] for the image files in <root>/<name>
 *   GET /images/<path>    -> the bytes of <root>/<path>
 *   GET /<path>           -> the bytes of <root>/<path>
 * Only the request URI's path is used, so absolute-form proxy requests
 * (GET http://images.example/photoApp/x.png, with -Dhttp.proxyHost/-Dhttp.proxyPort) work too.
 * Run: java contentserver.ContentServer <folder> <port>
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;

public class ContentServer {

    private final File root;
    private final HttpServer server;

    private ContentServer(File root, HttpServer server) {
        this.root = root;
        this.server = server;
    }

    /** Starts serving root on 127.0.0.1:port (0 picks a free port, see getPort()). */
    public static ContentServer start(File root, int port) {
        ContentServer contentServer;
        try {
            contentServer = new ContentServer(root.getCanonicalFile(),
                    HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        contentServer.server.createContext("/", contentServer::handle);
        contentServer.server.setExecutor(Executors.newFixedThreadPool(4));
        contentServer.server.start();
        return contentServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path == null || !"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else if (path.startsWith("/category/")) {
                sendList(exchange, path.substring("/category/".length()));
            } else if (path.startsWith("/images/")) {
                sendFile(exchange, path.substring("/images/".length()));
            } else {
                sendFile(exchange, path.substring(1));
            }
        } finally {
            exchange.close();
        }
    }

    private void sendList(HttpExchange exchange, String name) throws IOException {
        File dir = resolve(name);
        File[] files = dir == null ? null : dir.listFiles(ContentServer::isImage);
        if (files == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Arrays.sort(files);
        StringBuilder json = new StringBuilder("[");
        for (File file : files) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append("{\"url\":\"").append(name).append('/').append(file.getName()).append("\"}");
        }
        json.append(']');
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, String relative) throws IOException {
        File file = resolve(relative);
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = Files.probeContentType(file.toPath());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    /** A file under root, or null for a path that leaves it. */
    private File resolve(String relative) throws IOException {
        File file = new File(root, relative).getCanonicalFile();
        return file.toPath().startsWith(root.toPath()) ? file : null;
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                || name.endsWith(".webp") || name.endsWith(".gif"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: ContentServer <folder> <port>");
            System.exit(2);
        }
        ContentServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("content server on http://127.0.0.1:" + server.getPort() + "/ serving " + server.root);
    }
}
