/*
 * Checks the sign step of prescription 1003 in three cases: a successful certificate sign, a sign
 * that fails because the certificate is cleared, and medicine warnings that send signing through
 * the analysis screen and a reason picker. Each test seeds the orders and stored step 2 so the
 * screen opens on the sign page, then installs a certificate and stamp against that screen. The
 * sign completes only after a delay, so the tests advance the main looper's clock by SIGN_DELAY
 * before checking toasts, the activity result and the server's prescription fields.
 */
package com.fentedex.prescribe;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.prescribe.activity.DoctorEnjoinAnalysisActivity;
import com.fentedex.prescribe.activity.OpenPrescribeActivity;
import com.fentedex.prescribe.widget.MedicineWarningDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrescriptionSigningTest extends PrescribeTestCase {
    /** What the certificate's signing waits before it signs. */
    private static final int SIGN_DELAY = 1500;

    /**
     * Joins the orders into one JSON array and stores step 2 so the screen opens on signing. The
     * certificate is set up after opening because the set-up takes the activity.
     */
    private OpenPrescribeActivity signPage(String... orders) {
        prescription("1003", MAIN_DIAGNOSIS, "[" + String.join(",", orders) + "]");
        SharedPreferenceUtils.putInt(Globe.SP_OPEN_PRESCRIBE + "1003", 2);
        OpenPrescribeActivity screen = openPrescription("1003");
        certificateWithStamp(screen);
        return screen;
    }

    private JsonObject rx() {
        return server.state.getAsJsonObject("prescriptions").getAsJsonObject("1003");
    }

    @Test
    public void signingReturnsTheSignedOrders() {
        OpenPrescribeActivity screen = signPage(order("O1", "M01", "苯磺酸氨氯地平片", "5"));
        tap(screen.findViewById(R.id.btn_next_step));
        // The sign completes only once the looper clock passes the delay.
        later(SIGN_DELAY);
        assertEquals("处方签名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        ShadowActivity result = shadowOf(screen);
        // On success the screen returns result code 200 with the signed orders JSON in
        // DoctorsSignJson. The server records sign status 2 and a prescription number, and the
        // stored step is reset to 0.
        assertEquals(200, result.getResultCode());
        assertTrue(result.getResultIntent().getStringExtra("DoctorsSignJson").contains("\"idMedord\":\"O1\""));
        assertEquals(2, rx().get("signStatus").getAsInt());
        assertEquals("NORX1003", rx().get("presNo").getAsString());
        assertEquals(0, SharedPreferenceUtils.getInt(Globe.SP_OPEN_PRESCRIBE + "1003", 0));
    }

    @Test
    public void aFailedCertificateSignOnlySaysWhy() {
        OpenPrescribeActivity screen = signPage(order("O1", "M01", "苯磺酸氨氯地平片", "5"));
        tap(screen.findViewById(R.id.btn_next_step));
        // The certificate is cleared between the tap and the delayed sign, so the sign fails: the
        // screen stays open and the server gets no sign status.
        BJCASDK.getInstance().clearCert(screen);
        later(SIGN_DELAY);
        assertEquals("证书不存在，请先下载证书", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(rx().has("signStatus"));
    }

    @Test
    public void warningsLeadToTheAnalysisWhichSignsWithAReason() {
        // These three orders give two findings in the server's check, the first about a single
        // dose over a 10mg maximum.
        OpenPrescribeActivity screen = signPage(order("O1", "M01", "苯磺酸氨氯地平片", "20"),
                order("O2", "M02", "缬沙坦胶囊", "80"), order("O3", "M03", "厄贝沙坦片", "150"));
        View next = screen.findViewById(R.id.btn_next_step);
        tap(next);
        MedicineWarningDialog warning = (MedicineWarningDialog) screen.getSupportFragmentManager().findFragmentByTag("MedicineWarningDialog");
        assertEquals("发现2条用药风险，请确认后签署", ((TextView) warning.getView().findViewById(R.id.tv_content)).getText().toString());
        // Change closes the warning and returns to the orders step, whose button label is checked.
        tap(warning.getView().findViewById(R.id.tv_change));
        assertEquals("下一步，签名", text(screen, R.id.btn_next_step));

        // Details: the analysis screen; "change" goes back to the orders.
        tap(next);
        // Two taps are needed again: one from the orders step to the sign page, and one to sign
        // and raise the warning.
        tap(next);
        warning = (MedicineWarningDialog) screen.getSupportFragmentManager().findFragmentByTag("MedicineWarningDialog");
        tap(warning.getView().findViewById(R.id.tv_look_details));
        // The analysis screen is started for a result. The test builds it by hand from the same
        // intent and later hands its result back with receiveResult.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        DoctorEnjoinAnalysisActivity analysis = Robolectric.buildActivity(DoctorEnjoinAnalysisActivity.class, request).setup().get();
        idle();
        assertEquals("发现2条用药风险，请确认后签署", text(analysis, R.id.tv_hint));
        RecyclerView findings = analysis.findViewById(R.id.recycler_view);
        assertEquals(2, findings.getAdapter().getItemCount());
        assertEquals("剂量：单次剂量超过最大剂量10mg", ((TextView) row(findings, 0).findViewById(R.id.tv_desc)).getText().toString());
        // Changed finishes the analysis screen, and its result brings the prescription screen back
        // to the orders step.
        tap(analysis.findViewById(R.id.tv_changed));
        assertTrue(analysis.isFinishing());
        shadowOf(screen).receiveResult(request, shadowOf(analysis).getResultCode(), null);
        assertEquals("下一步，签名", text(screen, R.id.btn_next_step));

        // Confirm: a reason is needed; with one the orders are signed and both screens close.
        tap(next);
        tap(next);
        tap(((MedicineWarningDialog) screen.getSupportFragmentManager().findFragmentByTag("MedicineWarningDialog")).getView().findViewById(R.id.tv_look_details));
        request = shadowOf(screen).getNextStartedActivityForResult().intent;
        analysis = Robolectric.buildActivity(DoctorEnjoinAnalysisActivity.class, request).setup().get();
        idle();
        // Confirm opens a popup of sign reasons; submitting with none checked only shows a toast.
        tap(analysis.findViewById(R.id.tv_confirm));
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        tap(pop.findViewById(R.id.tv_submit));
        assertEquals("请填写签署理由", ShadowToast.getTextOfLatestToast());
        RecyclerView causes = pop.findViewById(R.id.recycler_view);
        assertEquals("患者长期服用，耐受良好", ((TextView) row(causes, 0).findViewById(R.id.tv_desc)).getText().toString());
        // Checking the first reason, which the server records as ME1, lets submit sign after the
        // delay. The analysis closes, and its result then finishes the prescription screen with
        // 200.
        row(causes, 0).findViewById(R.id.cb_state).performClick();
        tap(pop.findViewById(R.id.tv_submit));
        later(SIGN_DELAY);
        assertEquals("处方签名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(analysis.isFinishing());
        assertEquals("[\"ME1\"]", rx().get("signReasonIds").toString());
        shadowOf(screen).receiveResult(request, shadowOf(analysis).getResultCode(), null);
        assertTrue(screen.isFinishing());
        assertEquals(200, shadowOf(screen).getResultCode());
    }
}
