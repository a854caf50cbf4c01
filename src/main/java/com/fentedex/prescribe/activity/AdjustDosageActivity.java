/*
 * Edits the dose, usage, frequency, days and quantity of one medicine order and saves it to the
 * server. initView parses the order from JSON and fills the five fields. The save button runs
 * onClick, which requires all five to be non-blank, writes them back into that same order and
 * sends it as a JSON body. On success it posts the server's order on the event bus and closes.
 */
package com.fentedex.prescribe.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.DoctorsRequestVo;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.event.EventBusUtils;
import com.jzgx.http.helper.RxPartMapUtils;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.api.PrescribeApiServiceUtils;

import okhttp3.RequestBody;

/**
 * 调整剂量: the dosage of an order. comeFrom 1 orders the medicine picked (item, JSON) and posts
 * event 213; comeFrom 2 changes the order being edited (content, JSON) and posts event 214.
 */
public class AdjustDosageActivity extends BaseActivity {
    /**
     * Only 2 takes the change path; any other value, not just 1, parses item, calls
     * addDoctorsOrder and posts 213.
     */
    int comeFrom;
    String content;
    String item;
    String idMedService;
    String idMedpres;
    /**
     * Parsed once in initView and reused by onClick, so the edits land on the object that also
     * carries every other order field sent to the server.
     */
    private DoctorsRequestVo order;
    private EditText etDose, etUsage, etFreq, etDays, etQuantity;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_adjust_dosage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("调整剂量");
        // content or item, whichever comeFrom picks, must already hold a DoctorsRequestVo JSON
        // when this runs, since every line below reads order.
        order = GsonUtils.getInstance().formJson(comeFrom == 2 ? content : item, DoctorsRequestVo.class);
        ((TextView) findViewById(R.id.tv_name)).setText(order.getNmOrditem() + "  " + order.getMediSpec());
        ((TextView) findViewById(R.id.tv_unit)).setText(order.getNmDosageUnit());
        etDose = findViewById(R.id.et_dose);
        etUsage = findViewById(R.id.et_usage);
        etFreq = findViewById(R.id.et_freq);
        etDays = findViewById(R.id.et_days);
        etQuantity = findViewById(R.id.et_quantity);
        etDose.setText(order.getQuanUnitSrv());
        etUsage.setText(order.getNmUsage());
        etFreq.setText(order.getNmFreqca());
        etDays.setText(order.getDaynumOrd());
        etQuantity.setText(order.getQuantity());
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Each value is trimmed, so a field holding only spaces counts as empty in the check
        // below.
        String dose = etDose.getText().toString().trim();
        String usage = etUsage.getText().toString().trim();
        String freq = etFreq.getText().toString().trim();
        String days = etDays.getText().toString().trim();
        String quantity = etQuantity.getText().toString().trim();
        if (TextUtils.isEmpty(dose) || TextUtils.isEmpty(usage) || TextUtils.isEmpty(freq)
                || TextUtils.isEmpty(days) || TextUtils.isEmpty(quantity)) {
            showToast("请完善用药信息");
            return;
        }
        // Written only after the check passes. The values stay on order even if the request then
        // fails, so tapping save again resends the same edits.
        order.setQuanUnitSrv(dose);
        order.setNmUsage(usage);
        order.setNmFreqca(freq);
        order.setDaynumOrd(days);
        order.setQuantity(quantity);
        // Both ids come from this activity's own fields and replace whatever the parsed order
        // carried.
        order.setIdMedService(idMedService);
        order.setIdMedpres(idMedpres);
        boolean update = comeFrom == 2;
        RequestBody body = RxPartMapUtils.toRequestBodyOfString(GsonUtils.getInstance().toJson(order));
        // The same body goes to either endpoint; update alone decides which one.
        HttpReqHelper.reqHttpResBean(this, update
                        ? PrescribeApiServiceUtils.getApiService().updateDoctorsOrder(body)
                        : PrescribeApiServiceUtils.getApiService().addDoctorsOrder(body),
                new HttpReqCallback<DoctorsRequestVo>() {
                    @Override
                    public void onStart() {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(DoctorsRequestVo data) {
                        dismissDialog();
                        // Copies updateItem from the order that was sent onto the returned one, so
                        // the event's receiver sees the sent value whatever the response held for
                        // that field.
                        data.setUpdateItem(order.getUpdateItem());
                        EventBusUtils.post(new MessageEvent<>(update ? 214 : 213, data));
                        // Reached only on success; after a failure the screen stays open with the
                        // toast and the typed values.
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg, boolean isNetError) {
                        dismissDialog();
                        showToast(msg);
                    }
                });
    }
}
