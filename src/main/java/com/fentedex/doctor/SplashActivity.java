/*
 * Entry screen that shows the tenant's splash image and notice text, then routes the user onward.
 * The timer's flatMap picks the route from the first-launch, login and password-status flags.
 * gotoNext starts the chosen screen or, on a first launch, reveals the privacy panel and stays
 * open. Accepting the panel runs lateInitThirdLib and opens the guide, while cancelling just
 * finishes. The two agreement links open web pages and stay disabled until onResume, which blocks
 * opening the same page twice.
 */
package com.fentedex.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.fentedex.common.CommonApplication;
import com.fentedex.common.ProjectConfig;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.HttpInterface;
import com.fentedex.common.route.moudle.CommonIntent;
import com.fentedex.common.route.moudle.LoadingIntent;
import com.fentedex.common.route.moudle.LoginIntent;
import com.fentedex.common.route.moudle.MainIntent;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.StatuBarUtils;
import com.fentedex.common.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Launch screen. After 2 seconds it picks the next screen from stored flags, unless it was closed
 * before. gotoTag values are 0 privacy, 1 login, 2 home, 3 set password.
 */
public class SplashActivity extends FragmentActivity implements View.OnClickListener {
    // 显示隐私条款
    private final static int GOTO_LEAD = 0;
    // 前往登录界面
    private final static int GOTO_LOGIN = 1;
    // 前往主界面
    private final static int GOTO_HOME = 2;
    // 前往设置密码页面
    private final static int GOTO_SET_PASSWORD = 3;
    /**
     * Privacy panel; only gotoNext with GOTO_LEAD makes it visible.
     */
    private LinearLayout llPrivacy;
    private AppCompatTextView tvAgreement1;
    private AppCompatTextView tvAgreement2;
    private AppCompatTextView tvCancel;
    private AppCompatTextView tvSubmit;
    private AppCompatTextView tv_deal_notice;
    private ImageView ivSplash0;
    /**
     * Assigned in loadData during onCreate and disposed in onDestroy.
     */
    private Disposable timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_activity_splash);
        // 隐藏状态栏
        StatuBarUtils.hideBar(this);
        llPrivacy = findViewById(R.id.ll_privacy);
        tvAgreement1 = findViewById(R.id.tvAgreement1);
        tvAgreement2 = findViewById(R.id.tvAgreement2);
        tvCancel = findViewById(R.id.tvCancel);
        tvSubmit = findViewById(R.id.tvSubmit);
        tv_deal_notice = findViewById(R.id.tv_deal_notice);
        ivSplash0 = findViewById(R.id.iv_splash0);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvAgreement1.setOnClickListener(this);
        tvAgreement2.setOnClickListener(this);
        // Debug builds show the tenant user constant as a toast.
        if (ProjectConfig.isDebug()) {
            ToastUtils.showShort(ProjectConfig.APP_LESSEE_USER);
        }
        loadData();
    }

    private void loadData() {
        // The image and texts come from ProjectConfig for the configured tenant.
        ivSplash0.setImageResource(ProjectConfig.getLesseeSplashIcon());
        tvAgreement1.setText(ProjectConfig.getLesseeAgreement(false));
        tv_deal_notice.setText(ProjectConfig.getLesseeSplashNotice());

        // The timer fires once after 2 seconds; onDestroy disposes it. observeOn comes before
        // flatMap, so the flag reads and lateInitThirdLib run on the main thread.
        timer = Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, ObservableSource<Integer>>() {
                    // A first launch returns GOTO_LEAD without initializing third-party libraries
                    // and leaves that to the submit button. Other launches initialize them here
                    // before reading the login flag.
                    @Override
                    public ObservableSource<Integer> apply(Long aLong) throws Exception {
                        // 判断是否是首次登陆
                        if (SharedPreferenceUtils.getIsFist()) {
                            // 首次登陆
                            return Observable.just(GOTO_LEAD);
                        } else {
                            // 非首次登陆
                            ((CommonApplication) getApplication()).lateInitThirdLib();
                            boolean isLogin = SharedPreferenceUtils.getBoolean(Globe.SP_ISLOGIN, false);
                            if (isLogin) {
                                // 登陆了之后，需要进行密码状态的判断
                                String pwdStatus = SharedPreferenceUtils.getString(Globe.SP_PWDSTATUS, "");
                                // Only the exact string "1" leads home; the empty default or any
                                // other value, such as "0", leads to the set-password screen.
                                if ("1".equals(pwdStatus)) {
                                    // 如果是已经设置过密码了，就直接进入界面；否则就需要修改密码
                                    return Observable.just(GOTO_HOME);
                                } else {
                                    return Observable.just(GOTO_SET_PASSWORD);
                                }
                            } else {
                                // 未登陆
                                return Observable.just(GOTO_LOGIN);
                            }
                        }
                    }
                }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer gotoTag) throws Exception {
                gotoNext(gotoTag);
            }
        }, new Consumer<Throwable>() {
            // Errors are consumed with no action, so no screen follows and the splash stays up.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * 跳转到下一个目标页面
     *
     * @param gotoTag 0：隐私条款，1:登陆，2:首页，3:设置密码
     */
    private void gotoNext(int gotoTag) {
        // GOTO_LEAD returns before finish() so the activity stays to show the panel. Every other
        // value starts its screen and finishes, and any value besides 0, 1 and 3 goes home.
        if (gotoTag == GOTO_LEAD) {
            llPrivacy.setVisibility(View.VISIBLE);
            return;
        } else if (gotoTag == GOTO_LOGIN) {
            LoginIntent.openLoginActivity();
        } else if (gotoTag == GOTO_SET_PASSWORD) {
            LoginIntent.openSetPasswordActivity();
        } else {
            MainIntent.openMainActivity();
        }
        finish();
    }

    /**
     * 设置点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Drops rapid repeat clicks before any button is handled.
        if (OneClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        // Third-party libraries start only after consent here. finish() merely schedules
        // destruction, so starting the guide after it still works.
        if (id == R.id.tvSubmit) {
            // 这个应该在隐私条款同意之后调用
            ((CommonApplication) getApplication()).lateInitThirdLib();
            // 跳转到引导页
            finish();
            LoadingIntent.startGuideActivity();
        } else if (id == R.id.tvCancel) {
            // 取消
            finish();
        } else if (id == R.id.tvAgreement1) {
            // 用户协议
            tvAgreement1.setEnabled(false);
            // The link is disabled before the web page opens, so a second tap cannot open another;
            // onResume re-enables it on return.
            CommonIntent.openBaseWebViewActivity(HttpInterface.getProtoUrl("A003"),
                    getString(R.string.gxy_jzgx_agreem));
        } else if (id == R.id.tvAgreement2) {
            // 隐私权声明
            tvAgreement2.setEnabled(false);
            CommonIntent.openBaseWebViewActivity(HttpInterface.getProtoUrl("A004"),
                    getString(R.string.gxy_jzgx_protection_clause1));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the agreement links that onClick disabled, once the user comes back from the
        // web page.
        if (null != tvAgreement1) {
            tvAgreement1.setEnabled(true);
        }
        if (null != tvAgreement2) {
            tvAgreement2.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing before the 2-second timer fires cancels the lateInitThirdLib call as well as
        // the navigation.
        timer.dispose();
    }
}
