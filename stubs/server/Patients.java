package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Server stand-in: the doctor's patients and their consultations (patients.json). A consultation
 * waits (fgAccept "0", sdActive "0"), goes on once accepted (fgAccept "1"), and ends as done
 * (sdActive "1") or failed (sdActive "2": sdFailCancel "22" refused, "23" exited). Also the face
 * check's parameters (needed unless the doctor passed one in the last 24 hours) and group messages.
 */
public class Patients {
    static final long FACE_VALID_MS = 24 * 3600 * 1000L;
    static final String BAD_STATE = "0218000001";

    static void register(DoctorServer server) throws IOException {
        server.seed("patients");
        server.state.add("faceChecks", new JsonObject());
        server.state.add("groupMessages", new JsonArray());
        server.on("business/srvequity/inquiry/list", request -> {
            List<JsonObject> all = consultations(server, request);
            List<JsonObject> waiting = filter(all, "0", "0");
            List<JsonObject> ongoing = filter(all, "1", "0");
            Set<String> served = new HashSet<>();
            for (JsonObject c : all) {
                if ("1".equals(str(c, "fgAccept"))) {
                    served.add(str(c, "idPern"));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("queryInquiryCurrent", String.valueOf(waiting.size() + ongoing.size()));
            answer.addProperty("queryInquirySum", String.valueOf(all.size()));
            answer.addProperty("queryPatientS", String.valueOf(served.size()));
            answer.addProperty("countUnConsulting", String.valueOf(waiting.size()));
            answer.addProperty("countConsultingList", String.valueOf(ongoing.size()));
            answer.addProperty("countFinishConsult", String.valueOf(all.size() - waiting.size() - ongoing.size()));
            answer.add("unConsultingList", rows(server, waiting));
            answer.add("consultingList", rows(server, ongoing));
            return answer;
        });
        server.on("business/srvequity/inquiring/list", request -> {
            List<JsonObject> ongoing = filter(consultations(server, request), "1", "0");
            ongoing.removeIf(c -> !request.param("cdSv").isEmpty() && !request.param("cdSv").equals(str(c, "cdSv")));
            return rows(server, ongoing);
        });
        server.on("business/srvequity/inquiry/finish/list", request -> {
            List<JsonObject> ended = new ArrayList<>();
            for (JsonObject c : consultations(server, request)) {
                if (!"0".equals(str(c, "sdActive"))) {
                    ended.add(c);
                }
            }
            int current = Math.max(1, Integer.parseInt(request.param("current")));
            int size = Math.max(1, Integer.parseInt(request.param("size")));
            int from = Math.min(ended.size(), (current - 1) * size);
            JsonObject page = new JsonObject();
            page.add("records", rows(server, ended.subList(from, Math.min(ended.size(), from + size))));
            page.addProperty("total", ended.size());
            return page;
        });
        server.on("business/srvequity/consulting/information/detail", request -> {
            JsonObject c = find(server, request);
            JsonObject detail = c.deepCopy();
            copyPatient(patient(server, str(c, "idPern")), detail);
            detail.add("diseaseAtch", JsonParser.parseString(Files.addresses(server, c.get("diseaseAtch").toString())));
            return detail;
        });
        server.on("business/srvequity/receive/diagnosis", request -> {
            JsonObject c = move(server, request, "0", "该咨询已不能接诊");
            c.addProperty("fgAccept", "1");
            c.addProperty("dtmAccept", System.currentTimeMillis());
            JsonObject answer = new JsonObject();
            answer.addProperty("pernIdentifier", str(patient(server, str(c, "idPern")), "pernIdentifier"));
            return answer;
        });
        server.on("business/srvequity/refuse/diagnosis", request -> end(move(server, request, "0", "该咨询已不能拒诊"), "2", "22", request));
        server.on("business/srvequity/retreat/diagnosis", request -> end(move(server, request, "1", "该咨询已不能退诊"), "2", "23", request));
        server.on("business/srvequity/end/diagnosis", request -> end(move(server, request, "1", "该咨询已不能结束"), "1", "", request));
        server.on("business/srvequity/face/verification", request -> {
            String idEmp = str(Sessions.account(server, request), "idEmp");
            JsonElement last = server.state.getAsJsonObject("faceChecks").get(idEmp);
            JsonObject answer = new JsonObject();
            answer.addProperty("needFace", last == null || System.currentTimeMillis() - last.getAsLong() > FACE_VALID_MS);
            String order = "FACE" + idEmp + System.nanoTime();
            String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            answer.addProperty("order", order);
            answer.addProperty("faceId", UUID.randomUUID().toString());
            answer.addProperty("nonce", nonce);
            answer.addProperty("appId", "IDA0FACE01");
            answer.addProperty("sign", sha1("IDA0FACE01" + order + nonce + idEmp));
            answer.addProperty("keyLicence", "standin-licence");
            return answer;
        });
        server.on("business/srvequity/face/verification/success", request -> {
            String idEmp = str(Sessions.account(server, request), "idEmp");
            server.state.getAsJsonObject("faceChecks").addProperty(idEmp, System.currentTimeMillis());
            return null;
        });
        server.on("basedata/message/im/batchsend/create", request -> {
            String idEmp = str(Sessions.account(server, request), "idEmp");
            JsonObject body = request.json();
            String content = request.param("content").trim();
            if (content.isEmpty() || content.length() > 800) {
                throw new DoctorServer.ApiError(BAD_STATE, "群发内容需为1-800个字");
            }
            JsonArray accounts = body.has("idAccounts") ? body.getAsJsonArray("idAccounts") : new JsonArray();
            if (accounts.size() == 0) {
                throw new DoctorServer.ApiError(BAD_STATE, "请选择患者");
            }
            for (JsonElement account : accounts) {
                boolean mine = false;
                for (JsonElement p : server.state.getAsJsonArray("patients")) {
                    mine |= idEmp.equals(str(p.getAsJsonObject(), "idEmp")) && account.getAsString().equals(str(p.getAsJsonObject(), "idAccount"));
                }
                if (!mine) {
                    throw new DoctorServer.ApiError(BAD_STATE, "患者不存在：" + account.getAsString());
                }
            }
            JsonObject message = new JsonObject();
            message.addProperty("idEmp", idEmp);
            message.addProperty("content", content);
            message.add("idAccounts", accounts);
            message.add("imgs", body.has("imgs") ? body.get("imgs") : new JsonArray());
            server.state.getAsJsonArray("groupMessages").add(message);
            return null;
        });
        server.on("business/patientmanage/relations/reportrelation/list", request -> {
            String idEmp = str(Sessions.account(server, request), "idEmp");
            JsonArray list = new JsonArray();
            for (JsonElement p : server.state.getAsJsonArray("patients")) {
                if (idEmp.equals(str(p.getAsJsonObject(), "idEmp"))) {
                    list.add(p);
                }
            }
            return list;
        });
    }

    /** The signed-in doctor's consultations, newest first. */
    private static List<JsonObject> consultations(DoctorServer server, DoctorServer.Request request) throws DoctorServer.ApiError {
        List<JsonObject> list = consultations(server, str(Sessions.account(server, request), "idEmp"));
        list.sort(Comparator.comparingLong((JsonObject c) -> c.get("dtmMedService").getAsLong()).reversed());
        return list;
    }

    /** The consultations of the doctor idEmp, in stored order. */
    static List<JsonObject> consultations(DoctorServer server, String idEmp) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : server.state.getAsJsonArray("consultations")) {
            if (idEmp.equals(str(c.getAsJsonObject(), "idEmp"))) {
                list.add(c.getAsJsonObject());
            }
        }
        return list;
    }

    static List<JsonObject> filter(List<JsonObject> list, String fgAccept, String sdActive) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            if (fgAccept.equals(str(c, "fgAccept")) && sdActive.equals(str(c, "sdActive"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** List rows: the consultation with its patient, its state's name and a last message. */
    private static JsonArray rows(DoctorServer server, List<JsonObject> list) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : list) {
            JsonObject row = c.deepCopy();
            copyPatient(patient(server, str(c, "idPern")), row);
            row.addProperty("naSdActive", stateName(c));
            JsonObject last = Chat.lastMessage(server, str(c, "idPerform"));
            if (last == null) {
                last = new JsonObject();
                last.addProperty("content", "[]");
                last.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        .format(new Date(c.has("dtmAccept") ? c.get("dtmAccept").getAsLong() : c.get("dtmMedService").getAsLong())));
            }
            row.add("lastImMessageVO", last);
            rows.add(row);
        }
        return rows;
    }

    private static String stateName(JsonObject c) {
        switch (str(c, "sdActive")) {
            case "0":
                return "1".equals(str(c, "fgAccept")) ? "接诊中" : "待接诊";
            case "1":
                return "已完成";
            default:
                return "22".equals(str(c, "sdFailCancel")) ? "已拒诊" : "23".equals(str(c, "sdFailCancel")) ? "已退诊退费" : "已取消";
        }
    }

    private static void copyPatient(JsonObject patient, JsonObject into) {
        for (String key : new String[]{"nmPern", "nmSex", "age", "pernIdentifier", "avatorUrl"}) {
            into.add(key, patient.get(key));
        }
    }

    static JsonObject patient(DoctorServer server, String idPern) {
        JsonObject patient = DoctorServer.find(server.state.getAsJsonArray("patients"), "idPern", idPern);
        if (patient == null) {
            throw new IllegalStateException("No patient " + idPern);
        }
        return patient;
    }

    static JsonObject find(DoctorServer server, DoctorServer.Request request) throws DoctorServer.ApiError {
        for (JsonObject c : consultations(server, request)) {
            if (request.param("idPerform").equals(str(c, "idPerform"))) {
                return c;
            }
        }
        throw new DoctorServer.ApiError(BAD_STATE, "咨询不存在");
    }

    /** The consultation, which must still be going with the given fgAccept. */
    private static JsonObject move(DoctorServer server, DoctorServer.Request request, String fgAccept, String refusal) throws DoctorServer.ApiError {
        JsonObject c = find(server, request);
        if (!fgAccept.equals(str(c, "fgAccept")) || !"0".equals(str(c, "sdActive"))) {
            throw new DoctorServer.ApiError(BAD_STATE, refusal);
        }
        return c;
    }

    private static Object end(JsonObject c, String sdActive, String sdFailCancel, DoctorServer.Request request) {
        c.addProperty("sdActive", sdActive);
        c.addProperty("sdFailCancel", sdFailCancel);
        c.addProperty("reason", request.param("reason"));
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String sha1(String text) throws Exception {
        return DoctorServer.hex("SHA-1", text.getBytes(StandardCharsets.UTF_8));
    }
}
