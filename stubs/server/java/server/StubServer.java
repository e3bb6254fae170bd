// Stand-in for the two servers (the Zeus back end and the ad server): answers a GET or POST with
// the file under its data folder that matches the path (query left out), 404 otherwise, with the
// file's ETag and a 304 for a matching If-None-Match, logs each POST body and keeps the last login
// token a request carried. It computes nothing.
// Run: java stubs/server/java/server/StubServer.java stubs/server/data 18080
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {

    public final List<String> posts = new CopyOnWriteArrayList<>();
    /** The "token" header of the last request that carried one. */
    public volatile String lastToken;
    private final File root;
    private final HttpServer server;

    public StubServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token != null) {
            lastToken = token;
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            posts.add(path + " " + body);
            System.out.println("[server] POST " + exchange.getRequestURI() + " " + body);
        }
        File file = new File(root, path);
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String etag = "\"" + Integer.toHexString(java.util.Arrays.hashCode(data)) + "\"";
        exchange.getResponseHeaders().set("ETag", etag);
        if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        new StubServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("[server] serving " + args[0] + " on 127.0.0.1:" + args[1]);
    }
}
