package backend;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend server and its file host, which can't be had: a small HTTP server
 * on 127.0.0.1 (the app's @string/backend_url points at it). Each area registers its endpoints as
 * paths; files under {@link #files} are served at /files/. Every request is kept in
 * {@link #received} so tests can check what the app sent.
 */
public final class BackendStub {
    public static final int DEFAULT_PORT = 8089;
    /** The token key the stand-in starts with (16 bytes, Base64). */
    public static final String DEFAULT_TOKEN_KEY = "YmFja2VuZC1zdGFuZC1pbg==";

    /** Answers one request to a registered path. */
    public interface Endpoint {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The query parameters, then the fields of a form-encoded body. */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = header("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                all.putAll(parseQuery(text()));
            }
            return all;
        }

        /** The parts of a multipart body, by field name: a file part's bytes, or a text part's text. */
        public Map<String, byte[]> parts() {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            String type = header("content-type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) return parts;
            byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            String sep = new String(boundary, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(java.util.regex.Pattern.quote(sep))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                int nameAt = head.indexOf("name=\"");
                if (nameAt < 0) continue;
                String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response status(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public final File files;
    public final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * The registered customers, by mobile number. Each is the record the account calls return
     * (CUSTOMERID, CLIENTNAME, AGENTCODE, CLIENTADDR, MOBILENO, PINCODE, BRANCH, DIVISION, DEVICEID,
     * DEALERCODE, Sponsor, REGDATE as yyyy-MM-dd).
     */
    public final Map<String, Map<String, String>> customers = new ConcurrentHashMap<>();
    /** The dealers, by dealer code: EMPLOYEENAME, MOBILENO, EMAIL, DEALERCODE. */
    public final Map<String, Map<String, String>> dealers = new ConcurrentHashMap<>();
    /** The login codes sent (there is no SMS: they are kept here and printed), by mobile number. */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** The mobile number each issued access token belongs to. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /**
     * The AES key (Base64) the token call encrypts the access token with; the app decrypts it with
     * its url_id setting, which must hold the same key.
     */
    public String tokenKey = DEFAULT_TOKEN_KEY;
    private final Map<String, Endpoint> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private HttpServer server;

    public BackendStub(File files) {
        this.files = files;
        files.mkdirs();
    }

    /** The stand-in with every area's endpoints: each area adds its register call here. */
    public static BackendStub withAllEndpoints(File files) {
        BackendStub stub = new BackendStub(files);
        StartupEndpoints.register(stub);
        HomeEndpoints.register(stub);
        WebsiteEndpoints.register(stub);
        SmsEndpoints.register(stub);
        LeadsEndpoints.register(stub);
        return stub;
    }

    /**
     * Runs the stand-in with every area's endpoints on 127.0.0.1:8089 until the process is killed.
     * The optional argument is the file host's folder (default target/backend-files).
     */
    public static void main(String[] args) throws Exception {
        BackendStub stub = withAllEndpoints(new File(args.length > 0 ? args[0] : "target/backend-files")).start(DEFAULT_PORT);
        System.out.println("backend stand-in on " + stub.baseUrl());
        Thread.currentThread().join();
    }

    /** The customer the request's "Authorization: Bearer <access token>" belongs to, or null. */
    public Map<String, String> customerFor(Request request) {
        String auth = request.header("authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String mobile = sessions.get(auth.substring(7).trim());
        return mobile == null ? null : customers.get(mobile);
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public BackendStub start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
            Request request = new Request(exchange.getRequestMethod(), path,
                    parseQuery(exchange.getRequestURI().getRawQuery()), headers, readAll(exchange.getRequestBody()));
            received.add(request);
            Endpoint endpoint = routes.get(path);
            if (endpoint == null && !path.startsWith("files/")) {
                // The app may put a controller folder before the endpoint name: the route whose
                // path the request's path ends with answers it.
                for (Map.Entry<String, Endpoint> route : routes.entrySet()) {
                    if (path.toLowerCase().endsWith("/" + route.getKey().toLowerCase())) endpoint = route.getValue();
                }
            }
            if (endpoint != null) {
                response = endpoint.handle(request);
            } else if (path.startsWith("files/")) {
                File file = new File(files, path.substring(6));
                response = file.isFile() && file.getCanonicalPath().startsWith(files.getCanonicalPath())
                        ? new Response(200, "application/octet-stream", Files.readAllBytes(file.toPath()))
                        : Response.status(404, "not found");
            } else {
                response = Response.status(404, "no endpoint " + path);
            }
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
