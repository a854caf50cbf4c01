/*
 * Shows the profile tab: loadData and the UpdateUserInfoEvent subscriber fill the header from
 * SharedPreferences, and updateAuthStatus turns the AuthenticationUtils state into a status label,
 * a badge and the auth banner's size, image and margins. Taps on rows go through onClick to
 * analytics calls and navigation. Tapping the banner runs parseAuth, which fetches audit info,
 * stores it in SharedPreferences, refreshes the status and then chooses the next screen from
 * AuthenticationUtils. onResume shows the CA row only when a certificate is present, and getSHA
 * with byteToHex is a standalone SHA-1 hex helper.
 */
package com.fentedex.moudle_me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.fentedex.common.base.LazyLoadFragment;
import com.fentedex.common.bean.event.AuthenticationStatusEvent;
import com.fentedex.common.bean.event.UpdateHeaderEvent;
import com.fentedex.common.bean.event.UpdateUserInfoEvent;
import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.route.moudle.LoginIntent;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.AuthenticationUtils;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.ScreenUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.StatuBarUtils;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.moudle_me.api.MeApiServiceUtils;
import com.fentedex.moudle_me.entity.UpdateAuditInfoEntity;
import com.jzgx.router.router.ModuleRouter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends LazyLoadFragment implements View.OnClickListener {
    /**
     * iv_auth is the auth banner whose height, image and visibility updateAuthStatus sets;
     * ivVipDoctor is shown only once the V review has passed.
     */
    private ImageView userHeader, iv_auth, ivVipDoctor;
    private RelativeLayout rlCa, rlAccount, rlService, rlExitTeam, rlRecipe, rlSetting;
    private TextView tvUserName, tvHospital,tvVerfiy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivVipDoctor = findViewById(R.id.iv_vip_doctor);
        userHeader = findViewById(R.id.iv_user_header);
        tvUserName = findViewById(R.id.tv_user_name);
        tvVerfiy = findViewById(R.id.tv_verify);
        tvHospital = findViewById(R.id.tv_user_hospital);
        rlCa = findViewById(R.id.rl_ca);
        rlAccount = findViewById(R.id.rl_account);
        rlService = findViewById(R.id.rl_service);
        rlExitTeam = findViewById(R.id.rl_exit_team);
        rlRecipe = findViewById(R.id.rl_recipe);
        rlSetting = findViewById(R.id.rl_setting);
        iv_auth = findViewById(R.id.iv_auth);

        //多角色界面
        findViewById(R.id.rl_multi_role).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The role info screen opens only when realNameStatus() is true; otherwise a
                // two-button dialog offers the card authentication screen, and either button
                // closes the dialog.
                if(realNameStatus()){
                    ModuleRouter.newInstance("/role/UserInfoAct").navigation();
                }else{
                    CommonDialog.showIOSAlertDialogDoubleBtn(mContext, "", getString(R.string.gxy_jzgx_auth_tips),
                            getString(R.string.gxy_jzgx_auth), getString(R.string.gxy_jzgx_cancel),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ModuleRouter.newInstance("/role/AuthCardAct").navigation();
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

            }
        });
    }

    @Override
    public void setListener() {
        userHeader.setOnClickListener(this);
        iv_auth.setOnClickListener(this);
        rlCa.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        rlService.setOnClickListener(this);
        rlExitTeam.setOnClickListener(this);
        rlRecipe.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        showDocInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once in loadData, so the row follows a certificate
        // that was added or removed while the fragment was in the background.
        boolean hasCert = CaUtil.isHasCert(Utils.getApp()); //是否有ca证书
        if (hasCert) {
            rlCa.setVisibility(View.VISIBLE);
        } else {
            rlCa.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that OneClickUtils judges too quick are dropped before any navigation or analytics
        // call.
        if (OneClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.iv_user_header) {
            MeIntent.openUserInfoActivity("", "");
        } else if (id == R.id.rl_account) {
            // Rows that log an analytics event do so before navigating; the banner logs its events
            // inside parseAuth instead, and the header and exit-team rows log none.
            AppUtils.mobclickAgent("hmtc_ysapp_23003");
            MeIntent.openAccountActivity();
        } else if (id == R.id.rl_service) {
            AppUtils.mobclickAgent("hmtc_ysapp_23005");
            PrescribeIntent.openServicePermissionActivity();
        } else if (id == R.id.rl_exit_team) {
            // The exit-team row only shows an in-progress toast and opens nothing.
            showToast("功能建设中...");
        } else if (id == R.id.rl_setting) {
            AppUtils.mobclickAgent("hmtc_ysapp_23006");
            LoginIntent.openSettingActivity();
        } else if (id == R.id.iv_auth) {
            parseAuth();
        } else if (id == R.id.rl_ca) {
            AppUtils.mobclickAgent("hmtc_ysapp_23007");
            PrescribeIntent.openSettingCaActivity();
        }  else if(id == R.id.rl_recipe){
            AppUtils.mobclickAgent("hmtc_ysapp_23004");
            PrescribeIntent.openHistoryPrescribeActivity();
        }
    }

    /**
     * 计算SHA-1摘要，返回大写十六进制字符串
     */
    public static String getSHA(String info) {

        byte[] digest = null;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            // The input string is turned into bytes with the platform default charset before
            // hashing.
            sha.update(info.getBytes());
            digest = sha.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // A SHA-1 digest is 20 bytes, so the result is 40 uppercase hex characters.
        return byteToHex(digest);
    }

    /**
     * 将字节数组转换为十六进制字符串
     */
    private static String byteToHex(byte[] bytes) {
        // Builds the string byte by byte with string concatenation; an empty array gives an empty
        // string.
        String strDigest = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255, for example the byte -16 becomes
            // 240 and then "f0" instead of a sign-extended value.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // Single-digit values get a leading zero so every byte takes two characters, for
            // example 5 becomes "05".
            if (hex.length() == 1) {
                strDigest += "0" + hex;
            } else {
                strDigest += hex;
            }
        }
        //转为大写
        return strDigest.toUpperCase();

    }

    private void parseAuth() {
        // When physician authentication has not started, the authentication screen opens at once
        // with no network request.
        if (AuthenticationUtils.isNoStartPhysicianAuth()) {
            AppUtils.mobclickAgent("hmtc_ysapp_23001");
            MeIntent.openAuthenticationActivity("", "");
        } else {
            //请求接口判断状态
            HttpReqHelper.reqHttpResBean(MeFragment.this, MeApiServiceUtils.getMeApiService().getAuditInfo("dInfo,auditInfo"),
                    new HttpReqCallback<UpdateAuditInfoEntity>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The loading dialog shown here is dismissed in both onSuccess and
                            // onFailure.
                            showDialog();
                        }

                        @Override
                        public void onSuccess(UpdateAuditInfoEntity entity) {
                            dismissDialog();
                            // A null entity is handled like authentication that has not started:
                            // the same event is logged and the same screen opens.
                            if (null == entity) {
                                AppUtils.mobclickAgent("hmtc_ysapp_23001");
                                MeIntent.openAuthenticationActivity("", "");
                            } else {
                                List<UpdateAuditInfoEntity.AuditInfoBean> auditInfo = entity.getAuditInfo();
                                UpdateAuditInfoEntity.DinfoBean dInfo = entity.getDinfo();
                                // Missing parts are stored as an empty string and 0, and both
                                // values are written before updateAuthStatus and the branching
                                // below, so those run after the fresh data is stored.
                                SharedPreferenceUtils.putString("auditInfo", auditInfo == null ? "" : GsonUtils.getInstance().toJson(auditInfo));
                                SharedPreferenceUtils.putInt("fgCertify", dInfo == null ? 0 : dInfo.getFgCertify());
                                updateAuthStatus();
                                // The first level is physician authentication; once it is
                                // complete, the V review state picks the next step. The second
                                // argument of openAuthStatusActivity is true for the V review and
                                // false for physician authentication, and the first is 1 for under
                                // review and 0 for failed, so a completed physician check with a
                                // failed V review opens openAuthStatusActivity(0, true).
                                if (AuthenticationUtils.physicianAuthCompleteResult()) { //认证通过
                                    if (AuthenticationUtils.isVerfiyAuthing()) { //审核中
                                        MeIntent.openAuthStatusActivity(1, true);
                                    } else if (AuthenticationUtils.isVerfiyAuthFail()) {
                                        MeIntent.openAuthStatusActivity(0, true);
                                    } else if (AuthenticationUtils.isVerfiyAuthSuccess()) { //审核通过
                                        showToast("已经完成+V认证");
                                    } else {
                                        AppUtils.mobclickAgent("hmtc_ysapp_23002");
                                        MeIntent.openAuthenticationVActivity();
                                    }
                                } else {
                                    if (AuthenticationUtils.isPhysicianAuthing()) {
                                        MeIntent.openAuthStatusActivity(1, false);
                                    } else if (AuthenticationUtils.isPhysicianAuthFail()) {
                                        MeIntent.openAuthStatusActivity(0, false);
                                    } else {
                                        AppUtils.mobclickAgent("hmtc_ysapp_23001");
                                        MeIntent.openAuthenticationActivity("", "");
                                    }
                                }
                                // The event is posted after every successful fetch in which the V
                                // review has passed, including the case that only shows the toast.
                                if (AuthenticationUtils.isVerfiyAuthSuccess()) {
                                    EventBus.getDefault().post(new AuthenticationStatusEvent());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg, boolean netWork) {
                            // On failure the dialog is dismissed and the message passed to the
                            // callback is shown as a toast; no screen opens and nothing is stored.
                            dismissDialog();
                            showToast(msg);
                        }
                    });
        }
    }

    @Override
    protected void updateStatusBar() {
        super.updateStatusBar();
        // The transparent bar is applied only while the fragment is attached to an activity.
        if (getActivity() != null) {
            StatuBarUtils.barFragmentTransparent(this);
        }
    }

    @Override
    protected boolean eventBusEnable() {
        // Returning true turns on EventBus, which the two @Subscribe methods below need to receive
        // events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateUserInfoEvent event) {
        showDocInfo();
    }

    /**
     * Reads the avatar, name and hospital saved in SharedPreferences, then refreshes the auth
     * status.
     */
    private void showDocInfo() {
        String headerUrl = SharedPreferenceUtils.getString("avator", "");
        String docName = SharedPreferenceUtils.getString("nmEmp", "");
        String hospital = SharedPreferenceUtils.getString("naCdHospital", "");
        GlideUtils.loadHeaderUrl(getActivity(), headerUrl, userHeader);
        // The name falls back to the saved phone number; when both are empty the label keeps
        // whatever text it already had.
        if (!TextUtils.isEmpty(docName)) {
            tvUserName.setText(docName);
        } else {
            String phoneRg = SharedPreferenceUtils.getString(Globe.SP_PHONERG, "");
            if (!TextUtils.isEmpty(phoneRg)) {
                tvUserName.setText(phoneRg);
            }
        }

        // An empty hospital leaves the label unchanged instead of clearing it.
        if (!TextUtils.isEmpty(hospital)) {
            tvHospital.setText(hospital);
        }

        updateAuthStatus();
    }

    /**
     * 更新认证状态
     */
    void updateAuthStatus() {
        // Only the first matching state is applied; ivVipDoctor is set only in the last branch, so
        // in the other states it keeps its previous visibility, and if no state matches the label
        // stays unchanged.
        if (AuthenticationUtils.isNoStartPhysicianAuth()) {
            tvVerfiy.setText(R.string.gxy_jzgx_not_certified);
            tvVerfiy.setBackgroundResource(R.drawable.capsule_solid_d1d1d1_r20);
        } else if (AuthenticationUtils.isPhysicianAuthFail()) {
            tvVerfiy.setText(R.string.gxy_jzgx_no_pass);
            tvVerfiy.setBackgroundResource(R.drawable.capsule_solid_f75a5a_r20);
        } else if (AuthenticationUtils.isPhysicianAuthing()) {
            tvVerfiy.setText(R.string.gxy_jzgx_under_review);
            tvVerfiy.setBackgroundResource(R.drawable.capsule_solid_f6a32c_r20);
        } else if (AuthenticationUtils.physicianAuthCompleteResult()) {
            tvVerfiy.setText(R.string.gxy_jzgx_verified);
            tvVerfiy.setBackgroundResource(R.drawable.capsule_solid_5bd38e_r20);
            if (AuthenticationUtils.isVerfiyAuthSuccess()) {
                ivVipDoctor.setVisibility(View.VISIBLE);
            } else {
                ivVipDoctor.setVisibility(View.GONE);
            }
        }

        // The account row's params are reused or created; with the V review passed the banner is
        // hidden and the row gets a 10dp top margin, otherwise the margin is 0 and the banner is
        // shown.
        LinearLayout.LayoutParams accountParams = (LinearLayout.LayoutParams) rlAccount.getLayoutParams();
        if (null == accountParams) {
            accountParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (AuthenticationUtils.isVerfiyAuthSuccess()) {
            accountParams.topMargin = ScreenUtils.dp2px(mContext, 10);
            iv_auth.setVisibility(View.GONE);
        } else {
            accountParams.topMargin = 0;
            iv_auth.setVisibility(View.VISIBLE);
        }
        rlAccount.setLayoutParams(accountParams);

        // Scales the banner height with screen width using integer math, multiplying before
        // dividing so less is lost: a 1080px wide screen gives 1080 * 70 / 375 = 201px.
        int height = ScreenUtils.getScreenWidth(mContext) * 70 / 375;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_auth.getLayoutParams();
        if (null == lp) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.height = height;
        iv_auth.setLayoutParams(lp);
        // The banner image depends only on whether physician authentication is complete, not on
        // the V review.
        if (AuthenticationUtils.physicianAuthCompleteResult()) {
            iv_auth.setBackgroundResource(R.drawable.ic_auth_bg_v);
        } else {
            iv_auth.setBackgroundResource(R.drawable.ic_auth_bg);
        }
    }

    /**
     * Reloads only the avatar from SharedPreferences, leaving the name, hospital and auth status
     * as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHeader(UpdateHeaderEvent event) {
        String headerUrl = SharedPreferenceUtils.getString("avator", "");
        GlideUtils.loadHeaderUrl(getActivity(), headerUrl, userHeader);
    }
}
