/*
 * Serves the signed-in doctor's record from the shared state: each handler resolves the account
 * through Sessions, then reads or edits the doctor object stored under its idEmp. Base info
 * carries a version number that an update must echo, and saving it marks the real-name flag
 * passed. Certificate submission needs all three certificate types with pictures and puts the
 * physician audit under review, which then blocks base-info edits. The home-page handler builds
 * dinfo and auditInfo and hands the answer to Home for the rest. ID numbers must pass the weighted
 * check character and a strict, non-future birth date.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in: the doctor's own record (base info, real-name and +V flags, audits, avatar under
 * review, certificates sent), the ID card check, hospitals and the base data dictionary
 * (me.json). Audit flags: 1 under review, 2 passed, 9 failed.
 */
public class Me {
    static final String FAILED = "0200000001";
    static final String PHYSICIAN = "0102";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    /** Certificate types of the physician authentication and their names. */
    private static final String[][] CERTIFICATES = {{"23", "执业证书"}, {"22", "资格证书"}, {"21", "职称证书"}};

    static void register(DoctorServer server) throws IOException {
        server.seed("me");
        server.on("business/empmanage/homepage/detail", request -> home(server, request));
        server.on("business/empmanage/doctorAndAvatorAudit/detail", request -> detail(doctor(server, request)));
        server.on("business/empmanage/idtno/check", request -> {
            Sessions.account(server, request);
            String[] idCard = idCard(request.param("idtno"));
            if (idCard == null) {
                throw new DoctorServer.ApiError(FAILED, "身份证号码有误，请重新输入");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("sdSex", Integer.parseInt(idCard[0]));
            answer.put("bod", idCard[1]);
            return answer;
        });
        server.on("business/empmanage/baseinfo/create", request -> saveBaseInfo(server, request, true));
        server.on("business/empmanage/baseinfo/update", request -> saveBaseInfo(server, request, false));
        server.on("business/certificate/manage/audit/req/06/create", request -> {
            JsonObject doctor = doctor(server, request);
            if (request.param("avator").isEmpty()) {
                throw new DoctorServer.ApiError(FAILED, "请上传头像");
            }
            JsonObject audit = new JsonObject();
            audit.addProperty("url", request.param("avator"));
            audit.addProperty("fgAdt", 1);
            doctor.add("avatorAudit", audit);
            return 1;
        });
        server.on("business/certificate/manage/audit/req/0102/create", request -> submitCertificates(doctor(server, request), request));
        server.on("basedata/dictionary/hospital/querybycdregn", request -> hospitals(server, request, "cdRegn"));
        server.on("basedata/dictionary/hospital/queryhospitalbyname", request -> hospitals(server, request, "nmHospital"));
        server.on("basedata/dictionary/business/item/bathbycds/list", request -> {
            JsonElement cds = request.json().get("cds");
            String codes = cds == null ? "" : cds.isJsonArray() ? cds.getAsJsonArray().toString().replaceAll("[\\[\\]\"]", "") : cds.getAsString();
            JsonObject answer = new JsonObject();
            for (String code : codes.split(",")) {
                JsonElement items = server.state.getAsJsonObject("dictionary").get(code.trim());
                answer.add(code.trim(), items == null ? new JsonArray() : items);
            }
            return answer;
        });
    }

    /** The signed-in account's doctor record. */
    static JsonObject doctor(DoctorServer server, DoctorServer.Request request) throws DoctorServer.ApiError {
        JsonObject account = Sessions.account(server, request);
        return server.state.getAsJsonObject("doctors").getAsJsonObject(account.get("idEmp").getAsString());
    }

    /** The home page parts named by the tag (dInfo, auditInfo and Home's); all of them without a tag. */
    private static Object home(DoctorServer server, DoctorServer.Request request) throws DoctorServer.ApiError {
        JsonObject account = Sessions.account(server, request);
        JsonObject doctor = doctor(server, request);
        String tag = request.param("tag");
        JsonObject answer = new JsonObject();
        if (tag.isEmpty() || tag.contains("dInfo")) {
            JsonObject base = baseInfo(doctor);
            JsonObject dinfo = new JsonObject();
            dinfo.add("idEmp", account.get("idEmp"));
            dinfo.add("idAccount", account.get("idAccount"));
            dinfo.addProperty("nmEmp", base.has("nmEmp") ? base.get("nmEmp").getAsString() : account.get("nmEmp").getAsString());
            for (String key : new String[]{"avator", "cdHospital", "naCdHospital", "sdDept1", "naSdDept1", "sdDept2", "naSdDept2", "sdTitle", "naSdTitle"}) {
                dinfo.add(key, base.has(key) ? base.get(key) : JsonNull.INSTANCE);
            }
            dinfo.add("fgIdtstatus", doctor.get("fgIdtstatus"));
            dinfo.add("fgCertify", doctor.get("fgCertify"));
            answer.add("dinfo", dinfo);
        }
        if (tag.isEmpty() || tag.contains("auditInfo")) {
            JsonArray audits = new JsonArray();
            for (Map.Entry<String, JsonElement> audit : doctor.getAsJsonObject("audits").entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("cdProcess", audit.getKey());
                item.addProperty("fgAdt", audit.getValue().getAsString());
                audits.add(item);
            }
            answer.add("auditInfo", audits);
        }
        Home.addHomeInfo(server, account, tag, answer);
        return answer;
    }

    private static JsonObject baseInfo(JsonObject doctor) {
        JsonElement base = doctor.get("baseInfo");
        return base == null || base.isJsonNull() ? new JsonObject() : base.getAsJsonObject();
    }

    /** Base info (sex and birth read from the ID card), the avatar under review, the certificates sent. */
    private static Object detail(JsonObject doctor) {
        Map<String, Object> answer = new LinkedHashMap<>();
        JsonObject base = baseInfo(doctor).deepCopy();
        if (base.size() > 0) {
            String[] idCard = idCard(base.get("idtno").getAsString());
            if (idCard != null) {
                base.addProperty("sdSex", Integer.parseInt(idCard[0]));
                base.addProperty("bod", LocalDate.parse(idCard[1]).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        }
        answer.put("doctorBaseInfoVO", base.size() > 0 ? base : null);
        JsonElement avatar = doctor.get("avatorAudit");
        if (avatar != null && !avatar.isJsonNull()) {
            JsonObject vo = new JsonObject();
            vo.addProperty("cdProcess", "06");
            vo.add("fgAdt", avatar.getAsJsonObject().get("fgAdt"));
            JsonObject file = new JsonObject();
            file.add("nmFlPathUrl", avatar.getAsJsonObject().get("url"));
            JsonObject content = new JsonObject();
            content.add("idTatch", file);
            vo.add("contentReqObj", content);
            answer.put("avatorAuditVO", vo);
        }
        JsonArray certificates = doctor.getAsJsonArray("certificates");
        if (certificates.size() > 0) {
            JsonObject content = new JsonObject();
            content.addProperty("cdProcess", PHYSICIAN);
            content.add("auditInfo", certificates);
            JsonObject vo = new JsonObject();
            vo.addProperty("cdProcess", PHYSICIAN);
            vo.add("fgAdt", doctor.getAsJsonObject("audits").get(PHYSICIAN));
            vo.add("contentReqObj", content);
            answer.put("audit0102VO", vo);
        }
        return answer;
    }

    /**
     * Creates or updates the base info. A valid ID card completes the real-name check. Nothing can
     * change while the physician authentication is under review, and name and ID card stay as they
     * are once it passed.
     */
    private static Object saveBaseInfo(DoctorServer server, DoctorServer.Request request, boolean create) throws DoctorServer.ApiError {
        JsonObject doctor = doctor(server, request);
        JsonObject old = baseInfo(doctor);
        if (create && old.size() > 0) {
            throw new DoctorServer.ApiError(FAILED, "基本信息已存在");
        }
        if (!create && old.size() == 0) {
            throw new DoctorServer.ApiError(FAILED, "基本信息不存在");
        }
        JsonElement physician = doctor.getAsJsonObject("audits").get(PHYSICIAN);
        int audit = physician == null ? 0 : physician.getAsInt();
        if (audit == 1) {
            throw new DoctorServer.ApiError(FAILED, "认证审核中，暂不能修改");
        }
        if (audit == 2 && (!request.param("nmEmp").equals(old.get("nmEmp").getAsString())
                || !request.param("idtno").equals(old.get("idtno").getAsString()))) {
            throw new DoctorServer.ApiError(FAILED, "已完成医师认证，姓名和身份证号不能修改");
        }
        if (!create && !request.param("verNo").equals(old.get("verNo").getAsString())) {
            throw new DoctorServer.ApiError(FAILED, "信息已被修改，请刷新后重试");
        }
        if (request.param("nmEmp").isEmpty() || idCard(request.param("idtno")) == null
                || request.param("cdHospital").isEmpty() || request.param("naSdDept1").isEmpty()
                || request.param("naSdTitle").isEmpty()) {
            throw new DoctorServer.ApiError(FAILED, "请完整填写基本信息");
        }
        JsonObject base = new JsonObject();
        for (String key : new String[]{"nmEmp", "idtno", "cdHospital", "naCdHospital", "sdDept1", "naSdDept1", "sdDept2",
                "naSdDept2", "sdTitle", "naSdTitle", "desEmp", "specSkl"}) {
            base.addProperty(key, request.param(key));
        }
        base.addProperty("avator", old.has("avator") ? old.get("avator").getAsString() : "");
        base.addProperty("verNo", create ? 1 : old.get("verNo").getAsInt() + 1);
        doctor.add("baseInfo", base);
        doctor.addProperty("fgIdtstatus", 2);
        Sessions.account(server, request).addProperty("nmEmp", request.param("nmEmp"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("nmEmp", base.get("nmEmp").getAsString());
        answer.put("cdHospital", base.get("cdHospital").getAsString());
        answer.put("naCdHospital", base.get("naCdHospital").getAsString());
        answer.put("fgIdtstatus", 2);
        return answer;
    }

    /**
     * The certificate sections sent replace those of their type, each waiting for review; the
     * physician authentication goes to review. Refused, changing nothing, while a section is left
     * without pictures.
     */
    private static Object submitCertificates(JsonObject doctor, DoctorServer.Request request) throws DoctorServer.ApiError {
        JsonArray certificates = doctor.getAsJsonArray("certificates").deepCopy();
        for (JsonElement sent : request.json().getAsJsonArray("auditInfo")) {
            JsonObject section = sent.getAsJsonObject();
            certificates.remove(DoctorServer.find(certificates, "sdCerttp", section.get("sdCerttp").getAsString()));
            section.addProperty("fgAdtStatus", 0);
            certificates.add(section);
        }
        for (String[] type : CERTIFICATES) {
            JsonObject section = DoctorServer.find(certificates, "sdCerttp", type[0]);
            if (section == null || section.getAsJsonArray("idTatch").size() == 0) {
                throw new DoctorServer.ApiError(FAILED, "请上传" + type[1]);
            }
        }
        doctor.add("certificates", certificates);
        doctor.getAsJsonObject("audits").addProperty(PHYSICIAN, 1);
        return 1;
    }

    /** Hospitals whose region is the code given, or whose name holds the text given. */
    private static Object hospitals(DoctorServer server, DoctorServer.Request request, String by) throws DoctorServer.ApiError {
        Sessions.account(server, request);
        String value = request.param(by);
        JsonArray list = new JsonArray();
        for (JsonElement hospital : server.state.getAsJsonArray("hospitals")) {
            String field = hospital.getAsJsonObject().get(by).getAsString();
            if ("cdRegn".equals(by) ? field.equals(value) : !value.isEmpty() && field.contains(value)) {
                list.add(hospital);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("hospitalList", list);
        return answer;
    }

    /**
     * Sex (1 male, 2 female) and birth date (yyyy-MM-dd) of a valid 18 or 15 character ID card
     * number, or null: 18 characters carry a check character, 15 a birth year without its century.
     */
    static String[] idCard(String number) {
        String birth;
        char sex;
        if (number.matches("\\d{17}[\\dX]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (number.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != number.charAt(17)) {
                return null;
            }
            birth = number.substring(6, 14);
            sex = number.charAt(16);
        } else if (number.matches("\\d{15}")) {
            birth = "19" + number.substring(6, 12);
            sex = number.charAt(14);
        } else {
            return null;
        }
        try {
            LocalDate date = LocalDate.parse(birth, DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            if (date.isAfter(LocalDate.now())) {
                return null;
            }
            return new String[]{(sex - '0') % 2 == 1 ? "1" : "2", date.toString()};
        } catch (RuntimeException e) {
            return null;
        }
    }
}
