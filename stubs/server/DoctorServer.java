package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's REST server (it can't be had): an HTTP server on 127.0.0.1 with
 * in-memory state seeded from server/seed.json, answering only the endpoints the app calls,
 * each answer computed from that state. Answers use the envelope {"code","msg","data"}; code
 * "0000000000" is success.
 *
 * Start: {@code java ... server.DoctorServer [port]} or {@link #start(int)} in process. Point the
 * app at it with the system property server.url.
 */
public class DoctorServer {
    public static final String OK = "0000000000";

    /** An endpoint: answers the request's data, or throws {@link ApiError}. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A failed answer with the server's code and message. */
    public static class ApiError extends Exception {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer outside the envelope, e.g. an image or the storage service's own JSON. */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: its path, query and form values, JSON body and session. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        public final String contentType;
        public final String token;
        JsonElement json;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            body = readAll(exchange.getRequestBody());
            token = sessionToken(exchange.getRequestHeaders().getFirst("token"));
            decodeForm(exchange.getRequestURI().getRawQuery());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The JSON body, or an empty object. */
        public JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                json = text.startsWith("{") || text.startsWith("[") ? JsonParser.parseString(text) : new JsonObject();
            }
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** A value from the query, the form or the JSON body, in that order; "" when absent. */
        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement value = json().get(name);
            return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        private void decodeForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Endpoint> prefixes = new LinkedHashMap<>();
    private final HttpServer http;
    /** The whole server state, seeded from seed.json. */
    public final JsonObject state;
    /** Files uploaded or made here, by name, served under /files/ (see {@link Files}). */
    final Map<String, byte[]> files = new HashMap<>();

    private DoctorServer(int port) throws IOException {
        state = new JsonObject();
        seed("seed");
        Sessions.register(this);
        Files.register(this);
        AppConf.register(this);
        Login.register(this);
        Equipment.register(this);
        Patients.register(this);
        Me.register(this);
        Prescribe.register(this);
        Chat.register(this);
        Home.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Adds the members of server/<name>.json to the state: the seed of one module's endpoints. An
     * object member that the state holds already gets the seed's entries added to it.
     */
    public void seed(String name) throws IOException {
        try (InputStream seed = DoctorServer.class.getResourceAsStream("/server/" + name + ".json")) {
            JsonObject part = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> member : part.entrySet()) {
                JsonElement held = state.get(member.getKey());
                if (held != null && held.isJsonObject() && member.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : member.getValue().getAsJsonObject().entrySet()) {
                        held.getAsJsonObject().add(entry.getKey(), entry.getValue());
                    }
                } else {
                    state.add(member.getKey(), member.getValue());
                }
            }
        }
    }

    public static DoctorServer start(int port) throws IOException {
        return new DoctorServer(port);
    }

    public static void main(String[] args) throws IOException {
        DoctorServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8750);
        System.out.println("Server stand-in at " + server.url());
    }

    /** Base URL for the app's server.url setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint by the path's last segments, e.g. "user/login"; the host part is ignored. */
    public void on(String pathSuffix, Endpoint endpoint) {
        endpoints.put(pathSuffix.startsWith("/") ? pathSuffix : "/" + pathSuffix, endpoint);
    }

    /** Registers an endpoint for every path under the prefix, e.g. "/files/". */
    public void onPrefix(String prefix, Endpoint endpoint) {
        prefixes.put(prefix, endpoint);
    }

    private Endpoint find(String path) {
        for (Map.Entry<String, Endpoint> prefix : prefixes.entrySet()) {
            if (path.startsWith(prefix.getKey())) {
                return prefix.getValue();
            }
        }
        for (String p = path; !p.isEmpty(); p = p.indexOf('/', 1) < 0 ? "" : p.substring(p.indexOf('/', 1))) {
            Endpoint endpoint = endpoints.get(p);
            if (endpoint != null) {
                return endpoint;
            }
        }
        return null;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Request request = new Request(exchange);
            Endpoint endpoint = find(request.path);
            if (endpoint == null) {
                status = 404;
                envelope.put("code", "404");
                envelope.put("msg", "No endpoint " + request.path);
                out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            } else {
                Object data = endpoint.handle(request);
                if (data instanceof Raw) {
                    status = ((Raw) data).status;
                    type = ((Raw) data).contentType;
                    out = ((Raw) data).bytes;
                    exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
                } else {
                    envelope.put("code", OK);
                    envelope.put("msg", "success");
                    envelope.put("data", data);
                    out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
            envelope.put("data", null);
            out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            envelope.put("code", "500");
            envelope.put("msg", String.valueOf(e));
            out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** The session token inside the app's token header (JSON {"token": "..."} or the bare value). */
    static String sessionToken(String header) {
        if (header == null || header.isEmpty()) {
            return "";
        }
        if (header.startsWith("{")) {
            JsonElement token = JsonParser.parseString(header).getAsJsonObject().get("token");
            return token == null || token.isJsonNull() ? "" : token.getAsString();
        }
        return header;
    }

    /** The first object of the list whose field has the value, or null. */
    static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The hex digest of the data by the algorithm ("MD5", "SHA-1"). */
    static String hex(String algorithm, byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
