/*
 * Issues HMAC-SHA1-signed upload tokens in the access key : signature : policy form. Checks such a
 * token and its deadline on the multipart upload at the root path, then keeps the upload in the
 * server's shared files map. Stored files are served under /files/, falling back to class-path
 * resources. The signing key is random per run, so tokens from an earlier run are refused.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server stand-in: upload tokens for the public and private buckets (valid for an hour), the
 * storage upload the app's Qiniu SDK posts to (multipart: token, key, file), and the stored files,
 * served back under /files/ with the pictures the seeds name (server/files/ on the class path).
 */
public class Files {
    static final long TOKEN_SECONDS = 3600;
    private static final String ACCESS_KEY = "standin";
    private static final byte[] SECRET_KEY = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    static void register(DoctorServer server) {
        Map<String, byte[]> files = server.files;
        server.on("basedata/file/token/pub", request -> token(server, request, "doctor-pub"));
        server.on("basedata/file/token/pri", request -> token(server, request, "doctor-pri"));
        server.on("/", request -> {
            Map<String, byte[]> form = multipart(request);
            if (!valid(text(form.get("token")))) {
                return new DoctorServer.Raw(401, "application/json", "{\"error\":\"invalid token\"}".getBytes(StandardCharsets.UTF_8));
            }
            // Without a key the file is stored under a random UUID, whereas Qiniu names such a
            // file by its content hash.
            String key = form.containsKey("key") ? text(form.get("key")) : UUID.randomUUID().toString();
            byte[] file = form.get("file");
            files.put(key, file);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            // This hash is the hex SHA-1 of the bytes, not the etag Qiniu returns.
            answer.addProperty("hash", sha1(file));
            return new DoctorServer.Raw(200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.onPrefix("/files/", request -> {
            String name = request.path.substring("/files/".length());
            byte[] file = files.get(name);
            if (file == null) {
                try (InputStream seeded = Files.class.getResourceAsStream("/server/files/" + name)) {
                    file = seeded == null ? null : DoctorServer.readAll(seeded);
                }
            }
            return file == null ? new DoctorServer.Raw(404, "text/plain", new byte[0])
                    : new DoctorServer.Raw(200, "application/octet-stream", file);
        });
    }

    /**
     * The JSON text with each picture path of the seeds (/files/..., alone or in a comma-separated
     * list) made an address of this server, which serves them.
     */
    static String addresses(DoctorServer server, String json) {
        return json.replaceAll("([\",])/files/", "$1" + server.url() + "files/");
    }

    /**
     * An upload token in the storage service's form, access key : signature : put policy, the
     * policy naming the bucket and the second the token ends.
     */
    private static Map<String, Object> token(DoctorServer server, DoctorServer.Request request, String bucket) throws Exception {
        Sessions.account(server, request);
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        Map<String, Object> barrel = new LinkedHashMap<>();
        barrel.put("token", ACCESS_KEY + ":" + sign(encoded) + ":" + encoded);
        barrel.put("domain", server.url() + "files");
        barrel.put("expires", TOKEN_SECONDS);
        return barrel;
    }

    private static boolean valid(String token) throws Exception {
        String[] parts = token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) {
            return false;
        }
        String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
        return JsonParser.parseString(policy).getAsJsonObject().get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    private static String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
        return base64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(DoctorServer.Request request) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = request.contentType == null ? "" : request.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] value = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    private static String sha1(byte[] data) throws Exception {
        return DoctorServer.hex("SHA-1", data == null ? new byte[0] : data);
    }
}
