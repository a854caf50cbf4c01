package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Server stand-in: the signed-in sessions, token → account. */
public class Sessions {
    public static final String NOT_LOGGED_IN = "0000000401";

    static void register(DoctorServer server) {
        server.state.add("sessions", new JsonObject());
    }

    /** Opens a session for the account and answers its token. */
    public static String open(DoctorServer server, JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.state.getAsJsonObject("sessions").addProperty(token, account.get("idAccount").getAsString());
        return token;
    }

    public static void close(DoctorServer server, DoctorServer.Request request) {
        server.state.getAsJsonObject("sessions").remove(request.token);
    }

    /** The signed-in account of the request, or a "not logged in" error. */
    public static JsonObject account(DoctorServer server, DoctorServer.Request request) throws DoctorServer.ApiError {
        JsonElement id = server.state.getAsJsonObject("sessions").get(request.token);
        JsonObject account = id == null ? null : DoctorServer.find(accounts(server), "idAccount", id.getAsString());
        if (account != null) {
            return account;
        }
        throw new DoctorServer.ApiError(NOT_LOGGED_IN, "登录已失效，请重新登录");
    }

    /** The accounts array, for endpoints that look one up. */
    public static JsonArray accounts(DoctorServer server) {
        return server.state.getAsJsonArray("accounts");
    }
}
