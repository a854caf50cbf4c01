/*
 * Builds a reason dialog from a type, the host activity and a consultation id, and titles it by
 * type. Confirm trims the reason and rejects it if empty. Otherwise it closes the dialog and sends
 * idPerform and reason to refuseExamine when the type is "refuse", and to returnDiagnosis for any
 * other type. An optional LoadingNet is told when the request starts and whether it succeeded. The
 * reason box is cleared only on success, so after a failure the same dialog shows the typed text
 * again.
 */
package com.fentedex.moudle_patient.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.api.PatientApiService;
import com.fentedex.moudle_patient.api.PatientApiServiceUtils;
import com.fentedex.moudle_patient.event.TWInquiryEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Asks the reason to refuse a waiting consultation (type "refuse") or to exit one with a refund
 * (type "exit"), sends it, and on success posts TWInquiryEvent with the type as isWho.
 */
public class ExitDiagnoseDialog extends Dialog {
    /**
     * Any value other than "refuse" is handled as an exit with refund, both in the title and in
     * the request.
     */
    private final String type;
    /**
     * Passed to HttpReqHelper together with the request.
     */
    private final RxAppCompatActivity activity;
    private final String idPerform;
    private final EditText et_reason;
    /**
     * Optional; every use is null-checked, so without it the dialog still sends and reports by
     * toast and event.
     */
    private LoadingNet loadingNet;

    public interface LoadingNet {
        void onStart();

        /** True when the server took it. */
        void onComplete(boolean success);
    }

    public ExitDiagnoseDialog(Context context, String type, RxAppCompatActivity activity, String idPerform) {
        super(context);
        this.type = type;
        this.activity = activity;
        this.idPerform = idPerform;
        setContentView(R.layout.gxy_jzgx_dialog_exit_diagnose);
        ((TextView) findViewById(R.id.tv_title)).setText("refuse".equals(type) ? "拒诊原因" : "退诊原因");
        et_reason = findViewById(R.id.et_reason);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> submit());
    }

    public void setLoadingNet(LoadingNet loadingNet) {
        this.loadingNet = loadingNet;
    }

    private void submit() {
        // Whitespace-only input counts as empty, and the dialog stays open with a toast.
        String reason = et_reason.getText().toString().trim();
        if (reason.isEmpty()) {
            ToastUtils.showShort("请填写原因");
            return;
        }
        // Dismissed before the request, so its callbacks run with the dialog already closed.
        dismiss();
        Map<String, String> map = new ArrayMap<>();
        map.put("idPerform", idPerform);
        map.put("reason", reason);
        PatientApiService service = PatientApiServiceUtils.createService();
        // For example, type "exit" sends the map to returnDiagnosis, and type "refuse" sends it to
        // refuseExamine.
        HttpReqHelper.reqHttpResBean(activity, "refuse".equals(type) ? service.refuseExamine(map) : service.returnDiagnosis(map), new HttpReqCallback<Object>() {
            @Override
            public void onStart() {
                if (loadingNet != null) {
                    loadingNet.onStart();
                }
            }

            @Override
            public void onSuccess(Object data) {
                et_reason.setText("");
                // The event is posted before loadingNet hears success, so list pages reload no
                // later than the host is told.
                TWInquiryEvent event = new TWInquiryEvent();
                event.idPerform = idPerform;
                event.isWho = type;
                EventBus.getDefault().post(event);
                if (loadingNet != null) {
                    loadingNet.onComplete(true);
                }
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                // A failure posts no event, so list pages are not reloaded.
                ToastUtils.showShort(msg);
                if (loadingNet != null) {
                    loadingNet.onComplete(false);
                }
            }
        });
    }
}
