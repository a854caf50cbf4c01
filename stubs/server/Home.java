package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Server stand-in: the home page's parts (the doctor's teams, IM account, services opened, red
 * dots and patient statistics), the doctor's IM account with a fresh user sig, the education
 * articles (home.json) and the doctor's QR code, a picture of the scene and the doctor's id served
 * under /files/. Red dots count the consultations waiting for the doctor; statistics come from the
 * doctor's patients and the blood pressure of their consultations.
 */
public class Home {
    static final long DAY_MS = 24 * 3600 * 1000L;

    static void register(DoctorServer server) throws IOException {
        server.seed("home");
        server.on("business/patientmanage/iminfo/detail", request -> {
            String idEmp = Patients.str(Sessions.account(server, request), "idEmp");
            server.state.getAsJsonObject("imSigs").addProperty(idEmp, UUID.randomUUID().toString());
            return imInfo(server, idEmp);
        });
        server.on("edu/index/eduList", request -> server.state.get("eduArticles"));
        server.on("business/empmanage/orcode/detail", request -> {
            JsonObject account = Sessions.account(server, request);
            JsonElement audit = Me.doctor(server, request).getAsJsonObject("audits").get(Me.PHYSICIAN);
            if (audit == null || audit.getAsInt() != 2) {
                throw new DoctorServer.ApiError(Me.FAILED, "认证成功后才可使用此功能");
            }
            // the doctor's code for the scene, as a QR picture served from here
            JsonObject code = new JsonObject();
            code.addProperty("scene", request.param("sceneStr"));
            code.add("idEmp", account.get("idEmp"));
            String name = "qrcode_" + Patients.str(account, "idEmp") + "_" + request.param("sceneStr") + ".png";
            server.files.put(name, qrPicture(code.toString()));
            return server.url() + "files/" + name;
        });
    }

    /** A QR picture (PNG) of the text: black modules on white, with the quiet zone around. */
    private static byte[] qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * Adds to the home page answer the parts the tag names (all of them without a tag): teams to
     * dinfo, baseInfo, thirdInfo, serviceInfo, reddot (doctorRedDotVO), statisInfo (patientData).
     */
    static void addHomeInfo(DoctorServer server, JsonObject account, String tag, JsonObject answer) {
        String idEmp = Patients.str(account, "idEmp");
        JsonObject dinfo = answer.getAsJsonObject("dinfo");
        if (dinfo != null) {
            JsonArray orgs = member(server, "doctorOrgs", idEmp);
            dinfo.addProperty("fgJoinOrg", orgs.size() > 0);
            dinfo.add("idOrg", orgs.size() > 0 ? orgs.get(0).getAsJsonObject().get("idOrg") : JsonNull.INSTANCE);
            dinfo.add("docOrgItemViewVOList", orgs);
        }
        if (tag.isEmpty()) {
            JsonObject baseInfo = new JsonObject();
            baseInfo.add("customerSerTel", server.state.get("customerSerTel"));
            answer.add("baseInfo", baseInfo);
            JsonObject thirdInfo = new JsonObject();
            thirdInfo.add("imInfo", imInfo(server, idEmp));
            answer.add("thirdInfo", thirdInfo);
            answer.add("serviceInfo", serviceInfo(server, idEmp));
        }
        if (tag.isEmpty() || tag.contains("reddot")) {
            int waiting = Patients.filter(Patients.consultations(server, idEmp), "0", "0").size();
            JsonObject reddot = new JsonObject();
            reddot.addProperty("unReadCount", waiting);
            reddot.addProperty("menu_10007", waiting);
            answer.add("doctorRedDotVO", reddot);
        }
        if (tag.isEmpty() || tag.contains("statisInfo")) {
            answer.add("patientData", patientData(server, idEmp));
        }
    }

    /**
     * Patients in total and new in the last day (first consultation), and the share of patients
     * whose latest blood pressure is under 140/90, now and its change against a day ago.
     */
    private static JsonObject patientData(DoctorServer server, String idEmp) {
        long now = System.currentTimeMillis();
        int total = 0;
        int added = 0;
        List<JsonObject> consultations = Patients.consultations(server, idEmp);
        for (JsonElement p : server.state.getAsJsonArray("patients")) {
            if (!idEmp.equals(Patients.str(p.getAsJsonObject(), "idEmp"))) {
                continue;
            }
            total++;
            long first = Long.MAX_VALUE;
            for (JsonObject c : consultations) {
                if (Patients.str(p.getAsJsonObject(), "idPern").equals(Patients.str(c, "idPern"))) {
                    first = Math.min(first, c.get("dtmMedService").getAsLong());
                }
            }
            added += now - first < DAY_MS ? 1 : 0;
        }
        double qualified = qualifiedShare(server, idEmp, now);
        JsonObject data = new JsonObject();
        data.addProperty("pataient_total", total);
        data.addProperty("pataient_increased_nm", added);
        data.addProperty("pataient_qualified", qualified);
        data.addProperty("pataient_qualified_increased", qualified - qualifiedShare(server, idEmp, now - DAY_MS));
        return data;
    }

    /** Of the patients with a reading before the time, the share whose latest one is under 140/90. */
    private static double qualifiedShare(DoctorServer server, String idEmp, long before) {
        Map<String, JsonObject> latest = new HashMap<>();
        for (JsonObject c : Patients.consultations(server, idEmp)) {
            long time = c.get("dtmMedService").getAsLong();
            JsonObject last = latest.get(Patients.str(c, "idPern"));
            if (time < before && !Patients.str(c, "noSp").isEmpty() && (last == null || last.get("dtmMedService").getAsLong() < time)) {
                latest.put(Patients.str(c, "idPern"), c);
            }
        }
        int ok = 0;
        for (JsonObject c : latest.values()) {
            ok += Integer.parseInt(Patients.str(c, "noSp")) < 140 && Integer.parseInt(Patients.str(c, "noDp")) < 90 ? 1 : 0;
        }
        return latest.isEmpty() ? 0 : ok / (double) latest.size();
    }

    /**
     * The services the prescribe module keeps (services, openedServices): each service's code with
     * fgShelfStatus 1 once the doctor opened it.
     */
    private static JsonArray serviceInfo(DoctorServer server, String idEmp) {
        JsonArray list = new JsonArray();
        JsonElement opened = server.state.getAsJsonObject("openedServices").get(idEmp);
        for (JsonElement service : server.state.getAsJsonArray("services")) {
            JsonObject info = new JsonObject();
            info.add("cdSv", service.getAsJsonObject().get("cdSvs"));
            info.addProperty("fgShelfStatus", opened != null && opened.getAsJsonObject().has(service.getAsJsonObject().get("idSvs").getAsString()) ? 1 : 0);
            list.add(info);
        }
        return list;
    }

    /** The doctor's IM account; the user sig is issued on the first ask. */
    private static JsonObject imInfo(DoctorServer server, String idEmp) {
        JsonObject sigs = server.state.getAsJsonObject("imSigs");
        if (!sigs.has(idEmp)) {
            sigs.addProperty(idEmp, UUID.randomUUID().toString());
        }
        JsonObject info = new JsonObject();
        info.add("imAppId", server.state.get("imAppId"));
        info.addProperty("imUserIdentifier", "doc_" + idEmp);
        info.add("imUserSig", sigs.get(idEmp));
        return info;
    }

    private static JsonArray member(DoctorServer server, String name, String idEmp) {
        JsonElement list = server.state.getAsJsonObject(name).get(idEmp);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }
}
