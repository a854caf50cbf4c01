package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Server stand-in: consultation chats (chat.json). The chat history is what the IM service reports
 * after storing each message (the IM stand-in posts to basedata/message/im/callback as Tencent IM's
 * after-send callback does), after chat.json's older history. A record's msgord is its time in
 * seconds followed by its seq right-padded to 8 digits, cut to 18: the form the app builds from a
 * message to ask for the page before it. Also the consultation's state for the chat, whether a
 * case record (else advice) is due and written, its prescription (detail, e-prescription URL,
 * finished) and the quick replies (dictionary "imDQuickReply"). Prescriptions and case records
 * join the prescribe module's: one prescription and one record per consultation (signStatus 2:
 * signed; cdMedMroupStatus "2": written); prescribing needs service S02 opened.
 */
public class Chat {

    static void register(DoctorServer server) throws IOException {
        server.seed("chat");
        JsonArray seeded = (JsonArray) server.state.remove("imMessages");
        server.state.add("imMessages", new JsonArray());
        for (JsonElement e : seeded) {
            JsonObject m = e.getAsJsonObject();
            long time = parse(str(m, "time"));
            int seq = 1;
            for (JsonElement r : server.state.getAsJsonArray("imMessages")) {
                seq += pair(r.getAsJsonObject(), str(m, "fuid"), str(m, "tuid")) ? 1 : 0;
            }
            JsonObject body = new JsonObject();
            body.addProperty("From_Account", str(m, "fuid"));
            body.addProperty("To_Account", str(m, "tuid"));
            body.addProperty("MsgSeq", seq);
            body.addProperty("MsgRandom", 1000 + seq);
            body.addProperty("MsgTime", time);
            body.addProperty("MsgId", "s" + seq + "-" + time + "-" + (1000 + seq));
            body.addProperty("CloudCustomData", str(m, "idorder"));
            JsonObject element = new JsonObject();
            JsonObject content = new JsonObject();
            if (m.has("card")) {
                element.addProperty("MsgType", "TIMCustomElem");
                content.addProperty("Data", m.get("card").toString());
            } else {
                element.addProperty("MsgType", "TIMTextElem");
                content.addProperty("Text", str(m, "text"));
            }
            element.add("MsgContent", content);
            JsonArray msgBody = new JsonArray();
            msgBody.add(element);
            body.add("MsgBody", msgBody);
            store(server, body);
        }
        server.on("basedata/message/im/callback", request -> {
            store(server, request.json());
            return null;
        });
        server.on("basedata/message/im/chat/history/list", request -> {
            Sessions.account(server, request);
            String doc = request.param("docImUid");
            String pern = request.param("pernImUid");
            return page(server, r -> pair(r, doc, pern), request.param("msgSeq"), request.param("msgSize"));
        });
        server.on("basedata/message/im/order/history/list", request -> {
            Sessions.account(server, request);
            String idOrder = request.param("idOrder");
            return page(server, r -> idOrder.equals(str(r, "idorder")), "", request.param("msgSize"));
        });
        server.on("basedata/message/im/record/delete", request -> {
            Sessions.account(server, request);
            JsonArray all = server.state.getAsJsonArray("imMessages");
            for (int i = 0; i < all.size(); i++) {
                if (request.param("msgKey").equals(str(all.get(i).getAsJsonObject(), "msgKey"))) {
                    all.remove(i);
                    return null;
                }
            }
            throw new DoctorServer.ApiError(Patients.BAD_STATE, "消息不存在");
        });
        server.on("business/srvequity/performrecord/state", request -> {
            JsonObject c = Patients.find(server, request);
            JsonObject state = new JsonObject();
            state.addProperty("fgAccept", str(c, "fgAccept"));
            state.addProperty("sdActive", str(c, "sdActive"));
            return state;
        });
        server.on("business/phrmed/med/mroup/check", request -> {
            JsonObject c = Patients.find(server, request);
            JsonElement record = server.state.getAsJsonObject("caseRecords").get(str(c, "idPerform"));
            JsonObject state = new JsonObject();
            // a patient seen at a hospital before comes for a follow-up: a case record (and
            // prescriptions); else consultation advice
            state.addProperty("medStatus", "1".equals(str(c, "fgMedHospital")));
            state.addProperty("mroupStatus", record != null && "2".equals(str(record.getAsJsonObject(), "cdMedMroupStatus")));
            return state;
        });
        server.on("business/phrmed/pres/url/detail", request -> {
            Sessions.account(server, request);
            for (Map.Entry<String, JsonElement> e : server.state.getAsJsonObject("prescriptions").entrySet()) {
                JsonObject rx = e.getValue().getAsJsonObject();
                if (request.param("presId").equals(str(rx, "idMedpres")) && rx.has("urlPres")) {
                    JsonObject url = new JsonObject();
                    url.add("urlPres", rx.get("urlPres"));
                    return url;
                }
            }
            throw new DoctorServer.ApiError(Patients.BAD_STATE, "电子处方单未生成");
        });
        server.on("business/srvequity/med/pres/complete/state", request -> {
            JsonElement rx = server.state.getAsJsonObject("prescriptions").get(str(Patients.find(server, request), "idPerform"));
            // none begun, none with medicines, or signed
            return rx == null || rx.getAsJsonObject().getAsJsonArray("orders").size() == 0
                    || "2".equals(str(rx.getAsJsonObject(), "signStatus"));
        });
    }

    /** The newest message of a consultation, as the lists show it; null when it has none. */
    static JsonObject lastMessage(DoctorServer server, String idPerform) {
        JsonArray page = page(server, r -> idPerform.equals(str(r, "idorder")), "", "1");
        if (page.size() == 0) {
            return null;
        }
        JsonObject last = new JsonObject();
        last.add("content", page.get(0).getAsJsonObject().get("content"));
        last.add("time", page.get(0).getAsJsonObject().get("time"));
        return last;
    }

    /** A message the IM service stored, in the form of its after-send callback. */
    private static void store(DoctorServer server, JsonObject body) {
        long time = body.get("MsgTime").getAsLong();
        String seq = str(body, "MsgSeq");
        StringBuilder ord = new StringBuilder(time + seq);
        for (int i = seq.length(); i < 8; i++) {
            ord.append('0');
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", str(body, "MsgId"));
        r.addProperty("fuid", str(body, "From_Account"));
        r.addProperty("tuid", str(body, "To_Account"));
        r.addProperty("idorder", str(body, "CloudCustomData"));
        r.addProperty("msgord", ord.length() > 18 ? ord.substring(0, 18) : ord.toString());
        r.addProperty("msgtype", "C2C");
        r.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time * 1000)));
        r.addProperty("content", body.get("MsgBody").toString());
        r.addProperty("msgKey", seq + "_" + str(body, "MsgRandom") + "_" + time);
        server.state.getAsJsonArray("imMessages").add(r);
    }

    /** Up to size records that match and come before msgord before (all when empty), newest first. */
    private static JsonArray page(DoctorServer server, Predicate<JsonObject> which, String before, String size) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("imMessages")) {
            JsonObject r = e.getAsJsonObject();
            if (which.test(r) && (before.isEmpty() || Long.parseLong(str(r, "msgord")) < Long.parseLong(before))) {
                list.add(0, r);
            }
        }
        // stable: records of one msgord stay newest first
        list.sort(Comparator.comparingLong((JsonObject r) -> Long.parseLong(str(r, "msgord"))).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject r : list.subList(0, Math.min(list.size(), Integer.parseInt(size)))) {
            page.add(r);
        }
        return page;
    }

    private static boolean pair(JsonObject r, String a, String b) {
        return a.equals(str(r, "fuid")) && b.equals(str(r, "tuid")) || b.equals(str(r, "fuid")) && a.equals(str(r, "tuid"));
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    private static String str(JsonObject o, String key) {
        return Patients.str(o, key);
    }
}
