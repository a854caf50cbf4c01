package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sksamuel.diffpatch.DiffMatchPatch;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in: each app's published version (appVersion in seed.json, by signApp) and the
 * apps' configs (appConf in home.json). A config is answered as the text of the modules asked for
 * with its md5; when the app sends the md5 of a text served before, it gets an empty conf and the
 * patch from that text to the current one (none when nothing changed).
 */
public class AppConf {

    static void register(DoctorServer server) {
        server.state.add("appConfServed", new JsonObject());
        server.on("basedata/appconf/app/ver/detail", request -> {
            JsonElement version = server.state.getAsJsonObject("appVersion").get(request.param("signApp"));
            if (version == null) {
                throw new DoctorServer.ApiError(Me.FAILED, "应用不存在");
            }
            return version;
        });
        server.on("basedata/appconf/app/conf/detail", request -> {
            if (request.param("signApp").isEmpty()) {
                throw new DoctorServer.ApiError(Me.FAILED, "缺少应用标识");
            }
            JsonElement app = server.state.getAsJsonObject("appConf").get(request.param("signApp"));
            if (app == null) {
                return null;
            }
            JsonObject conf = new JsonObject();
            for (String module : request.param("signAppModules").split(",")) {
                JsonElement part = app.getAsJsonObject().get(module.trim());
                if (part != null) {
                    conf.add(module.trim(), part);
                }
            }
            Map<String, String> answer = new LinkedHashMap<>();
            String text = conf.size() == 0 ? "" : Files.addresses(server, conf.toString());
            String md5 = text.isEmpty() ? "" : md5(text);
            JsonObject served = server.state.getAsJsonObject("appConfServed");
            String old = request.param("md5");
            answer.put("conf", served.has(old) ? "" : text);
            answer.put("md5", md5);
            answer.put("patch", !served.has(old) || old.equals(md5) ? ""
                    : new DiffMatchPatch().patch_toText(new DiffMatchPatch().patch_make(served.get(old).getAsString(), text)));
            if (!text.isEmpty()) {
                served.addProperty(md5, text);
            }
            return answer;
        });
    }

    private static String md5(String text) throws Exception {
        return DoctorServer.hex("MD5", text.getBytes(StandardCharsets.UTF_8));
    }
}
