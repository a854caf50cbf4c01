/*
 * Settings screen for the user's signing certificate: onClick routes each row or button to a
 * CaUtil call that takes this activity, and the clear button goes through a dialog from
 * CaPresenter, created in loadData. Setting the seal reports back through a listener that either
 * closes the screen or offers a call to the service phone. The presenter is detached in onDestroy.
 */
package com.fentedex.prescribe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.ca.CaMsgBean;
import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.utils.CallPhoneUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.presenter.CaPresenter;
import com.fentedex.prescribe.view.ICaView;

public class SettingCaActivity extends BaseActivity implements ICaView {
    private RelativeLayout rlModifySign;
    private RelativeLayout rlPersonalSign;
    private RelativeLayout rlPersonalCert;
    private Button btnUpdate;
    private Button btnClear;
    /**
     * Created in loadData and null before that, hence the checks in onClick and onDestroy.
     */
    private CaPresenter caPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_setting_ca;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rlModifySign = findViewById(R.id.rl_modify_sign);
        rlPersonalSign = findViewById(R.id.rl_personal_sign);
        rlPersonalCert = findViewById(R.id.rl_personal_cert);
        btnUpdate = findViewById(R.id.btn_update);
        btnClear = findViewById(R.id.btn_clear);
    }

    @Override
    public void setListener() {
        rlModifySign.setOnClickListener(this);
        rlPersonalSign.setOnClickListener(this);
        rlPersonalCert.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnClear.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        setPageTitle(getString(R.string.gxy_jzgx_signinfo));

        caPresenter = new CaPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps before dispatching.
        if (OneClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_modify_sign) {
            // The listener gets the result as a string; success closes this screen, and any
            // failure shows the message, then offers to call the service phone from shared
            // preferences, blank if none is stored.
            CaUtil.setStamps(SettingCaActivity.this, new YWXListener() {
                @Override
                public void callback(String data) {
                    CaMsgBean caMsgBean = CaMsgBean.from(data);
                    if (caMsgBean.isSucceed()) {
                        showToast("设置个人签章成功");
                        finish();
                    } else {
                        showToast(caMsgBean.getMessage());
                        String phone = SharedPreferenceUtils.getString("service_phone", "");
                        String tip = String.format(mContext.getString(R.string.gxy_jzgx_ca_error), phone);
                        CallPhoneUtils.callPhone(SettingCaActivity.this, tip, phone);
                    }
                }
            });
        } else if (id == R.id.rl_personal_sign) {
            CaUtil.goLookCertSignature(SettingCaActivity.this);
        } else if (id == R.id.rl_personal_cert) {
            CaUtil.goLookCert(SettingCaActivity.this);
        } else if (id == R.id.btn_update) {
            CaUtil.goCertUpdate(SettingCaActivity.this);
        } else if (id == R.id.btn_clear) {
            if (caPresenter != null) {
                // The clearing itself is left to the presenter's dialog.
                caPresenter.initClearDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (caPresenter != null) {
            // Detaches this view from the presenter after the base teardown.
            caPresenter.onDetachedView();
        }
    }

    @Override
    public void updateLayout(int netStatus) {

    }
}
