/*
 * Robolectric checks of the record form, reached through the prescribe row of the service list.
 * The setup stores audit info and a certify flag for an authenticated doctor. The record's state
 * on the fake server decides whether the row opens the form or the status screen, so openPrescribe
 * takes the expected screen class. One case submits an empty form and uploads each missing item in
 * the order its toasts ask for, then checks the record saved under "recordAudits". The other seeds
 * a rejected record and checks the numbered reasons, the removal of the rejected header and the
 * resubmission.
 */
package com.fentedex.prescribe;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.constant.Globe;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.widget.UploadImageView;
import com.fentedex.prescribe.activity.HospitalRecordActivity;
import com.fentedex.prescribe.activity.RecordStatusActivity;
import com.fentedex.prescribe.activity.ServicePermissionActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HospitalRecordActivityTest extends PrescribeTestCase {

    @Before
    public void authenticated() {
        // The stored audit info and certify flag set up the authenticated doctor the method name
        // describes, so the service list does not stop on authentication.
        SharedPreferenceUtils.putString(Globe.AUDIT_INFO, "[{\"cdProcess\":\"0102\",\"fgAdt\":\"2\"}]");
        SharedPreferenceUtils.putInt(Globe.FG_CERTIFY, 2);
    }

    /** The service list's prescribe row, and the screen it opens for the record's state. */
    private <T extends android.app.Activity> T openPrescribe(Class<T> screen) {
        PrescribeIntent.openServicePermissionActivity();
        ServicePermissionActivity list = open(ServicePermissionActivity.class);
        idle();
        // Row 1 is the prescribe row; the screen it opens is passed in because it depends on the
        // record's state on the server.
        tap(row(list.findViewById(R.id.rv_list), 1));
        return open(screen);
    }

    private void submitSays(HospitalRecordActivity form, String toast) {
        tap(form.findViewById(R.id.btn_next));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void uploadCertificate(HospitalRecordActivity form, int gridId) throws Exception {
        RecyclerView grid = form.findViewById(gridId);
        // The last tile of a certificate grid is its add tile, whose image view id comes from the
        // moudle_me module.
        tap(row(grid, grid.getAdapter().getItemCount() - 1).findViewById(com.fentedex.moudle_me.R.id.iv_img));
        pickAndUpload();
    }

    /**
     * Finds the item of one sdCerttp and fails naming that type if it is absent.
     */
    private JsonObject item(JsonArray items, String type) {
        for (int i = 0; i < items.size(); i++) {
            if (type.equals(items.get(i).getAsJsonObject().get("sdCerttp").getAsString())) return items.get(i).getAsJsonObject();
        }
        throw new AssertionError(type);
    }

    @Test
    public void eachMissingItemIsAskedForInTurnThenTheRecordGoesToReview() throws Exception {
        HospitalRecordActivity form = openPrescribe(HospitalRecordActivity.class);
        // The ID card number comes filled in for the signed-in doctor.
        assertEquals("110105198001010016", text(form, R.id.tv_id_card));
        // Each later album pick returns one image.
        gallery(1);

        // Submitting reports only the first missing item, so each upload moves the form on to the
        // next toast in this fixed order.
        submitSays(form, "请上传头像");
        tap(form.findViewById(R.id.ll_upload_header));
        pickAndUpload();
        submitSays(form, "请上传身份证正面");
        tap(form.findViewById(R.id.iv_id_card_pos));
        pickAndUpload();
        submitSays(form, "请上传身份证反面");
        tap(form.findViewById(R.id.iv_id_card_neg));
        pickAndUpload();
        submitSays(form, "请上传执业证书");
        uploadCertificate(form, com.fentedex.moudle_me.R.id.rv_practising_certificate);
        submitSays(form, "请上传资格证书");
        uploadCertificate(form, com.fentedex.moudle_me.R.id.rv_qualification_certificate);
        submitSays(form, "请上传职称证书");
        uploadCertificate(form, com.fentedex.moudle_me.R.id.rv_title_certificate);
        submitSays(form, "请阅读并同意《备案协议》");

        // Agreed: sent; with no certificate yet the stamp is set up, then the record's status opens.
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(form.findViewById(R.id.btn_next));
        // With no certificate yet, submitting first sets up the personal stamp (this toast) and
        // then sends the record.
        assertEquals("设置个人签章成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        RecordStatusActivity status = open(RecordStatusActivity.class);
        assertEquals("备案中", text(status, R.id.tv_status));
        // The saved record sits under the account A1001 and the key "12".
        JsonObject record = server.state.getAsJsonObject("recordAudits").getAsJsonObject("A1001").getAsJsonObject("12");
        assertEquals(1, record.get("fgAdt").getAsInt());
        JsonArray items = record.getAsJsonObject("contentReqObj").getAsJsonArray("auditInfo");
        // The ID card item carries both uploaded sides together with the card number.
        assertEquals(2, item(items, "01").getAsJsonArray("idTatch").size());
        assertEquals("110105198001010016", item(items, "01").get("idCert").getAsString());
        assertTrue(item(items, "25").getAsJsonArray("idTatch").get(0).getAsJsonObject().get("nmFlPathUrl").getAsString().startsWith(server.url()));
    }

    @Test
    public void rejectedItemsShowNumberedReasonsAndMustBeRedone() throws Exception {
        String file = server.url() + "files/old";
        // Template for a passed item; substring(1) drops its opening brace so it can be joined
        // after a "sdCerttp" key.
        String passed = "{\"fgAdtStatus\":2,\"idTatch\":[{\"nmFlPathUrl\":\"" + file + "\",\"nmFlPathUrl_style\":\"" + file + "\",\"sdVwagl\":\"9\"}]";
        JsonObject records = new JsonObject();
        // A rejected record (fgAdt 9) whose items 25, 21 and 24 are rejected with reasons and
        // whose items 01, 23 and 22 passed.
        records.add("12", JsonParser.parseString("{\"fgAdt\":9,\"contentReqObj\":{\"auditInfo\":["
                + "{\"sdCerttp\":\"25\",\"fgAdtStatus\":9,\"sdRejReason\":\"照片模糊,背景不符\",\"descAdt\":\"请重新拍摄\",\"idTatch\":[{\"nmFlPathUrl\":\"" + file
                + "\",\"nmFlPathUrl_style\":\"" + file + "s," + file + "m," + file + "b\"}]},"
                + "{\"sdCerttp\":\"01\",\"idCert\":\"110105198001010016\",\"fgAdtStatus\":2,\"idTatch\":[{\"nmFlPathUrl\":\"" + file + "\",\"sdVwagl\":\"1\"},{\"nmFlPathUrl\":\"" + file + "\",\"sdVwagl\":\"2\"}]},"
                + "{\"sdCerttp\":\"23\"," + passed.substring(1) + "},{\"sdCerttp\":\"22\"," + passed.substring(1) + "},"
                + "{\"sdCerttp\":\"21\",\"fgAdtStatus\":9,\"descAdt\":\"请上传清晰照片\",\"idTatch\":[{\"nmFlPathUrl\":\"" + file + "\"}]},"
                + "{\"sdCerttp\":\"24\",\"fgAdtStatus\":9,\"sdRejReason\":\"签名不清晰\",\"idTatch\":[{\"nmFlPathUrl_style\":\"" + file + "\"}]}]}}"));
        server.state.getAsJsonObject("recordAudits").add("A1001", records);

        // Rejected: the status screen lists the reasons; re-applying opens the form.
        RecordStatusActivity status = openPrescribe(RecordStatusActivity.class);
        assertEquals("备案失败", text(status, R.id.tv_status));
        // One reason row for each of the three rejected items.
        assertEquals(3, ((RecyclerView) status.findViewById(R.id.rv_reason)).getAdapter().getItemCount());
        assertEquals("重新申请", text(status, R.id.btn_confirm));
        tap(status.findViewById(R.id.btn_confirm));
        assertTrue(status.isFinishing());
        HospitalRecordActivity form = open(HospitalRecordActivity.class);

        // The comma-separated sdRejReason is split and descAdt appended, numbered in turn: two
        // reasons plus one description give (1) to (3).
        assertEquals("(1)照片模糊(2)背景不符(3)请重新拍摄", text(form, R.id.tv_reason_content));
        assertEquals("(1)签名不清晰", text(form, R.id.tv_ca_reason_content));
        assertEquals("(1)请上传清晰照片", text(form, R.id.tv_title_reason));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_title_reason).getVisibility());
        // The practising reason line stays hidden, while the title line shows its reason.
        assertEquals(View.GONE, form.findViewById(R.id.tv_pra_reason).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.sign_shadow).getVisibility());

        // The rejected header can be removed; the form then asks for one and sends nothing.
        UploadImageView header = form.findViewById(R.id.iv_header);
        assertTrue(header.isShowDel());
        // An ACTION_UP at the header's top right corner hits its delete control.
        header.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, header.getWidth() - 1, 1, 0));
        assertEquals(false, header.isShowDel());
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        submitSays(form, "请上传头像");
        // Nothing was sent: the server's record still has fgAdt 9.
        assertEquals(9, records.getAsJsonObject("12").get("fgAdt").getAsInt());
        gallery(1);
        tap(form.findViewById(R.id.ll_upload_header));
        pickAndUpload();
        // Once the header is back, submitting names the next rejected item, then the signature
        // after it.
        submitSays(form, "职称证书未通过审核，请重新上传");
        uploadCertificate(form, com.fentedex.moudle_me.R.id.rv_title_certificate);
        submitSays(form, "电子签名未通过审核，请重新设置");
        tap(form.findViewById(R.id.iv_sign));
        assertEquals("设置个人签章成功", ShadowToast.getTextOfLatestToast());

        tap(form.findViewById(R.id.btn_next));
        assertTrue(form.isFinishing());
        // The status screen gets the saved record as the "reviewDetail" extra, now under review
        // with fgAdt 1.
        assertEquals(1, JsonParser.parseString(open(RecordStatusActivity.class).getIntent().getStringExtra("reviewDetail"))
                .getAsJsonObject().get("fgAdt").getAsInt());
        JsonArray items = server.state.getAsJsonObject("recordAudits").getAsJsonObject("A1001").getAsJsonObject("12")
                .getAsJsonObject("contentReqObj").getAsJsonArray("auditInfo");
        assertEquals(2, item(items, "21").getAsJsonArray("idTatch").size());
        // The rejected header item goes back with its fgAdtStatus reset to 0.
        assertEquals(0, item(items, "25").get("fgAdtStatus").getAsInt());
    }
}
