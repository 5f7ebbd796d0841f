package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's backend, which can't be had: a loopback HTTP server (the JDK's
 * com.sun.net.httpserver) whose answers are computed from a {@link ServerState} seeded from
 * {@code seed.json}. An api URL is {@code <base>api/<key>?k=v…} (a page outside the api,
 * {@code <base><key>}); the key picks the {@link Handler}. Uploaded files, and the seed's pictures (placeholders in {@code files/} beside the
 * seed file), are served under {@code <base>files/}.
 * <p>
 * A module adds its calls in a class with a static {@code register(StandInServer)} that calls
 * {@link #handle(String, Handler)} per key, and names that class in {@link #registerAll()}.
 * <p>
 * Alone: {@code java -cp target/classes:<gson jar> server.StandInServer [port]} (default 8765;
 * {@code -Dserver.seed=<file>} picks another seed).
 */
public final class StandInServer {

    public static final int DEFAULT_PORT = 8765;

    private final HttpServer http;
    private final ServerState state;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final File seedFile = seedFile();

    private StandInServer(HttpServer http, ServerState state) {
        this.http = http;
        this.state = state;
    }

    /** Every module's calls. */
    private void registerAll() {
        Community3Api.register(this);
        Community3PostApi.register(this);
        LoginApi.register(this);
        Community3ForumApi.register(this); // last: it wraps the post-comment list set before it
        ActivityPutApi.register(this);
        AboutApi.register(this);
        Community4Api.register(this);
        GeocoderApi.register(this);
        MixMedia19Api.register(this); // after the community: it wraps its anchor list
        WeexApi.register(this); // after LoginApi: it wraps the member info
        Contribute13Api.register(this);
        MixList12Api.register(this);
        NewsPropertiesApi.register(this);
        ReviewApi.register(this);
        LivePushApi.register(this);
        SiteConfigApi.register(this);
        SignInApi.register(this);
        ScanApi.register(this);
        MeApi.register(this);
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        File uploads = Files.createTempDirectory("stand-in-server").toFile();
        uploads.deleteOnExit();
        StandInServer server = new StandInServer(http, new ServerState(readSeed(), base, uploads));
        server.registerAll();
        http.createContext("/api/", server::api);
        http.createContext("/files/", server::file);
        http.createContext("/", server::api); // pages outside api/, keyed by their path
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server at " + server.baseUrl());
    }

    /** Routes the key to the handler (a key set twice keeps the last). */
    public void handle(String key, Handler handler) {
        handlers.put(key, handler);
    }

    /** The handler set for the key, or null. */
    public Handler handler(String key) {
        return handlers.get(key);
    }

    public String baseUrl() {
        return state.baseUrl();
    }

    public ServerState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String key = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
            Handler handler = handlers.get(key);
            if (handler == null) {
                status = 404;
                answer = error("NO_API", "没有这个接口: " + key);
            } else {
                ApiRequest request = new ApiRequest(key, exchange);
                synchronized (state) {
                    answer = handler.handle(request, state);
                }
            }
        } catch (ApiError e) {
            answer = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = error("SERVER_ERROR", String.valueOf(e));
        }
        if (answer.isJsonPrimitive()) { // a page
            send(exchange, status, "text/html; charset=utf-8", answer.getAsString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(state.uploadDir(), name);
        if (!file.isFile() && seedFile != null) {
            file = new File(seedFile.getAbsoluteFile().getParentFile(), "files/" + name);
        }
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static JsonObject error(String code, String text) {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorCode", code);
        error.addProperty("ErrorText", text);
        return error;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The seed: the file named by -Dserver.seed, else server/seed.json on the class path, else
     * stubs/server/seed.json under the working folder or one of its parents.
     */
    private static String readSeed() throws IOException {
        InputStream in = System.getProperty("server.seed") != null ? null
                : StandInServer.class.getClassLoader().getResourceAsStream("server/seed.json");
        if (in != null) {
            try {
                return new String(ApiRequest.readAll(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        }
        File seed = seedFile();
        if (seed == null) {
            throw new IOException("no seed: set -Dserver.seed or run from the project folder");
        }
        return new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
    }

    /** The file named by -Dserver.seed, else stubs/server/seed.json under the working folder or a parent. */
    private static File seedFile() {
        String path = System.getProperty("server.seed");
        if (path != null) {
            return new File(path);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File seed = new File(dir, "stubs/server/seed.json");
            if (seed.isFile()) {
                return seed;
            }
        }
        return null;
    }
}
