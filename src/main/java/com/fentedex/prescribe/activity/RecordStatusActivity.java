/*
 * Shows the outcome of a record review from a raw JSON detail string and lets the user either
 * re-apply or set up a personal seal. loadData creates the presenter, parses reviewDetail into a
 * ReviewDetailVo and, from its fgAdt code, picks the icon, texts and visibility, and stores the
 * button mode in clickType. onClick later reads clickType to decide what the confirm button does.
 * Failure reasons go to the presenter's list adapter, and the service phone from shared
 * preferences is both shown and dialed through the presenter, which is detached in onDestroy.
 */
package com.fentedex.prescribe.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.ca.CaMsgBean;
import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.CallPhoneUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.entity.ContentReqVo;
import com.fentedex.prescribe.entity.ReviewDetailVo;
import com.fentedex.prescribe.presenter.RecordStatusPresenter;
import com.fentedex.prescribe.view.IRecordStatusView;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordStatusActivity extends BaseActivity implements IRecordStatusView {
    /**
     * Raw JSON of the review detail; not assigned within this class, only parsed in loadData and
     * passed unchanged to the re-apply screen.
     */
    String reviewDetail;
    private ImageView ivRecordStutus;
    private TextView tvStatus;
    private TextView tvContent;
    private LinearLayout llRecordReason;
    private RecyclerView mRecyclerView;
    private TextView tvServiceNum;
    private Button btnConfirm;
    private RecordStatusPresenter recordStatusPresenter;
    private ReviewDetailVo reviewDetailVo;
    private String servicePhone;
    /**
     * Selects the confirm button action: 0 reopens the application screen with reviewDetail, 1
     * starts seal setup. It stays 0 unless the in-progress branch finds no seal.
     */
    private int clickType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_record_status;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivRecordStutus = findViewById(R.id.iv_record_stutus);
        tvStatus = findViewById(R.id.tv_status);
        tvContent = findViewById(R.id.tv_content);
        llRecordReason = findViewById(R.id.ll_record_reason);
        mRecyclerView = findViewById(R.id.rv_reason);
        tvServiceNum = findViewById(R.id.tv_service_num);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

    @Override
    public void setListener() {
        tvServiceNum.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        setPageTitle(getString(R.string.gxy_jzgx_record_status));

        recordStatusPresenter = new RecordStatusPresenter(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Set up before parsing, so the presenter already owns the list's adapter when the failure
        // branch calls addReason.
        recordStatusPresenter.setAdapter(mRecyclerView);

        // Skips parsing for null, empty or the literal text "null"; reviewDetailVo then stays
        // null, and neither the status views nor the service number below are filled.
        if (!TextUtils.isEmpty(reviewDetail) && !TextUtils.equals(reviewDetail, "null")) {
            reviewDetailVo = GsonUtils.getInstance().formJson(reviewDetail, ReviewDetailVo.class);
        }
        if (reviewDetailVo != null) {
            // Codes 1, 2, 4 and 11 share the in-progress view and 9 and 19 share the failure view;
            // any other code keeps the layout's defaults and clickType 0.
            switch (reviewDetailVo.getFgAdt()) {
                case 1:
                case 2:
                case 4:
                case 11:
                    tvContent.setVisibility(View.VISIBLE);
                    llRecordReason.setVisibility(View.GONE);
                    tvStatus.setText(getString(R.string.gxy_jzgx_recording));
                    ivRecordStutus.setImageResource(R.drawable.gxy_jzgx_ic_recording);
                    // With a seal already on file the button is hidden and the user can only wait;
                    // without one the button becomes seal setup and clickType becomes 1.
                    if (CaUtil.isHasStamp(this)) {
                        btnConfirm.setVisibility(View.GONE);
                        tvContent.setText(getString(R.string.gxy_jzgx_record_wait));
                    } else {
                        btnConfirm.setVisibility(View.VISIBLE);
                        btnConfirm.setText(getString(R.string.gxy_jzgx_set_sign));
                        tvContent.setText(getString(R.string.gxy_jzgx_need_set_sign));
                        clickType = 1;
                    }
                    break;
                case 9:
                case 19:
                    ivRecordStutus.setImageResource(R.drawable.gxy_jzgx_ic_record_fail);
                    tvStatus.setText(getString(R.string.gxy_jzgx_record_fail));
                    tvContent.setVisibility(View.GONE);
                    llRecordReason.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnConfirm.setText(getString(R.string.gxy_jzgx_re_apply));
                    clickType = 0;
                    // Reasons are added only when the request content exists; otherwise the reason
                    // list is shown but stays empty.
                    ContentReqVo contentReqVo = reviewDetailVo.getContentReqObj();
                    if (contentReqVo != null) {
                        recordStatusPresenter.addReason(contentReqVo.getAuditInfo());
                    }
                    break;
            }
            // Read only inside this branch; with nothing stored, the empty default leaves the
            // number blank in the formatted text.
            servicePhone = SharedPreferenceUtils.getString("service_phone", "");
            tvServiceNum.setText(String.format(getString(R.string.gxy_jzgx_service_num), servicePhone));
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (OneClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            if (clickType == 0) {
                finish();
                // This screen is finished first, then the application screen is opened with the
                // same raw JSON.
                PrescribeIntent.openHospitalRecordActivity(reviewDetail);
            } else {
                // Starts seal setup; the listener receives the result as a string, which CaMsgBean
                // parses.
                CaUtil.setStamps(this, new YWXListener() {
                    @Override
                    public void callback(String data) {
                        CaMsgBean caMsgBean = CaMsgBean.from(data);
                        if (caMsgBean.isSucceed()) {
                            showToast("设置个人签章成功");
                            finish();
                        } else {
                            // A failure whose JSON carries status "3000" only shows the message
                            // and returns. Every other failure, including empty or unparsable
                            // data, also offers a call to the stored service phone with the
                            // formatted error tip.
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    JSONObject obj = new JSONObject(data);
                                    if (obj.has("status")) {
                                        String status = obj.optString("status");
                                        if (TextUtils.equals(status, "3000")) {
                                            showToast(caMsgBean.getMessage());
                                            return;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            showToast(caMsgBean.getMessage());
                            String phone = SharedPreferenceUtils.getString("service_phone", "");
                            String tip = String.format(mContext.getString(R.string.gxy_jzgx_ca_error), phone);
                            CallPhoneUtils.callPhone(RecordStatusActivity.this, tip, phone);
                        }
                    }
                });
            }
        } else if (id == R.id.tv_service_num) {
            if (recordStatusPresenter != null) {
                // Guarded because the presenter only exists once loadData has run.
                recordStatusPresenter.callPhone(servicePhone);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordStatusPresenter != null) {
            // Detaches this view from the presenter after the base teardown.
            recordStatusPresenter.onDetachedView();
        }
    }

    @Override
    public void updateLayout(int netStatus) {

    }
}
