package com.fentedex.prescribe;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.fentedex.common.bean.PrescribeDetailVo;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.moudle_me.MeTestCase;
import com.fentedex.moudle_patient.api.PatientApiServiceUtils;
import com.fentedex.prescribe.activity.OpenPrescribeActivity;
import com.google.gson.JsonParser;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seeded doctor signed in as login leaves it (account id, phone, name, service phone), device permissions granted;
 * the Me tab's host for the screens it opens.
 */
public abstract class PrescribeTestCase extends MeTestCase {
    static final String PHONE = "13800138000";
    static final String CA_CLIENT = "YOUR_CA_CLIENT_ID";

    @Before
    public void signInTheDoctor() {
        // Screens of earlier tests stay subscribed to the default bus; each test gets its own.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        JsonObject account = signIn();
        SharedPreferenceUtils.putString(Globe.SP_IDACCOUNT, account.get("idAccount").getAsString());
        SharedPreferenceUtils.putPhoneNum(PHONE);
        SharedPreferenceUtils.putString(Globe.NMEMP, "张明远");
        SharedPreferenceUtils.putString(Globe.SERVICE_PHONE, "4008001234");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A certificate of this phone on the device, with a stamp drawn, as the CA set-up leaves them. */
    void certificateWithStamp(Activity activity) {
        BJCASDK.getInstance().certDown(activity, CA_CLIENT, PHONE, msg -> {
        });
        BJCASDK.getInstance().drawStamp(activity, CA_CLIENT, msg -> {
        });
        SharedPreferenceUtils.putCaAccount(PHONE);
    }

    /**
     * The prescription screen of a consultation as the chat opens it: the prescribe service open,
     * the detail asked from the server, its JSON handed on.
     */
    OpenPrescribeActivity openPrescription(String idPerform) {
        server.state.getAsJsonObject("openedServices").getAsJsonObject("E1001").addProperty("S02", "SV2");
        Map<String, Object> param = new HashMap<>();
        param.put("idPerform", idPerform);
        PrescribeDetailVo detail = PatientApiServiceUtils.createService().prescribeDetail(param).blockingFirst().getData();
        PrescribeIntent.openPrescribeActivity(idPerform, GsonUtils.getInstance().toJson(detail), false);
        return open(OpenPrescribeActivity.class);
    }

    /** Diagnoses and orders of a consultation's prescription on the server (JSON arrays). */
    void prescription(String idPerform, String diagnoses, String orders) {
        JsonObject rx = JsonParser.parseString("{\"idPerform\":\"" + idPerform + "\",\"idMroup\":\"MS" + idPerform
                + "\",\"idMedpres\":\"RX" + idPerform + "\",\"verNo\":1,\"diagnoses\":" + diagnoses + ",\"orders\":" + orders + "}").getAsJsonObject();
        server.state.getAsJsonObject("prescriptions").add(idPerform, rx);
    }

    /** An order of a seeded medicine on the server, as JSON. */
    static String order(String id, String cdOrditem, String name, String dose) {
        return "{\"idMedord\":\"" + id + "\",\"cdOrditem\":\"" + cdOrditem + "\",\"nmOrditem\":\"" + name + "\",\"mediSpec\":\"\",\"naPdunitBas\":\"盒\","
                + "\"nmDosageUnit\":\"mg\",\"quanUnitSrv\":\"" + dose + "\",\"nmUsage\":\"口服\",\"nmFreqca\":\"每日一次\",\"daynumOrd\":\"7\",\"quantity\":\"1\",\"verNo\":1}";
    }

    static final String MAIN_DIAGNOSIS = "[{\"idMeddiag\":\"D90\",\"fgMain\":\"1\",\"cdDiagMaj\":\"I10\",\"nmDiagMaj\":\"原发性高血压\",\"verNo\":1}]";

    /** Lets the main thread's clock run on. */
    void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** "Select photo" in the picture sheet that is open, then the wait for the upload to end. */
    void pickAndUpload() throws Exception {
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.fentedex.common.R.id.tv_select_photo).performClick();
        idle();
        long end = System.currentTimeMillis() + 20000;
        while (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            assertTrue("upload timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            later(100);
        }
    }

    /** Taps the confirm button of the app's two-button dialog that is showing. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.fentedex.common.R.id.tv_ok).performClick();
    }
}
