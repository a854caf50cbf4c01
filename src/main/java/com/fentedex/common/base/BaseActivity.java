/*
 * Gives every subclass screen one shell. onCreate sets the orientation from setScreenPortrait,
 * wires the back button to onBackPressed and inflates the subclass layout into the content frame.
 * It registers with EventBus only when eventBusEnable returns true. Each activity has one loading
 * dialog, created lazily and also reached by fragments through showDialog and dismissDialog, and a
 * main-thread handler queues its delayed close. onDestroy undoes this setup: it drops queued
 * callbacks, closes a showing dialog and unregisters. Title-bar setters, toasts, the saved
 * employee id and double-back exit complete the class.
 */
package com.fentedex.common.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentedex.common.CommonApplication;
import com.fentedex.common.R;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.ActivityUtils;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.KeyBoardUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.common.widget.dialog.CustomProgressDialog;
import com.jzgx.router.RouterUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens: a title bar above the page's own layout, route extras filled into
 * the fields of the same name, then initView, setListener and loadData in that order.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
    protected Context mContext;
    protected View titleBarLayout;
    protected View backRootLayout;
    protected CustomProgressDialog mDialog;
    private TextView tvTitle;
    private TextView tvRight;
    private long exitTime;
    /**
     * Holds delayed dismiss callbacks. Both showDialog and onDestroy clear it, so a dismiss queued
     * before a new show is dropped.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Injection runs before any layout or subclass hook, so initView already sees the fields.
        // getExtras() is null for an intent without extras, and that null is passed on as it is.
        RouterUtils.inject(this, getIntent().getExtras());
        // Orientation is requested before setContentView. Subclasses override setScreenPortrait to
        // return false for landscape.
        setRequestedOrientation(setScreenPortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The shell layout goes in first, because the title-bar lookups and the content frame
        // below all come from it.
        setContentView(R.layout.gxy_jzgx_activity_base);
        titleBarLayout = findViewById(R.id.rl_title_bar);
        backRootLayout = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        backRootLayout.setOnClickListener(v -> onBackPressed());
        // With attachToRoot set to true, the subclass layout is added straight into fl_content, so
        // it sits under the title bar.
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.fl_content), true);
        // Registering before initView lets events posted during setup reach this screen. EventBus
        // throws on register when the class has no @Subscribe method, so return true only when one
        // exists.
        if (eventBusEnable()) {
            EventBus.getDefault().register(this);
        }
        // The hooks run synchronously inside onCreate in a fixed order: views, then listeners,
        // then data.
        initView(savedInstanceState);
        setListener();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed dismiss, since the dialog it targets is about to be closed
        // here.
        handler.removeCallbacksAndMessages(null);
        // A dialog still showing when the activity is destroyed would leak its window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The isRegistered check skips unregistering when registration never happened.
        if (eventBusEnable() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** True keeps the screen upright, false turns it sideways. */
    protected boolean setScreenPortrait() {
        return true;
    }

    /** Subclasses with @Subscribe methods return true. */
    protected boolean eventBusEnable() {
        return false;
    }

    public void hiddenTitleBar() {
        titleBarLayout.setVisibility(View.GONE);
    }

    public void setPageTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightVisiable(int visibility) {
        tvRight.setVisibility(visibility);
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    /** Shows the one loading dialog of this screen; calling it again keeps that dialog. */
    public void showDialog() {
        // Cancels a close queued by dismissDelayCloseDialog, so a show that follows a delayed
        // close within 300 ms keeps the dialog up.
        handler.removeCallbacksAndMessages(null);
        // The dialog is created once and reused. setCancelable(false) stops the back key from
        // closing it.
        if (mDialog == null) {
            mDialog = new CustomProgressDialog(this);
            mDialog.setCancelable(false);
        }
        // Skips showing on a finishing activity and avoids a second show of the same dialog.
        if (!mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        // Closes at once; the delayed variant below posts this same call.
        AppUtils.closeDialog(this, mDialog);
    }

    /** The loading dialog, closed a moment after dismissDelayCloseDialog so it does not flash. */
    public void showDelayCloseDialog() {
        showDialog();
    }

    public void dismissDelayCloseDialog() {
        // Example: a dismissDelayCloseDialog at t=0 followed by showDialog at t=200 ms removes the
        // close, and the dialog stays visible.
        handler.postDelayed(this::dismissDialog, 300);
    }

    public void hideKeyboard() {
        KeyBoardUtils.hideKeyboard(this);
    }

    /** The signed-in doctor's employee id. */
    public String getIdEmp() {
        // Returns an empty string when no employee id has been saved.
        return SharedPreferenceUtils.getString(Globe.SP_ID_EMP, "");
    }

    /** Back pressed twice within two seconds closes the app. */
    public void exit() {
        // exitTime starts at 0, so the first press always shows the toast. Example: a press at
        // 10000 ms sets exitTime to 10000, and a second at 11500 ms gives a gap of 1500, which is
        // not over 2000, so every activity is finished.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast(R.string.gxy_jzgx_ca_setpress_back_again);
            exitTime = System.currentTimeMillis();
        } else {
            // Clears the application-wide updateShow flag before every screen is closed.
            CommonApplication.updateShow = false;
            ActivityUtils.finishAllActivity();
        }
    }
}
