/*
 * Walks the CA settings screen opened from the Me tab. With a downloaded certificate but no stamp,
 * the modify-sign row draws a stamp and closes the screen. Reopened, the stamp row shows the stamp
 * picture, the certificate row shows an info dialog, update reports nothing to update, and clear,
 * once confirmed, removes both certificate and stamp.
 */
package com.fentedex.prescribe;

import android.app.Dialog;
import android.widget.ImageView;

import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.prescribe.activity.SettingCaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingCaActivityTest extends PrescribeTestCase {

    /** The Me tab's CA row (shown once a certificate is on the device) opens the CA settings. */
    private SettingCaActivity openFromMeTab() {
        Fragment me = MeIntent.openMeFragment();
        show(me);
        tap(me.getView().findViewById(com.fentedex.moudle_me.R.id.rl_ca));
        return open(SettingCaActivity.class);
    }

    @Test
    public void stampPictureCertificateUpdateAndClear() {
        // The certificate is downloaded against a separate Host activity because no screen is open
        // yet, and putCaAccount records the phone as the CA account.
        BJCASDK.getInstance().certDown(Robolectric.buildActivity(Host.class).setup().get(), CA_CLIENT, PHONE, m -> {
        });
        com.fentedex.common.utils.SharedPreferenceUtils.putCaAccount(PHONE);
        SettingCaActivity ca = openFromMeTab();
        assertFalse(CaUtil.isHasStamp(ca));

        tap(ca.findViewById(R.id.rl_modify_sign));
        assertEquals("设置个人签章成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ca.isFinishing());
        assertTrue(CaUtil.isHasStamp(ca));

        ca = openFromMeTab();
        tap(ca.findViewById(R.id.rl_personal_sign));
        Dialog picture = ShadowDialog.getLatestDialog();
        // The test recognises the stamp picture by the stampPic_ text in the image's content
        // description.
        assertTrue(String.valueOf(((ImageView) ((android.view.ViewGroup) picture.findViewById(android.R.id.content)).getChildAt(0))
                .getContentDescription()).contains("stampPic_"));
        picture.dismiss();

        tap(ca.findViewById(R.id.rl_personal_cert));
        assertEquals("证书信息", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        tap(ca.findViewById(R.id.btn_update));
        assertEquals("证书无需更新", ShadowToast.getTextOfLatestToast());

        // Clear asks for confirmation first; afterwards neither the certificate nor the stamp
        // picture remains.
        tap(ca.findViewById(R.id.btn_clear));
        confirmDialog();
        assertEquals("证书已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(CaUtil.isHasCert(ca));
        assertNull(BJCASDK.getInstance().getStampPic(ca));
    }
}
