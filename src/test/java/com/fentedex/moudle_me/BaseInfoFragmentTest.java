/*
 * Tests the doctor's basic-info screen. openInfo() signs in, stores the real-name flag and a
 * physician audit state both in shared preferences and on the doctor record, and then opens the
 * screen by its route. The tests type into fields and tap the pickers and the save button. They
 * check which fields lock for each pairing of real-name flag and audit state, and how ID-card
 * input fills in sex and birth date. They also cover the order in which save rejects missing
 * fields, and what a save or an avatar upload writes to the doctor record and to preferences.
 */
package com.fentedex.moudle_me;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.constant.Globe;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.moudle_me.info.hospital.HospitalActivity;
import com.fentedex.moudle_me.info.userInfo.baseInfo.UserInfoActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseInfoFragmentTest extends MeTestCase {

    /** The basic-info screen as the Me tab's avatar opens it. */
    private UserInfoActivity openInfo(boolean realName, int physicianAudit) {
        signIn();
        SharedPreferenceUtils.putBoolean(Globe.FG_IDT_STATUS, realName);
        // The audit goes into the local AUDIT_INFO list with fgAdt as a quoted string, and into
        // the record's audits under 0102 as a number, so the local and server states agree.
        SharedPreferenceUtils.putString(Globe.AUDIT_INFO, "[{\"cdProcess\":\"0102\",\"fgAdt\":\"" + physicianAudit + "\"}]");
        doctor().getAsJsonObject("audits").addProperty("0102", physicianAudit);
        MeIntent.openUserInfoActivity("", "");
        UserInfoActivity screen = open(UserInfoActivity.class);
        idle();
        return screen;
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // Idling after setText lets work started by the text change, such as the ID-card check,
        // finish before the next assertion.
        idle();
    }

    private void save(Activity screen) {
        tap(screen.findViewById(R.id.but_save));
    }

    @Test
    public void loadsStoredInfoForEditingAndSavesIt() {
        UserInfoActivity screen = openInfo(true, 0);
        // With audit 0 and real-name done, the avatar row shows and the fields hold the stored
        // doctor's values.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_head_root).getVisibility());
        assertEquals("张明远", text(screen, R.id.et_about_me_name));
        assertEquals("110105198001010016", text(screen, R.id.et_about_me_idCard));
        assertEquals("男", text(screen, R.id.tv_about_me_sex));
        assertEquals("1980-01-01", text(screen, R.id.tv_about_me_birth));
        assertEquals("北京朝阳医院", text(screen, R.id.tv_about_me_hospital));
        assertEquals("心血管内科", text(screen, R.id.tv_about_me_department2));
        assertEquals("主治医师", text(screen, R.id.tv_about_me_title));
        // Real-name done: name and ID card stay; the rest can be changed.
        assertFalse(screen.findViewById(R.id.et_about_me_name).isFocusable());
        assertTrue(screen.findViewById(R.id.et_about_me_major).isFocusable());
        type(screen, R.id.et_about_me_major, "高血压、心力衰竭");
        // The typed skills land in baseInfo.specSkl, and the record's verNo reads 2 after this
        // save.
        save(screen);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = doctor().getAsJsonObject("baseInfo");
        assertEquals("高血压、心力衰竭", stored.get("specSkl").getAsString());
        assertEquals(2, stored.get("verNo").getAsInt());
    }

    @Test
    public void fieldsLockWhileInReviewAndAfterVerification() {
        // Audit 1 (in review) hides the avatar row, makes the skills field unfocusable and
        // disables save.
        UserInfoActivity screen = openInfo(true, 1);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_head_root).getVisibility());
        assertFalse(screen.findViewById(R.id.et_about_me_major).isFocusable());
        assertFalse(screen.findViewById(R.id.but_save).isEnabled());
        // The dialog on screen before the taps is captured, so finding it still the latest proves
        // that neither tap opened a new one.
        Dialog loading = ShadowDialog.getLatestDialog();
        tap(screen.findViewById(R.id.tv_about_me_hospital));
        tap(screen.findViewById(R.id.et_about_me_name));
        assertEquals(loading, ShadowDialog.getLatestDialog());

        // Audit 2 (verified) makes the skills field and save usable again and removes the title
        // field's end drawable.
        screen = openInfo(true, 2);
        assertTrue(screen.findViewById(R.id.et_about_me_major).isFocusable());
        assertTrue(screen.findViewById(R.id.but_save).isEnabled());
        assertNull(((TextView) screen.findViewById(R.id.tv_about_me_title)).getCompoundDrawablesRelative()[2]);
        // Tapping the locked name pops a notice that the doctor is verified and must contact
        // customer service, with a contact-service button.
        tap(screen.findViewById(R.id.et_about_me_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您已完成医师认证，若要修改\n信息请联系客服",
                ((TextView) dialog.findViewById(com.fentedex.common.R.id.tv_msg)).getText().toString());
        assertEquals("联系客服", ((TextView) dialog.findViewById(com.fentedex.common.R.id.tv_ok)).getText().toString());

        // Real-name still to do: everything editable except an already chosen hospital.
        screen = openInfo(false, 0);
        assertTrue(screen.findViewById(R.id.et_about_me_name).isFocusable());
        // The hospital chosen earlier cannot be re-picked here even though the name is editable.
        assertFalse(screen.findViewById(R.id.tv_about_me_hospital).isClickable());
    }

    @Test
    public void idCardOf15Or18CharactersIsCheckedWithTheServer() {
        UserInfoActivity screen = openInfo(true, 0);
        // Seventeen characters is neither accepted length, so sex keeps the 男 it already showed.
        type(screen, R.id.et_about_me_idCard, "11010819850612002");
        assertEquals("男", text(screen, R.id.tv_about_me_sex));
        // In the 18-character layout, digits 7 to 14 give 19850612, which shows as 1985-06-12. The
        // 17th digit, 2, is even, so sex reads 女.
        type(screen, R.id.et_about_me_idCard, "110108198506120025");
        assertEquals("女", text(screen, R.id.tv_about_me_sex));
        assertEquals("1985-06-12", text(screen, R.id.tv_about_me_birth));
        // Only the final character differs from the accepted number, yet this one is rejected with
        // the "ID number is wrong" toast and sex is cleared.
        type(screen, R.id.et_about_me_idCard, "110108198506120026");
        assertEquals("身份证号码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.tv_about_me_sex));
        // A 15-character number carries a two-digit year: 850612 becomes 1985-06-12, and its last
        // digit, 1, is odd, giving 男.
        type(screen, R.id.et_about_me_idCard, "110108850612001");
        assertEquals("男", text(screen, R.id.tv_about_me_sex));
        assertEquals("1985-06-12", text(screen, R.id.tv_about_me_birth));
    }

    @Test
    public void newDoctorFillsTheFormThroughThePickers() {
        // A null baseInfo leaves the form empty, so every field has to be filled through its
        // picker.
        doctor().add("baseInfo", JsonNull.INSTANCE);
        UserInfoActivity screen = openInfo(false, 0);
        // Save reports one missing field per toast, in the order name, hospital, department,
        // title; the ID card typed here is accepted, so no toast is raised for it.
        save(screen);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_about_me_name, "李华");
        type(screen, R.id.et_about_me_idCard, "440106199003150044");
        save(screen);
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());

        // Region first (the picker dialog), then a hospital of that region, handed back to the form.
        tap(screen.findViewById(R.id.tv_about_me_hospital));
        RecyclerView regions = ShadowDialog.getLatestDialog().findViewById(com.fentedex.common.R.id.rv_address);
        tapItem(regions, 3);
        tapItem(regions, 0);
        tapItem(regions, 3);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("440106", pick.getStringExtra("cdRegn"));
        // Robolectric does not run started activities, so the hospital screen is built from that
        // intent. Its result intent is then handed to the form through receiveResult.
        HospitalActivity hospitals = Robolectric.buildActivity(HospitalActivity.class, pick).setup().get();
        idle();
        tapItem(hospitals.findViewById(R.id.rv_hospital), 0);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(hospitals).getResultIntent());
        assertEquals("暨南大学附属第一医院", text(screen, R.id.tv_about_me_hospital));
        save(screen);
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());

        // Department item 1 at the first level, then item 0 at the second, gives 全科.
        tap(screen.findViewById(R.id.tv_about_me_department));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        tap(screen.findViewById(R.id.tv_about_me_department2));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("全科", text(screen, R.id.tv_about_me_department2));
        save(screen);
        assertEquals("请选择职称", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.tv_about_me_title));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        save(screen);
        // The saved record holds hospital H440106001, sdDept2 0201 and sdTitle 231. The save also
        // sets the real-name flag and stores the typed name under NMEMP.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = doctor().getAsJsonObject("baseInfo");
        assertEquals("H440106001", stored.get("cdHospital").getAsString());
        assertEquals("0201", stored.get("sdDept2").getAsString());
        assertEquals("231", stored.get("sdTitle").getAsString());
        assertTrue(SharedPreferenceUtils.getBoolean(Globe.FG_IDT_STATUS, false));
        assertEquals("李华", SharedPreferenceUtils.getString(Globe.NMEMP, ""));
    }

    @Test
    public void avatarUploadGoesToReview() throws Exception {
        UserInfoActivity screen = openInfo(true, 0);
        // Taking a picture needs the camera and storage permissions, granted here before the
        // avatar sheet opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View badge = screen.findViewById(R.id.ivAvatorStatus);
        assertEquals(View.GONE, badge.getVisibility());
        tap(screen.findViewById(R.id.iv_about_me_icon));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.fentedex.common.R.id.tv_take_pictures).performClick();
        // The review badge appears only once the upload finishes, so it is polled rather than read
        // at once.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.gxy_jzgx_ic_header_review_ing, shadowOf(((android.widget.ImageView) badge).getDrawable()).getCreatedFromResId());
        // The record's avatorAudit url points at the test server's files path, and the same url is
        // stored locally under AVATOR.
        String url = doctor().getAsJsonObject("avatorAudit").get("url").getAsString();
        assertTrue(url.startsWith(server.url() + "files/"));
        assertEquals(url, SharedPreferenceUtils.getString(Globe.AVATOR, ""));
    }
}
