/*
 * Stand-in for the app's backend, which can't be had here. It is no part of the app: it listens on
 * 127.0.0.1, answers each request with the file at the request's path under a data folder (404
 * where there is none) and keeps every request it got for the caller to read. A path that is a
 * folder there (it has longer paths below it, or ends in "/") is answered with the folder's own
 * file, index.json inside it: a/b/index.json answers a/b and a/b/, while a/b/c answers a/b/c.
 * Run: java backend.BackendStub DATA_FOLDER [PORT]   (PORT defaults to the one server_url names)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BackendStub {
    public static final int PORT = 18080;
    /** The file that holds a folder's own answer. */
    public static final String INDEX = "index.json";

    /** One request as the stand-in got it. */
    public static class Request {
        public final String method, path, query, body;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private final File data;
    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    public BackendStub(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
    }

    public BackendStub start() {
        server.start();
        return this;
    }

    /** The port it listens on (useful when it was made with port 0). */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request whose path ends with the given text, or null. */
    public Request last(String pathEnd) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(pathEnd)) {
                return all.get(i);
            }
        }
        return null;
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), uri.getPath(), uri.getRawQuery(), body);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey(), String.join(",", header.getValue()));
        }
        requests.add(request);
        File file = new File(data, uri.getPath());
        if (file.isDirectory()) {
            file = new File(file, INDEX);
        }
        byte[] answer;
        int code;
        if (file.getCanonicalPath().startsWith(data.getCanonicalPath()) && file.isFile()) {
            answer = Files.readAllBytes(file.toPath());
            code = 200;
            exchange.getResponseHeaders().set("Content-Type", type(file.getName()));
        } else {
            answer = ("no file for " + uri.getPath()).getBytes(StandardCharsets.UTF_8);
            code = 404;
        }
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".html") || name.endsWith(".jsp")) return "text/html; charset=utf-8";
        return "application/json; charset=utf-8";
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : ".");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        new BackendStub(data, port).start();
        System.out.println("backend stand-in on http://127.0.0.1:" + port + " serving " + data.getAbsolutePath());
    }
}
