// Stand-in for the app's API server, used by the tests and the start command.
// It listens on 127.0.0.1 and becomes the JVM's HTTP proxy (http.proxyHost/http.proxyPort), so every
// request of the app arrives here with its absolute URL; the Host tells the app's APIs apart.
// Routes live in Endpoints, data and state in Store (read from api-data.json next to this folder).
package standin;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiServer {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Recorded request) throws Exception;
    }

    /** An answer: status, content type, body bytes and extra headers. */
    public static final class Reply {
        public int status = 200;
        public String type = "text/plain; charset=utf-8";
        public byte[] body = new byte[0];
        public final Map<String, List<String>> headers = new LinkedHashMap<>();

        public static Reply json(JsonElement json) {
            Reply r = text(json.toString());
            r.type = "application/json; charset=utf-8";
            return r;
        }

        public static Reply text(String text) {
            Reply r = new Reply();
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Reply bytes(String type, byte[] body) {
            Reply r = new Reply();
            r.type = type;
            r.body = body;
            return r;
        }

        /** 200 with no body (for the app's Call&lt;Void&gt;). */
        public static Reply empty() {
            return new Reply();
        }

        public static Reply status(int status, String text) {
            Reply r = text(text);
            r.status = status;
            return r;
        }

        public Reply header(String name, String value) {
            Recorded.add(headers, name, value);
            return this;
        }
    }

    /** Host name to API name. The share host is Constant.SHARE_URL's; loopback is taken as the api host. */
    public static final Map<String, String> HOSTS = new HashMap<>();
    static {
        HOSTS.put("api.service.example", "api");
        HOSTS.put("stat.portal.example", "stat");
        HOSTS.put("ps.service.example", "ps");
        HOSTS.put("api.portal.example", "share");
        HOSTS.put("127.0.0.1", "api");
        HOSTS.put("localhost", "api");
    }

    public final Store store;
    /** The 64x64 PNG served for every image path. */
    public final byte[] placeholder;
    private final HttpServer http;
    private final Map<String, Handler> exact = new HashMap<>();
    private final List<Object[]> patterns = new ArrayList<>(); // {"METHOD api", String[] segments, Handler}
    private final List<Recorded> requests = new ArrayList<>();

    private ApiServer(int port) throws IOException {
        Path dir = dir();
        store = new Store(dir.resolve("api-data.json"));
        placeholder = Files.readAllBytes(dir.resolve("placeholder.png"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        Endpoints.register(this);
    }

    /** Starts on a free port and makes itself the JVM's HTTP proxy. */
    public static ApiServer start() {
        return start(0);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + s.port());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in API server did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops the server and clears the proxy properties it set. */
    public void stop() {
        if (("" + port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        http.stop(0);
    }

    /** Registers a route. path is relative ("channel/conf/get"); a "*" segment matches any one segment. */
    public ApiServer on(String method, String api, String path, Handler handler) {
        String key = method + " " + api;
        if (path.contains("*")) patterns.add(new Object[]{key, path.split("/"), handler});
        else exact.put(key + " " + path, handler);
        return this;
    }

    /** A copy of every request received so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Every request to this path (as in Recorded.path, a leading "/" is ignored), oldest first. */
    public List<Recorded> all(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        List<Recorded> out = new ArrayList<>();
        for (Recorded r : requests()) if (r.path.equals(p)) out.add(r);
        return out;
    }

    /** The latest request to this path, or null. */
    public Recorded last(String path) {
        List<Recorded> all = all(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
    }

    /** Forgets the requests and all state, and reads the data file again. */
    public void reset() throws IOException {
        clearRequests();
        store.reload();
    }

    /** The folder holding api-data.json: property standin.dir, else stubs/server found from the working directory up. */
    public static Path dir() {
        String set = System.getProperty("standin.dir");
        if (set != null) return Paths.get(set);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.exists(p.resolve("api-data.json"))) return p;
            if (Files.exists(p.resolve("stubs/server/api-data.json"))) return p.resolve("stubs/server");
        }
        throw new IllegalStateException("api-data.json not found; set -Dstandin.dir");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Recorded r = read(ex);
            synchronized (requests) {
                requests.add(r);
            }
            Reply reply;
            Handler h = find(r);
            try {
                reply = h == null ? Reply.status(404, "not found") : h.handle(r);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.status(500, e.toString());
            }
            r.status = reply.status;
            r.reply = reply.type.startsWith("image/") ? "(" + reply.body.length + " bytes " + reply.type + ")"
                    : new String(reply.body, StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", reply.type);
            reply.headers.forEach((k, v) -> v.forEach(value -> ex.getResponseHeaders().add(k, value)));
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Handler find(Recorded r) {
        String key = r.method + " " + r.api;
        Handler h = exact.get(key + " " + r.path);
        if (h != null) return h;
        String[] segments = r.path.split("/");
        for (Object[] p : patterns) {
            String[] pattern = (String[]) p[1];
            if (!p[0].equals(key) || pattern.length != segments.length) continue;
            List<String> args = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].equals("*")) args.add(segments[i]);
                else match = pattern[i].equals(segments[i]);
            }
            if (match) {
                r.args = args;
                return (Handler) p[2];
            }
        }
        return null;
    }

    private static Recorded read(HttpExchange ex) throws IOException {
        Recorded r = new Recorded();
        URI uri = ex.getRequestURI();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k, new ArrayList<>(v)));
        String host = uri.getHost() != null ? uri.getHost() : r.header("Host");
        if (host != null && host.contains(":") && !host.startsWith("[")) host = host.substring(0, host.indexOf(':'));
        r.host = host == null ? "" : host.toLowerCase();
        r.api = HOSTS.getOrDefault(r.host, r.host);
        r.method = ex.getRequestMethod();
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.startsWith("/")) path = path.substring(1);
        if ((r.api.equals("api") || r.api.equals("ps")) && path.startsWith("v30/")) path = path.substring(4);
        r.path = path;
        parse(uri.getRawQuery(), r.query);
        byte[] body = ex.getRequestBody().readAllBytes();
        r.body = new String(body, StandardCharsets.UTF_8);
        r.bytes = body;
        String type = r.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(r.body, r.form);
        return r;
    }

    private static void parse(String encoded, Map<String, List<String>> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            Recorded.add(into, URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Starts the server (optional argument: the port) and prints the port. */
    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in API server on 127.0.0.1:" + s.port()
                + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }
}
