package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static server.DoctorServer.find;

/**
 * Server stand-in: the doctor's services and the hospital record (备案, audit process "12") that opens
 * prescribing; the prescription of a consultation (chief complaint, diagnoses, at most five orders,
 * the rational-use check and signing); the consultation's case record; the doctor's memos; the disease
 * and medicine dictionaries (prescribe.json). Record flags: 0 not applied, 1 in review, 9
 * rejected, 12 approved; item flags 2 passed, 9 rejected.
 */
public class Prescribe {
    static final String FAILED = "0219000001";
    static final String NOT_OPENED = "0219000029";
    static final int MAX_ORDERS = 5;
    private static final String[] RECORD_ITEMS = {"25", "01", "23", "22", "21"};

    static void register(DoctorServer server) throws IOException {
        server.seed("prescribe");
        server.state.addProperty("prescribeSeq", 0);
        server.on("business/srvpkg/svs/my/list", request -> {
            JsonObject opened = opened(server, request);
            JsonArray list = new JsonArray();
            for (JsonElement e : server.state.getAsJsonArray("services")) {
                JsonObject service = e.getAsJsonObject().deepCopy();
                JsonElement id = opened.get(service.get("idSvs").getAsString());
                service.addProperty("idService", id == null ? "" : id.getAsString());
                list.add(service);
            }
            return list;
        });
        server.on("business/certificate/common/audit/detail", request -> {
            JsonObject account = Sessions.account(server, request);
            if (!account.get("idAccount").getAsString().equals(request.param("idUsrReq"))) {
                throw new DoctorServer.ApiError(FAILED, "无权查看该审核");
            }
            JsonElement record = records(server, request).get(request.param("cdProcess"));
            return record != null ? record : blankRecord(Me.doctor(server, request));
        });
        server.on("business/certificate/manage/audit/req/12/create", request -> apply(server, request));
        server.on("business/phrmed/med/pres/detail", request -> {
            if (!opened(server, request).has("S02")) {
                throw new DoctorServer.ApiError(NOT_OPENED, "您还未开通处方服务，请先开通");
            }
            return detail(server, request.param("idPerform"));
        });
        server.on("business/phrmed/person/med/mroup/create", request -> {
            JsonObject rx = byField(server, request, "idMroup", request.param("idMroup"));
            rx.addProperty("mainChief", request.param("mainChief"));
            return rx.get("verNo").getAsInt();
        });
        server.on("business/phrmed/med/diag/create", request -> {
            JsonObject rx = byField(server, request, "idMroup", request.param("idMedService"));
            String fgMain = request.param("fgMain");
            if ("1".equals(fgMain) && find(rx.getAsJsonArray("diagnoses"), "fgMain", "1") != null) {
                throw new DoctorServer.ApiError(FAILED, "主要诊断已存在");
            }
            JsonObject diag = new JsonObject();
            diag.addProperty("idMeddiag", "D" + next(server));
            diag.addProperty("idMedService", rx.get("idMroup").getAsString());
            diag.addProperty("fgMain", fgMain);
            copy(request.json(), diag, "cdDiagMaj", "nmDiagMaj", "descDiag");
            diag.addProperty("verNo", 1);
            rx.getAsJsonArray("diagnoses").add(diag);
            return diag;
        });
        server.on("business/phrmed/med/diag/update", request -> {
            JsonObject diag = item(server, request, "diagnoses", "idMeddiag");
            copy(request.json(), diag, "cdDiagMaj", "nmDiagMaj", "descDiag");
            return diag;
        });
        server.on("business/phrmed/med/diag/delete", request -> remove(server, request, "diagnoses", "idMeddiag"));
        server.on("business/phrmed/ord/pres/create", request -> {
            JsonObject rx = byField(server, request, "idMedpres", request.param("idMedpres"));
            if (rx.getAsJsonArray("orders").size() >= MAX_ORDERS) {
                throw new DoctorServer.ApiError(FAILED, "一张处方最多开" + MAX_ORDERS + "种药品");
            }
            JsonObject medicine = find(server.state.getAsJsonArray("medicines"), "cdOrditem", request.param("cdOrditem"));
            if (medicine == null) {
                throw new DoctorServer.ApiError(FAILED, "药品不存在");
            }
            JsonObject order = new JsonObject();
            order.addProperty("idMedord", "O" + next(server));
            copy(medicine, order, "cdOrditem", "nmOrditem", "mediSpec", "naPdunitBas", "nmDosageUnit");
            order.addProperty("idMedpres", rx.get("idMedpres").getAsString());
            dosage(request.json(), order);
            order.addProperty("verNo", 1);
            rx.getAsJsonArray("orders").add(order);
            return order;
        });
        server.on("business/phrmed/ord/pres/update", request -> {
            JsonObject order = item(server, request, "orders", "idMedord");
            dosage(request.json(), order);
            return order;
        });
        server.on("business/phrmed/ord/pres/delete", request -> remove(server, request, "orders", "idMedord"));
        server.on("business/phrmed/ord/pres/sign/rationalUse/create", request -> sign(server, request));
        server.on("business/phrmed/ord/pres/sign/rationalUse/callback/create", request -> {
            JsonElement results = request.json().get("medOrdPresSignCallBacks");
            for (JsonElement e : results == null ? new JsonArray() : results.getAsJsonArray()) {
                JsonObject result = e.getAsJsonObject();
                JsonObject rx = byField(server, request, "idMedpres", result.get("idMedpres").getAsString());
                JsonElement pending = rx.get("uniqueId");
                if (pending == null || !pending.getAsString().equals(result.get("uniqueId").getAsString())) {
                    throw new DoctorServer.ApiError(FAILED, "签名数据已失效，请重新签署");
                }
                rx.remove("uniqueId");
                rx.addProperty("signStatus", result.get("signStatus").getAsInt());
                if (result.get("signStatus").getAsInt() == 2) {
                    rx.addProperty("presNo", result.get("presNo").getAsString());
                    rx.addProperty("signReason", request.param("menoName"));
                    rx.add("signReasonIds", request.json().get("menoIds"));
                }
            }
            return 1;
        });
        server.on("business/phrmed/person/new/edition/med/mroup/detail/", request -> {
            consultation(server, request, request.param("idPerform"));
            return caseRecord(server, request.param("idPerform"));
        });
        server.on("business/phrmed/med/mroup/create", request -> {
            consultation(server, request, request.param("idPerform"));
            JsonObject record = caseRecord(server, request.param("idPerform"));
            if (!record.get("idMroup").getAsString().equals(request.param("idMroup"))
                    || !record.get("verNo").getAsString().equals(request.param("verNo"))) {
                throw new DoctorServer.ApiError(FAILED, "病历已被修改，请刷新后重试");
            }
            record.addProperty("healthGuidance", request.param("healthGuidance"));
            record.addProperty("cdMedMroupStatus", request.param("cdMedMroupStatus"));
            record.addProperty("verNo", record.get("verNo").getAsInt() + 1);
            return record.get("verNo").getAsInt();
        });
        server.on("basedata/dictionary/disease/list", request -> search(server, "diseases", "nmDisease", request));
        server.on("business/medicplan/medicine/v2/list", request -> search(server, "medicines", "nmOrditem", request));
        server.on("business/base/param/memo/query", request -> {
            JsonArray memos = new JsonArray();
            for (JsonElement e : memos(server, request)) {
                JsonObject memo = e.getAsJsonObject();
                if (memo.get("cdMemoType").getAsString().equals(request.param("cdMemoType"))
                        && memo.get("cdMemoGroup").getAsString().equals(request.param("cdMemoGroup"))
                        && memo.get("memoTitle").getAsString().contains(request.param("memoTitle"))) {
                    memos.add(memo);
                }
            }
            JsonArray groups = new JsonArray();
            if (memos.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("cdMemoGroup", request.param("cdMemoGroup"));
                group.add("dcomMemoVOS", memos);
                groups.add(group);
            }
            return groups;
        });
        server.on("business/base/param/memo/save", request -> {
            JsonArray memos = memos(server, request);
            if (!Sessions.account(server, request).get("idEmp").getAsString().equals(request.param("idEmp"))) {
                throw new DoctorServer.ApiError(FAILED, "无权保存");
            }
            if (request.param("memoTitle").isEmpty() || request.param("memoContent").isEmpty()) {
                throw new DoctorServer.ApiError(FAILED, "请完善信息后保存");
            }
            JsonObject memo = new JsonObject();
            memo.addProperty("idMemo", "ME" + next(server));
            copy(request.json(), memo, "cdMemoType", "cdMemoGroup", "memoStatus", "memoTitle", "memoContent");
            memos.add(memo);
            return 1;
        });
    }

    /** The prescription detail of a consultation as the app opens it. */
    public static JsonObject detail(DoctorServer server, String idPerform) throws DoctorServer.ApiError {
        JsonObject rx = prescription(server, idPerform);
        JsonObject consultation = consultation(server, null, idPerform);
        JsonObject patient = find(server.state.getAsJsonArray("patients"), "idPern", consultation.get("idPern").getAsString());
        JsonObject base = server.state.getAsJsonObject("doctors").getAsJsonObject(consultation.get("idEmp").getAsString())
                .getAsJsonObject("baseInfo");
        JsonObject info = new JsonObject();
        copy(rx, info, "idMroup", "idMedpres", "verNo");
        copy(patient, info, "nmPern", "nmSex");
        info.addProperty("age", patient.get("age").getAsInt());
        info.addProperty("nmDeptPhy", base.get("naSdDept2").getAsString());
        info.add("dhmtcMedDiagInfoVOList", rx.get("diagnoses"));
        info.add("dhmtcMedOrdPresInfoVOList", rx.get("orders"));
        JsonObject answer = new JsonObject();
        answer.addProperty("fgModifyMedDiag", 1);
        answer.add("dhmtcMedPres4InfoVO", info);
        return answer;
    }

    /**
     * The rational-use check: a dose above the medicine's largest single dose, or two medicines of
     * one kind, is a warning. With warnings the orders are signed only with a reason.
     */
    private static Object sign(DoctorServer server, DoctorServer.Request request) throws DoctorServer.ApiError {
        JsonObject rx = prescription(server, consultation(server, request, request.param("idPerform")).get("idPerform").getAsString());
        JsonArray orders = rx.getAsJsonArray("orders");
        JsonElement ids = request.json().get("idMedords");
        if (orders.size() == 0 || ids == null || ids.getAsJsonArray().size() != orders.size()) {
            throw new DoctorServer.ApiError(FAILED, "医嘱已变更，请刷新后重试");
        }
        JsonArray warnings = new JsonArray();
        Map<String, String> kinds = new HashMap<>();
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            if (!ids.getAsJsonArray().contains(order.get("idMedord"))) {
                throw new DoctorServer.ApiError(FAILED, "医嘱已变更，请刷新后重试");
            }
            JsonObject medicine = find(server.state.getAsJsonArray("medicines"), "cdOrditem", order.get("cdOrditem").getAsString());
            String name = order.get("nmOrditem").getAsString();
            if (order.get("quanUnitSrv").getAsDouble() > medicine.get("maxDose").getAsDouble()) {
                warnings.add(warning(name, "剂量", "单次剂量超过最大剂量" + medicine.get("maxDose").getAsString() + medicine.get("nmDosageUnit").getAsString()));
            }
            String kind = medicine.get("category").getAsString();
            if (kinds.containsKey(kind)) {
                warnings.add(warning(name, "重复用药", "与" + kinds.get(kind) + "同属" + kind));
            }
            kinds.put(kind, name);
        }
        boolean reason = !request.param("menoName").isEmpty()
                || request.json().has("menoIds") && request.json().getAsJsonArray("menoIds").size() > 0;
        JsonObject answer = new JsonObject();
        if (warnings.size() > 0) {
            JsonObject detail = new JsonObject();
            detail.addProperty("summary", "发现" + warnings.size() + "条用药风险，请确认后签署");
            detail.add("resultData", warnings);
            answer.add("rationalUseDetail", detail);
        }
        answer.addProperty("reasonable", warnings.size() == 0 || reason);
        if (warnings.size() == 0 || reason) {
            String uniqueId = "U" + next(server);
            rx.addProperty("uniqueId", uniqueId);
            JsonObject data = new JsonObject();
            data.addProperty("uniqueId", uniqueId);
            data.addProperty("idMedService", rx.get("idMroup").getAsString());
            data.addProperty("idMedpres", rx.get("idMedpres").getAsString());
            data.add("idMedords", ids);
            data.addProperty("presNo", "NO" + rx.get("idMedpres").getAsString());
            JsonArray signData = new JsonArray();
            signData.add(data);
            answer.add("signData", signData);
        }
        return answer;
    }

    /** Checks the record application (header, both ID card sides, each certificate) and puts it in review. */
    private static Object apply(DoctorServer server, DoctorServer.Request request) throws DoctorServer.ApiError {
        Sessions.account(server, request);
        JsonObject records = records(server, request);
        JsonElement old = records.get("12");
        if (old != null && old.getAsJsonObject().get("fgAdt").getAsInt() == 1) {
            throw new DoctorServer.ApiError(FAILED, "备案审核中，请勿重复提交");
        }
        JsonElement items = request.json().get("auditInfo");
        String[] names = {"头像", "身份证", "执业证书", "资格证书", "职称证书"};
        for (int i = 0; i < RECORD_ITEMS.length; i++) {
            JsonObject item = items == null ? null : find(items.getAsJsonArray(), "sdCerttp", RECORD_ITEMS[i]);
            int files = 0;
            for (JsonElement f : item == null || !item.has("idTatch") ? new JsonArray() : item.getAsJsonArray("idTatch")) {
                JsonElement url = f.getAsJsonObject().get("nmFlPathUrl");
                files += url != null && !url.getAsString().isEmpty() ? 1 : 0;
            }
            if (files < ("01".equals(RECORD_ITEMS[i]) ? 2 : 1)) {
                throw new DoctorServer.ApiError(FAILED, "请上传" + names[i]);
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("cdProcess", "12");
        content.add("auditInfo", items);
        JsonObject record = new JsonObject();
        record.addProperty("fgAdt", 1);
        record.add("contentReqObj", content);
        records.add("12", record);
        return 1;
    }

    /** A record not applied for: the items to fill, with what the doctor's authentication already holds. */
    private static JsonObject blankRecord(JsonObject doctor) {
        JsonElement base = doctor.get("baseInfo");
        JsonArray items = new JsonArray();
        for (String type : RECORD_ITEMS) {
            JsonObject item = new JsonObject();
            item.addProperty("sdCerttp", type);
            item.addProperty("fgAdtStatus", 0);
            JsonObject certificate = find(doctor.getAsJsonArray("certificates"), "sdCerttp", type);
            item.add("idTatch", certificate == null ? new JsonArray() : certificate.get("idTatch").deepCopy());
            if ("01".equals(type)) {
                item.add("idCert", base.isJsonObject() ? base.getAsJsonObject().get("idtno") : null);
            }
            items.add(item);
        }
        JsonObject content = new JsonObject();
        content.addProperty("cdProcess", "12");
        content.add("auditInfo", items);
        JsonObject record = new JsonObject();
        record.addProperty("fgAdt", 0);
        record.add("contentReqObj", content);
        return record;
    }

    /** The record audits of the signed-in account, by process. */
    static JsonObject records(DoctorServer server, DoctorServer.Request request) throws DoctorServer.ApiError {
        return own(server, request, "recordAudits", "idAccount", new JsonObject()).getAsJsonObject();
    }

    /** The opened services of the signed-in doctor: idSvs to idService. */
    private static JsonObject opened(DoctorServer server, DoctorServer.Request request) throws DoctorServer.ApiError {
        return own(server, request, "openedServices", "idEmp", new JsonObject()).getAsJsonObject();
    }

    /** The consultation, which must be the signed-in doctor's when a request is given. */
    private static JsonObject consultation(DoctorServer server, DoctorServer.Request request, String idPerform) throws DoctorServer.ApiError {
        JsonObject c = find(server.state.getAsJsonArray("consultations"), "idPerform", idPerform);
        if (c == null || request != null && !c.get("idEmp").equals(Sessions.account(server, request).get("idEmp"))) {
            throw new DoctorServer.ApiError(FAILED, "问诊不存在");
        }
        return c;
    }

    /** The consultation's prescription, made on first use. */
    private static JsonObject prescription(DoctorServer server, String idPerform) {
        JsonObject all = server.state.getAsJsonObject("prescriptions");
        if (!all.has(idPerform)) {
            JsonObject rx = new JsonObject();
            rx.addProperty("idPerform", idPerform);
            rx.addProperty("idMroup", "MS" + idPerform);
            rx.addProperty("idMedpres", "RX" + idPerform);
            rx.addProperty("verNo", 1);
            rx.add("diagnoses", new JsonArray());
            rx.add("orders", new JsonArray());
            all.add(idPerform, rx);
        }
        return all.getAsJsonObject(idPerform);
    }

    /** The consultation's case record, made on first use; it shows the prescription's orders. */
    private static JsonObject caseRecord(DoctorServer server, String idPerform) {
        JsonObject all = server.state.getAsJsonObject("caseRecords");
        if (!all.has(idPerform)) {
            JsonObject record = new JsonObject();
            record.addProperty("idMroup", "MR" + idPerform);
            record.addProperty("verNo", 1);
            record.addProperty("healthGuidance", "");
            all.add(idPerform, record);
        }
        JsonObject record = all.getAsJsonObject(idPerform);
        record.add("dhmtcMedOrdPresInfoVoList", prescription(server, idPerform).get("orders"));
        return record;
    }

    /** The signed-in doctor's prescription whose field has the value. */
    private static JsonObject byField(DoctorServer server, DoctorServer.Request request, String field, String value) throws DoctorServer.ApiError {
        for (Map.Entry<String, JsonElement> e : server.state.getAsJsonObject("prescriptions").entrySet()) {
            JsonObject rx = e.getValue().getAsJsonObject();
            if (rx.get(field).getAsString().equals(value)) {
                consultation(server, request, e.getKey());
                return rx;
            }
        }
        throw new DoctorServer.ApiError(FAILED, "处方不存在");
    }

    /** A diagnosis or order of the doctor's prescriptions, its version moved on. */
    private static JsonObject item(DoctorServer server, DoctorServer.Request request, String list, String idField) throws DoctorServer.ApiError {
        for (Map.Entry<String, JsonElement> e : server.state.getAsJsonObject("prescriptions").entrySet()) {
            JsonObject item = find(e.getValue().getAsJsonObject().getAsJsonArray(list), idField, request.param(idField));
            if (item != null) {
                consultation(server, request, e.getKey());
                item.addProperty("verNo", item.get("verNo").getAsInt() + 1);
                return item;
            }
        }
        throw new DoctorServer.ApiError(FAILED, "记录不存在");
    }

    private static Object remove(DoctorServer server, DoctorServer.Request request, String list, String idField) throws DoctorServer.ApiError {
        for (Map.Entry<String, JsonElement> e : server.state.getAsJsonObject("prescriptions").entrySet()) {
            JsonArray items = e.getValue().getAsJsonObject().getAsJsonArray(list);
            JsonObject item = find(items, idField, request.param(idField));
            if (item != null) {
                consultation(server, request, e.getKey());
                items.remove(item);
                return 1;
            }
        }
        throw new DoctorServer.ApiError(FAILED, "记录不存在");
    }

    /** Sets the dose (a positive number), usage, frequency, days and quantity of an order. */
    private static void dosage(JsonObject from, JsonObject order) throws DoctorServer.ApiError {
        try {
            if (Double.parseDouble(from.get("quanUnitSrv").getAsString()) <= 0) {
                throw new NumberFormatException();
            }
        } catch (RuntimeException e) {
            throw new DoctorServer.ApiError(FAILED, "剂量有误");
        }
        copy(from, order, "quanUnitSrv", "sdUsage", "nmUsage", "sdFreqca", "nmFreqca", "daynumOrd", "quantity", "nmMediExcess");
    }

    private static JsonObject warning(String name, String type, String content) {
        JsonObject w = new JsonObject();
        w.addProperty("nmOrditem", name);
        w.addProperty("typeName", type);
        w.addProperty("content", content);
        return w;
    }

    /** Dictionary entries whose name holds the keyword. */
    private static Object search(DoctorServer server, String list, String nameField, DoctorServer.Request request) throws DoctorServer.ApiError {
        Sessions.account(server, request);
        JsonArray records = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(nameField).getAsString().contains(request.param("keyword"))) {
                records.add(e);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("records", records);
        return answer;
    }

    private static JsonArray memos(DoctorServer server, DoctorServer.Request request) throws DoctorServer.ApiError {
        return own(server, request, "memos", "idEmp", new JsonArray()).getAsJsonArray();
    }

    /** The signed-in account's entry (by its id field) of a state object, made empty on first use. */
    private static JsonElement own(DoctorServer server, DoctorServer.Request request, String stateKey, String idField, JsonElement empty) throws DoctorServer.ApiError {
        String id = Sessions.account(server, request).get(idField).getAsString();
        JsonObject all = server.state.getAsJsonObject(stateKey);
        if (!all.has(id)) {
            all.add(id, empty);
        }
        return all.get(id);
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            JsonElement v = from.get(field);
            if (v != null && !v.isJsonNull()) {
                to.add(field, v.deepCopy());
            }
        }
    }

    private static int next(DoctorServer server) {
        int seq = server.state.get("prescribeSeq").getAsInt() + 1;
        server.state.addProperty("prescribeSeq", seq);
        return seq;
    }
}
