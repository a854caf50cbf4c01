/*
 * Runs a login screen where a phone number is paired with either a password or an SMS code,
 * depending on the selected radio button. Listeners set in setListener re-evaluate the login
 * button on every edit, mode switch or agreement toggle. Pressing login or the keyboard Done
 * action goes through checkLogin, which validates the input and hands a form map to
 * LoginPresenter; the presenter answers through loginResult, which stores the user, sets a push
 * alias and routes by password status. An SMS request may ask for an image code, shown in a popup
 * that feeds back into getCode; otherwise a 60-second countdown locks the resend button. The views
 * looked up in initView are used by every other method, so it must run first.
 */
package com.fentedex.moudle_login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentedex.common.ProjectConfig;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.sms.SmsCode;
import com.fentedex.common.http.sms.VCode;
import com.fentedex.common.http.update.presenter.UpdatePresenter;
import com.fentedex.common.http.update.view.IUpdateView;
import com.fentedex.common.route.moudle.LoginIntent;
import com.fentedex.common.route.moudle.MainIntent;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.DesUtil;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.KeyBoardUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.SpanUtils;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.common.widget.MultiLineRadioGroup;
import com.fentedex.common.widget.dialog.VCodePopWindow;
import com.fentedex.moudle_login.bean.LoginBean;
import com.fentedex.moudle_login.manager.UserManager;
import com.fentedex.moudle_login.presenter.LoginPresenter;
import com.fentedex.moudle_login.view.ILoginView;
import com.jzgx.http.helper.RxPartMapUtils;
import com.jzgx.push.JPushUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter callbacks (loginResult, updateErrorState, updateTip) and as the click
 * listener for its buttons, with onClick dispatching by view id.
 */
public class LoginActivity extends BaseActivity implements ILoginView, IUpdateView {
    private RelativeLayout rl_root;
    private ImageView iv_delete_phone, iv_delete_code, iv_delete_password, iv_logo;
    private EditText et_iphone, et_code, et_password;
    private TextView tv_code, tv_forgot_password, tvRegist, tvAgreements;
    private RadioButton rb_phone, rb_password;
    private CheckBox cb_agreement;
    private Button bt_login;
    private LinearLayout ll_password_login, ll_phone_login;
    private MultiLineRadioGroup mlrg_root;
    /**
     * Timer source, rebuilt each time a countdown starts.
     */
    private Observable<Long> mObservable;
    /**
     * Subscription of the most recent countdown, disposed in onDestroy so the timer stops writing
     * to tv_code once the screen is gone.
     */
    private Disposable mDisposable;
    /**
     * Created lazily the first time the SMS request asks for an image code, then reused, so its
     * listener is attached only once.
     */
    private VCodePopWindow codePopWindow;

    private LoginPresenter loginPresenter;
    /**
     * Created lazily in checkUpdate.
     */
    private UpdatePresenter updatePresenter;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows the root layout again whenever an existing instance receives a new intent.
        rl_root.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rl_root = findViewById(R.id.rl_root);
        iv_delete_phone = findViewById(R.id.iv_delete_phone);
        iv_delete_code = findViewById(R.id.iv_delete_code);
        iv_delete_password = findViewById(R.id.iv_delete_password);
        et_iphone = findViewById(R.id.et_iphone);
        et_code = findViewById(R.id.et_code);
        tv_code = findViewById(R.id.tv_code);
        ll_phone_login = findViewById(R.id.ll_phone_login);
        et_password = findViewById(R.id.et_password);
        ll_password_login = findViewById(R.id.ll_password_login);
        tvRegist = findViewById(R.id.tv_regist);
        tv_forgot_password = findViewById(R.id.tv_forgot_password);
        bt_login = findViewById(R.id.bt_login);
        cb_agreement = findViewById(R.id.cb_agreement);
        mlrg_root = findViewById(R.id.mlrg_root);
        rb_password = findViewById(R.id.rb_password);
        rb_phone = findViewById(R.id.rb_phone);
        iv_logo = findViewById(R.id.iv_logo);
        tvAgreements = findViewById(R.id.tvAgreements);

        // Records a tracking event when the screen is built; each user action below reports its
        // own event id through the same helper.
        AppUtils.mobclickAgent("hmtc_ysapp_00001");
    }

    @Override
    public void setListener() {
        tv_code.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        iv_delete_phone.setOnClickListener(this);
        iv_delete_code.setOnClickListener(this);
        iv_delete_password.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        tv_forgot_password.setOnClickListener(this);
        // Switching mode swaps the visible input block. The forgot-password link becomes INVISIBLE
        // rather than GONE in phone mode, so it keeps its space and the layout does not shift.
        mlrg_root.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_password) {
                    AppUtils.mobclickAgent("hmtc_ysapp_00003");
                    ll_phone_login.setVisibility(View.GONE);
                    ll_password_login.setVisibility(View.VISIBLE);
                    tv_forgot_password.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_phone) {
                    AppUtils.mobclickAgent("hmtc_ysapp_00004");
                    ll_password_login.setVisibility(View.GONE);
                    tv_forgot_password.setVisibility(View.INVISIBLE);
                    ll_phone_login.setVisibility(View.VISIBLE);
                }
                // The credential source just changed, so the button is re-evaluated. For example,
                // with phone "13800000000", an empty code and password "abc", switching to phone
                // mode disables the button.
                String phoneStr = et_iphone.getText().toString().trim();
                String credential = rb_phone.isChecked() ? et_code.getText().toString().trim() : et_password.getText().toString().trim();
                updateLoginButton(phoneStr, credential);
            }
        });

        // updateLoginButton does not read the checkbox. The agreement itself is enforced later in
        // checkLogin.
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String phoneStr = et_iphone.getText().toString().trim();
                String credential = rb_phone.isChecked() ? et_code.getText().toString().trim() : et_password.getText().toString().trim();
                updateLoginButton(phoneStr, credential);
            }
        });

        // The clear icon is shown only while the field has focus and holds non-blank text; the two
        // credential fields follow the same rule.
        et_iphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(et_iphone.getText().toString().trim())) {
                    iv_delete_phone.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_phone.setVisibility(View.GONE);
                }
            }
        });

        et_iphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneStr = et_iphone.getText().toString().trim();
                // Uses whichever credential belongs to the current mode, matching the mode
                // listener.
                String credential = rb_phone.isChecked() ? et_code.getText().toString().trim() : et_password.getText().toString().trim();
                updateLoginButton(phoneStr, credential);

                if (TextUtils.isEmpty(phoneStr)) {
                    iv_delete_phone.setVisibility(View.GONE);
                } else {
                    iv_delete_phone.setVisibility(View.VISIBLE);
                }
            }
        });

        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    iv_delete_code.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_code.setVisibility(View.GONE);
                }
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneStr = et_iphone.getText().toString().trim();
                String codeStr = et_code.getText().toString().trim();
                updateLoginButton(phoneStr, codeStr);

                // The icon state follows the trimmed text, so a field holding only spaces shows no
                // clear icon.
                if (TextUtils.isEmpty(codeStr)) {
                    iv_delete_code.setVisibility(View.GONE);
                } else {
                    iv_delete_code.setVisibility(View.VISIBLE);
                }
            }
        });

        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    iv_delete_password.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_password.setVisibility(View.GONE);
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneStr = et_iphone.getText().toString().trim();
                String passwordStr = et_password.getText().toString().trim();
                updateLoginButton(phoneStr, passwordStr);

                if (TextUtils.isEmpty(passwordStr)) {
                    iv_delete_password.setVisibility(View.GONE);
                } else {
                    iv_delete_password.setVisibility(View.VISIBLE);
                }
            }
        });
        //输入法回车事件
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits. Exceptions from checkLogin, whose encryption step
                // is declared to throw, are printed and swallowed, so a failure never crashes the
                // screen. Returning false leaves the default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        checkLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        };

        // The listener is shared by both credential fields; the phone field has none, so Done
        // there does not submit.
        et_password.setOnEditorActionListener(editorActionListener);
        et_code.setOnEditorActionListener(editorActionListener);
    }

    @Override
    public void loadData() {
        hiddenTitleBar();
        // Logo and agreement text come from the project configuration, so they can vary by build.
        iv_logo.setImageResource(ProjectConfig.getLesseeLogo());
        SpanUtils.agreement(this, ProjectConfig.getAgreement(), getString(R.string.gxy_jzgx_protection_clause), tvAgreements);
        // Prefilling the phone fires its text watcher, which sets the clear icon and the button
        // state.
        initEdit();
        boolean status = SharedPreferenceUtils.getAgreementStatus();
        // Restores the agreement choice; loginResult stores true after every successful login.
        cb_agreement.setChecked(status);
        // Password mode is the default each time the screen loads.
        rb_password.setChecked(true);

        // login dereferences loginPresenter, so no login can run before loadData has created it.
        loginPresenter = new LoginPresenter(this);
        // The update result is delivered to updateTip, which does nothing with it.
        checkUpdate();
    }

    /**
     * Enables the button only when the phone and the credential are both non-blank after trimming.
     * In password mode the password field is also re-read and must have at least one character, so
     * phone "138" with password " " leaves the button disabled. The disabled branch only calls
     * setEnabled(false), which on its own stops clicks.
     */
    private void updateLoginButton(String phoneStr, String credential) {
        if (rb_phone.isChecked()) {
            if (!TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(credential)) {
                bt_login.setEnabled(true);
                bt_login.setClickable(true);
            } else {
                bt_login.setEnabled(false);
            }
        } else {
            String passwordStr = et_password.getText().toString().trim();
            if (!TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(credential) && passwordStr.length() >= 1) {
                bt_login.setEnabled(true);
                bt_login.setClickable(true);
            } else {
                bt_login.setEnabled(false);
            }
        }
    }

    /**
     * 输入框数据填充
     */
    private void initEdit() {
        // The stored number is trimmed directly, so the preference helper must return a non-null
        // string. The cursor is placed after the last digit.
        String phone = SharedPreferenceUtils.getPhoneNum().trim();
        if (!TextUtils.isEmpty(phone)) {
            et_iphone.setText(phone);
            et_iphone.setSelection(phone.length());
        }
    }

    /**
     * 重置登录控件状态
     */
    @Override
    public void updateErrorState() {
        // Closes the progress dialog opened in login; loginResult also calls this first.
        dismissDialog();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any dispatch, including taps on the clear icons.
        if (OneClickUtils.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_delete_phone) {
            et_iphone.setText("");
        } else if (viewId == R.id.iv_delete_code) {
            et_code.setText("");
        } else if (viewId == R.id.iv_delete_password) {
            et_password.setText("");
        } else if (viewId == R.id.tv_regist) {//注册
            AppUtils.mobclickAgent("hmtc_ysapp_00005");
            LoginIntent.openRegistActivity();
        } else if (viewId == R.id.tv_forgot_password) {//忘记密码
            AppUtils.mobclickAgent("hmtc_ysapp_00006");
            LoginIntent.openForgetPasswordActivity();
        } else if (viewId == R.id.tv_code) {//&验证码
            //获取设置的宽度，防止随文字变化而变化
            tv_code.setWidth(tv_code.getWidth());
            // Applies the same empty and format checks as checkLogin before any request is sent.
            String phoneStr = et_iphone.getText().toString().trim();
            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtils.showShort(R.string.gxy_jzgx_phone_num_empty);
                return;
            } else if (!AppUtils.matchPhone(phoneStr)) {
                ToastUtils.showShort(R.string.gxy_jzgx_please_sure_phone_num);
                return;
            }
            try {
                // The first request carries an empty image code; the popup supplies a real one
                // when it calls getCode again.
                getCode("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.bt_login) {//&登录
            try {
                checkLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkUpdate() {
        if (updatePresenter == null) {
            updatePresenter = new UpdatePresenter(this, this);
        }
        updatePresenter.checkUpdate(false, false, false);
    }

    @Override
    public void updateTip(boolean isNewVersion, String version) {

    }

    /**
     * Checks run in a fixed order: phone present, phone format, credential for the active mode,
     * then agreement. The first failure shows a toast and stops, so login runs only when every
     * check passes. The keyboard is hidden before validation, so it closes even when a toast
     * follows.
     */
    private void checkLogin() throws Exception {
        AppUtils.mobclickAgent("hmtc_ysapp_00002");
        KeyBoardUtils.hideKeyboard(this);

        String phoneStr = et_iphone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showShort(R.string.gxy_jzgx_phone_num_empty);
            return;
        } else if (!AppUtils.matchPhone(phoneStr)) {
            ToastUtils.showShort(R.string.gxy_jzgx_please_sure_phone_num);
            return;
        }

        if (rb_phone.isChecked()) {
            if (TextUtils.isEmpty(et_code.getText().toString())) {
                ToastUtils.showShort(R.string.gxy_jzgx_please_sure_code);
                return;
            }
        } else {
            if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                ToastUtils.showShort(R.string.gxy_jzgx_null_pwd);
                return;
            }
        }

        if (!cb_agreement.isChecked()) {
            ToastUtils.showShort(R.string.gxy_jzgx_check_agreement);
            return;
        }
        // Passes the trimmed phone number as the account.
        login(phoneStr);
    }

    /**
     * 登录接口
     */
    private void login(String account) throws Exception {
        // The dialog stays open until updateErrorState closes it.
        showDialog();
        Map<String, String> signmap = new HashMap<>();
        signmap.put("account", account);
        // The password field is encrypted and sent in both modes. Only type and code change: "2"
        // with the entered code in phone mode, "1" with an empty code otherwise.
        signmap.put("pwd", DesUtil.encryptDES(et_password.getText().toString().trim()));
        // A fixed value, sent unchanged with every login.
        signmap.put("userProteCD", "A003,A004");
        if (rb_phone.isChecked()) {
            signmap.put("type", "2");
            signmap.put("code", et_code.getText().toString().trim());
        } else {
            signmap.put("type", "1");
            signmap.put("code", "");
        }
        // The map is converted to request-body parts before being handed to the presenter.
        loginPresenter.login(this, RxPartMapUtils.toRequestBodyOfMap(signmap));
    }

    /**
     * 验证码
     */
    private void getVcode() {
        // Fetches a new image for the popup. On success the raw response body goes to the popup to
        // redraw; on error the server message is shown.
        showDialog();
        String phoneStr = et_iphone.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneStr);
        HttpReqHelper.vCode(this, map, new VCode() {
            @Override
            public void onError(String errorNum, String msg) {
                showToast(msg);
                dismissDialog();
            }

            @Override
            public void onSuccess(ResponseBody body) {
                dismissDialog();
                if (codePopWindow != null) {
                    codePopWindow.refresh(body);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode(String imgcode) throws Exception {
        // Both outcomes close the dialog. On error the button is re-enabled and relabelled, and
        // any open popup is closed, so the user can simply tap again.
        showDialog();
        String phoneStr = et_iphone.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneStr);
        map.put("imgcode", imgcode);
        HttpReqHelper.sendCode(this, map, new SmsCode() {
            @Override
            public void onError(String errorNum, String msg) {
                dismissDialog();
                showToast(msg);
                tv_code.setEnabled(true);
                if (codePopWindow != null && codePopWindow.isShowing()) {
                    codePopWindow.dismiss();
                }
                tv_code.setText(R.string.gxy_jzgx_reacquire);
            }

            @Override
            public void onSuccess(String data) {
                dismissDialog();
                // Only this exact response value opens the image-code popup. Any other value,
                // including null or empty, counts as a sent code and starts the countdown.
                if (!TextUtils.isEmpty(data) && TextUtils.equals("0000000205", data)) {// 需要验证验证码
                    tv_code.setEnabled(true);
                    tv_code.setText(R.string.gxy_jzgx_reacquire);
                    // The popup calls back into getCode with the entered image code, or into
                    // getVcode to refresh the picture. A wrong image code can therefore lead back
                    // to this branch and show the popup again.
                    if (codePopWindow == null) {
                        codePopWindow = new VCodePopWindow(mContext);
                        codePopWindow.setListener(new VCodePopWindow.SendListener() {
                            @Override
                            public void succeed(String imgcode) throws Exception {
                                getCode(imgcode);
                            }

                            @Override
                            public void vCode() {
                                getVcode();
                            }
                        });
                    }
                    // The phone is refreshed on every show, because the field may have changed
                    // since the popup was created.
                    codePopWindow.setPhone(et_iphone.getText().toString().trim());
                    codePopWindow.showAtLocation(rl_root, Gravity.CENTER, 0, 0);
                } else {// 不需要
                    // The button is disabled before the countdown subscribes, so it cannot be
                    // tapped in between.
                    tv_code.setEnabled(false);
                    if (codePopWindow != null && codePopWindow.isShowing()) {
                        codePopWindow.dismiss();
                    }
                    startCountDown();
                }
            }
        });
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        // The interval emits 0, 1, 2… starting immediately, and take(61) keeps 61 values. The map
        // turns these into 60, 59 … 0, so the label counts from 60 down to 0 before onComplete
        // restores it. The interval ticks off the main thread, so observeOn is required before
        // tv_code is touched.
        mObservable = Observable.interval(0, 1, TimeUnit.SECONDS);
        mObservable.take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long count) throws Exception {
                        return 60 - count;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        tv_code.setEnabled(false);
                    }
                })
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onComplete() {
                        tv_code.setEnabled(true);
                        tv_code.setText(R.string.gxy_jzgx_reacquire);
                    }


                    @Override
                    public void onError(Throwable e) {
                        tv_code.setEnabled(true);
                        tv_code.setText(R.string.gxy_jzgx_reacquire);
                    }

                    @Override
                    public void onNext(Long time) {
                        // Prefixes the remaining seconds to the resend text, e.g. 42 followed by
                        // the resend string.
                        tv_code.setText(time + getString(R.string.gxy_jzgx_resend));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Each start overwrites the previous handle, so onDestroy disposes only
                        // the latest countdown.
                        mDisposable = disposable;
                    }

                });
    }

    /**
     * Routes by password status. "1" opens authentication when idEmp is empty; otherwise it
     * records the login flag and opens the main screen. "2" opens set-password. "3" or "4" opens
     * modify-password without finishing, so this screen stays underneath. Any other value stays on
     * this screen.
     */
    private void doNext(String idEmp) {
        String pwdStatus = UserManager.getInstence().getPwdStatus();
        if (TextUtils.equals(pwdStatus, "1")) {
            if (EmptyUtils.isEmpty(idEmp)) {
                MeIntent.openAuthenticationActivity("", "");
                finish();
            } else {
                SharedPreferenceUtils.putBoolean(Globe.SP_ISLOGIN, true);
                MainIntent.openMainActivity();
                finish();
            }
        } else if (TextUtils.equals(pwdStatus, "2")) {
            LoginIntent.openSetPasswordActivity();
            finish();
        } else if (TextUtils.equals(pwdStatus, "3") || TextUtils.equals(pwdStatus, "4")) {
            LoginIntent.openModifyPasswordActivity();
        }
    }


    @Override
    protected boolean eventBusEnable() {
        // Returning true opts this screen into event-bus delivery, which is what reaches
        // onReceiveEvent.
        return true;
    }

    @Override
    public void loginResult(final LoginBean result) {
        updateErrorState();
        UserManager.getInstence().cleanUserInfo();
        SharedPreferenceUtils.putAgreementStatus(true);

        String phone = et_iphone.getText().toString().trim();
        SharedPreferenceUtils.putPhoneNum(phone);

        //如果切换手机号 清除CA账号
        if (!TextUtils.equals(phone, SharedPreferenceUtils.getCaAccount()))
            SharedPreferenceUtils.putCaAccount("");

        UserManager.getInstence().updateUserInfo(result);
        // The push alias joins "D", the environment and the account id with underscores. For
        // example, environment "test" and account "42" give "D_test_42".
        StringBuffer alias = new StringBuffer("D").append("_")
                .append(ProjectConfig.getEnvironment()).append("_")
                .append(result.getIdAccount());
        JPushUtils.setAlias(mContext, alias.toString());

        et_code.setText("");
        et_password.setText("");

        ToastUtils.showShort(R.string.gxy_jzgx_login_success);

        // Stores the real-name status flag from the result for use elsewhere.
        SharedPreferenceUtils.putBoolean("fgIdtstatus", result.realNameStatus());
        doNext(result.getIdEmp());
    }

    @Override
    public void onBackPressed() {
        // Back goes through the base class exit handling instead of simply closing this screen.
        exit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and detaches the presenter, so no late callback reaches the
        // destroyed views.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (loginPresenter != null) {
            loginPresenter.onDetachedView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MessageEvent action) {
        // Events of type 200 carry a phone number that fills the field with the cursor at its end;
        // an empty message is ignored. The text watcher then updates the button.
        if (action.getType() == 200) {
            String phoneStr = action.getMessage();
            if (!TextUtils.isEmpty(phoneStr)) {
                et_iphone.setText(phoneStr);
                et_iphone.setSelection(phoneStr.length());
            }
        }
    }
}
