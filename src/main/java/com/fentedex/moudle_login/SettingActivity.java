/*
 * Runs the settings screen: initView binds the rows, setListener sends their taps to onClick, and
 * loadData sets the page title, creates a logout presenter and an update presenter, and starts a
 * version check. onClick opens other screens, asks for confirmation before logging out, or runs
 * the version check again. The presenters report back through logoutResult, logoutError and
 * updateTip, and onDestroy detaches both.
 */
package com.fentedex.moudle_login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.http.HttpInterface;
import com.fentedex.common.http.update.presenter.UpdatePresenter;
import com.fentedex.common.http.update.view.IUpdateView;
import com.fentedex.common.route.moudle.CommonIntent;
import com.fentedex.common.route.moudle.LoginIntent;
import com.fentedex.common.utils.ActivityUtils;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.CallPhoneUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.widget.dialog.CustomDialog;
import com.fentedex.moudle_login.presenter.LogoutPresenter;
import com.fentedex.moudle_login.view.ILogoutView;

public class SettingActivity extends BaseActivity implements ILogoutView, IUpdateView {
    /**
     * Rows bound in initView; the ones that take taps are wired to this activity's onClick in
     * setListener.
     */
    private RelativeLayout replacePhone,rlFixPwd,rlAbout,rlLogout,rlClause,rlHotService,rlCheck;
    private Button btnLogout;
    /**
     * Assigned in loadData; onClick reaches logoutPresenter through logout() and uses
     * updatePresenter directly, so loadData must run before those taps arrive.
     */
    private LogoutPresenter logoutPresenter;
    /**
     * Created on the first tap of the logout button and reused afterwards, so repeated taps do not
     * build new dialogs.
     */
    private CustomDialog loginOutDialog;
    private TextView tvVerTip,tvVerName;
    private UpdatePresenter updatePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        replacePhone = findViewById(R.id.rl_replace_phone);
        rlFixPwd = findViewById(R.id.rl_fix_pwd);
        rlAbout = findViewById(R.id.rl_about);
        rlLogout = findViewById(R.id.rl_logout);
        rlClause = findViewById(R.id.rl_clause1);
        rlHotService = findViewById(R.id.rl_hot_service);
        btnLogout = findViewById(R.id.btn_loginout);
        rlCheck = findViewById(R.id.rl_check);
        tvVerTip = findViewById(R.id.tv_ver_tip);
        tvVerName = findViewById(R.id.tv_ver_name);
    }

    @Override
    public void setListener() {
        replacePhone.setOnClickListener(this);
        rlFixPwd.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        rlClause.setOnClickListener(this);
        rlHotService.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        setPageTitle(getString(R.string.gxy_jzgx_setting));
        logoutPresenter = new LogoutPresenter(this);
        updatePresenter = new UpdatePresenter(this, this);
        // The result arrives later through updateTip; the rl_check row calls checkUpdate again
        // with the flags true, false, true instead.
        updatePresenter.checkUpdate(true,true,false);
    }

    @Override
    public void onClick(View v) {
        // Taps that OneClickUtils judges too quick are dropped before any branch runs, so one tap
        // cannot open a screen twice.
        if (OneClickUtils.isFastClick()) return;
        int id = v.getId();
        if(id == R.id.rl_replace_phone){
            LoginIntent.openReplacePhoneActivity();
        }else if(id == R.id.rl_fix_pwd){
            LoginIntent.openModifyPasswordActivity();
        }else if(id == R.id.rl_about){
            LoginIntent.openAboutActivity();
        }else if(id == R.id.rl_logout){
            LoginIntent.openLogOutActivity();
        }else if(id == R.id.rl_clause1){
            CommonIntent.openBaseWebViewActivity(HttpInterface.getProtoUrl("A004"), getString(R.string.gxy_jzgx_protection_clause1));
        }else if(id == R.id.btn_loginout){
            // The listener below reads the loginOutDialog field when pressed, and the field is
            // assigned before the dialog can be shown.
            if (null == loginOutDialog) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                loginOutDialog = builder.titleDoubleBtn(getString(R.string.gxy_jzgx_tip), getString(R.string.gxy_jzgx_confirm_logout));
                builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before logout starts, so only the loading dialog
                        // from logout() stays on screen.
                        loginOutDialog.disMiss();
                        logout();
                    }
                });
            }
            // Showing only when not already showing keeps a second tap from stacking the same
            // dialog.
            if (!loginOutDialog.isShowing()) {
                loginOutDialog.show();
            }
        }else if(id == R.id.rl_hot_service){
            CallPhoneUtils.callServicePhone(this);
        }else if(id == R.id.rl_check){
            updatePresenter.checkUpdate(true,false,true);
        }
    }

    /**
     * The loading dialog shown here is hidden again in logoutResult on success or in logoutError
     * on failure.
     */
    private void logout() {
        showDialog();
        logoutPresenter.logout(mContext);
    }

    /**
     * Caches and login state are cleared and every open activity is finished before the login
     * screen opens, so the new login screen is not closed by finishAllActivity.
     */
    @Override
    public void logoutResult() {
        dismissDialog();
        AppUtils.clearCacheApp(this);
        AppUtils.logoutApp(false);
        ActivityUtils.finishAllActivity();
        LoginIntent.openLoginActivity();
    }

    @Override
    public void logoutError() {
        dismissDialog();
    }

    /**
     * Nothing happens when isHasNew is false, so the two views keep the visibility they already
     * had; versionName fills the placeholder in the gxy_jzgx_newest format string.
     */
    @Override
    public void updateTip(boolean isHasNew, String versionName) {
        if(isHasNew){
            tvVerTip.setVisibility(View.VISIBLE);
            tvVerName.setVisibility(View.VISIBLE);
            tvVerName.setText(String.format(getString(R.string.gxy_jzgx_newest),versionName));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where the activity is destroyed before loadData has
        // created the presenters.
        if(null != logoutPresenter){
            logoutPresenter.onDetachedView();
        }
        if(null != updatePresenter){
            updatePresenter.onDetachedView();
        }
    }
}
