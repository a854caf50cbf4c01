/*
 * Supplies the binding screen's layout, title and number field, and turns user actions into four
 * abstract hooks. The scan icon calls openQrCode and the bind button calls binding. Each edit of
 * et_number calls isCleanData when the trimmed text is empty, or isSearch with that text
 * otherwise. taskBinding, available to subclasses, posts the patient id, equipment id and typed
 * serial number to the server with a progress dialog shown. On success it posts a BINDING_SUCCESS
 * event carrying the bound EquipmentVo and closes the page.
 */
package com.fentedex.moudle_equipment.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.utils.event.EventBusUtils;
import com.fentedex.moudle_equipment.R;
import com.fentedex.moudle_equipment.api.EquipmentApiServiceUtils;
import com.fentedex.moudle_equipment.bean.EquipmentVo;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a device to a patient: its number is typed or scanned into et_number, then bound on the
 * server. Subclasses say what the bind button, the scan icon and typing do for their device.
 */
public abstract class BaseBindingActivity extends BaseActivity {
    /** MessageEvent type posted after a device has been bound; the payload is the bound device. */
    public static final int BINDING_SUCCESS = 301;

    /**
     * Neither id is assigned in this class, so they must be set before taskBinding reads them.
     */
    String idPern;
    String idEquipment;
    /**
     * Subclasses may fill this, for example with a scanned number; setText fires the watcher just
     * as typing does.
     */
    protected EditText et_number;

    protected abstract void binding();

    protected abstract void isSearch(String content);

    protected abstract void isCleanData();

    protected abstract void openQrCode();

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_equipment_binding;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("绑定设备");
        et_number = findViewById(R.id.et_number);
    }

    @Override
    public void setListener() {
        findViewById(R.id.iv_scan).setOnClickListener(this);
        findViewById(R.id.tv_binding).setOnClickListener(this);
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field holding only spaces counts as empty and calls isCleanData.
                String content = s.toString().trim();
                if (content.isEmpty()) {
                    isCleanData();
                } else {
                    isSearch(content);
                }
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_scan) {
            openQrCode();
        } else if (v.getId() == R.id.tv_binding) {
            binding();
        }
    }

    /** Binds the number in et_number to the patient on the server, then closes. */
    protected void taskBinding() {
        // Values are read when the request is built; the serial number is the trimmed field text.
        Map<String, String> params = new HashMap<>();
        params.put("idPern", idPern);
        params.put("idEquipment", idEquipment);
        params.put("sn", et_number.getText().toString().trim());
        HttpReqHelper.reqHttpResBean(this, EquipmentApiServiceUtils.createService().binding(params), new HttpReqCallback<EquipmentVo>() {
            @Override
            public void onStart() {
                showDialog();
            }

            @Override
            public void onSuccess(EquipmentVo data) {
                // The progress dialog is dismissed on both outcomes so it does not stay over the
                // page.
                dismissDialog();
                showToast("绑定成功");
                // Posted before finish so a listening screen can refresh with the bound device.
                EventBusUtils.post(new MessageEvent<>(BINDING_SUCCESS, data));
                finish();
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                dismissDialog();
                // The page stays open so the number can be corrected and the bind tried again.
                showToast(msg);
            }
        });
    }
}
