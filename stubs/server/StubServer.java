package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server keeping its data
 * in memory (see Store). Each model method the app calls is one endpoint, POST or GET
 * /api/{name} with form or query parameters, answered as {"code":0,"msg":"","data":...}; a
 * refused request answers a non-zero code with the reason. POST /files stores an uploaded file
 * (multipart, part "file") and answers its URL; GET /files/{name} serves it.
 * Run alone: java server.StubServer [port] [seed.json]
 */
public class StubServer {
    /** One endpoint: reads its parameters, works on the store, returns the reply's data. */
    public interface Endpoint {
        Object handle(Params p) throws ApiError;
    }

    /** A refused request; its message goes to the app as the server's message. */
    public static class ApiError extends Exception {
        public ApiError(String msg) {
            super(msg);
        }
    }

    public final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private final File filesDir;
    private HttpServer http;

    public StubServer(Store store) throws IOException {
        this.store = store;
        this.filesDir = Files.createTempDirectory("stub-files").toFile();
        UserApi.register(this);
        VideoApi.register(this);
        PlayerApi.register(this);
        MusicApi.register(this);
        PublishApi.register(this);
        WalletApi.register(this);
        ProfileApi.register(this);
        HomeApi.register(this);
        FollowApi.register(this);
        ClassifyApi.register(this);
        PersonApi.register(this);
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Starts on the given port (0: a free one) on this machine's loopback address. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::api);
        http.createContext("/files", this::files);
        http.createContext("/wmpath", this::wmpath);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        store.baseUrl = baseUrl();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            parseQuery(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        JsonObject reply = new JsonObject();
        Endpoint endpoint = endpoints.get(name);
        try {
            if (endpoint == null) {
                throw new ApiError("no such endpoint: " + name);
            }
            Object data;
            synchronized (store) {
                data = endpoint.handle(new Params(params));
            }
            reply.addProperty("code", 0);
            reply.addProperty("msg", "");
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (ApiError e) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", e.getMessage());
        }
        send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void files(HttpExchange ex) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            Multipart part = Multipart.firstFile(body, type.substring(type.indexOf("boundary=") + 9));
            String name = System.nanoTime() + "-" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(new File(filesDir, name).toPath(), part.content);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.addProperty("msg", "");
            reply.addProperty("data", baseUrl() + "/files/" + name);
            send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(filesDir, ex.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile() || !file.getParentFile().equals(filesDir)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    /**
     * GET /wmpath?p=files/{name}: the address to download a served video from, answered as plain
     * text. The stand-in marks nothing on the video, so it is the file's own address.
     */
    private void wmpath(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        String path = params.getOrDefault("p", "");
        File file = new File(filesDir, path.substring(path.indexOf('/') + 1));
        if (!path.startsWith("files/") || !file.isFile() || !file.getParentFile().equals(filesDir)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "text/plain", (baseUrl() + "/" + path).getBytes(StandardCharsets.UTF_8));
    }

    /** Puts a file where GET /files/{name} serves it, as an upload would. */
    public String addFile(String name, byte[] content) throws IOException {
        Files.write(new File(filesDir, name).toPath(), content);
        return baseUrl() + "/files/" + name;
    }

    /** Serves every file of a folder (the seed's files) under its own name. */
    public void addFiles(File dir) throws IOException {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            addFile(file.getName(), Files.readAllBytes(file.toPath()));
        }
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Store store = new Store();
        StubServer server = new StubServer(store).start(port);
        if (args.length > 1) {
            server.addFiles(new File(new File(args[1]).getParentFile(), "files"));
            store.load(JsonParser.parseString(new String(Files.readAllBytes(new File(args[1]).toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        System.out.println("server at " + server.baseUrl());
    }
}
