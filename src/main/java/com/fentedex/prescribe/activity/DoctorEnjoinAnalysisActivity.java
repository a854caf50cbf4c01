/*
 * Shows the result of a doctor's-order analysis and lets the doctor either go back and edit the
 * orders or sign to continue with a chosen cause. The presenter is built in loadData. It fills the
 * list from contentJson and requests the sign causes, then calls back into this view through
 * setHintText, setSignCauseList, signSuccess and finishActivity. Views are looked up in initView
 * and used by setListener and loadData, so those assume initView has already run. The two exits
 * return different result codes to the caller.
 */
package com.fentedex.prescribe.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.MemoEntity;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.presenter.DoctorEnjoinAnalysisPresenter;
import com.fentedex.prescribe.view.IDoctorEnjoinAnalysisView;
import com.fentedex.prescribe.widget.MedicineWarningDialog;
import com.fentedex.prescribe.widget.SignCausePopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 医嘱分析结果
 */
public class DoctorEnjoinAnalysisActivity extends BaseActivity implements IDoctorEnjoinAnalysisView {

    private ConstraintLayout mClRoot;
    private TextView mTvHint;
    private RecyclerView mRecyclerView;
    private TextView mTvChanged;
    private TextView mTvConfirm;
    private DoctorEnjoinAnalysisPresenter doctorEnjoinAnalysisPresenter;

    //请求的其他参数
    String idMedService;
    String idPerform;
    String idMedpres;
    ArrayList<String> idMedords;
    String contentJson;
    private SignCausePopWindow signCausePopWindow;
    /**
     * Cached cause list, handed to each new popup; it is null until setSignCauseList delivers
     * data.
     */
    private List<MemoEntity.DcomMemoVOSBean> doctorSignCauseEntities;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_doctor_enjoin_analysis;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("医嘱分析结果");
        mClRoot = findViewById(R.id.cl_root);
        mTvHint = findViewById(R.id.tv_hint);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvChanged = findViewById(R.id.tv_changed);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void setListener() {
        mTvChanged.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The presenter exists only from here on, and the popup's submit callback relies on it.
        doctorEnjoinAnalysisPresenter = new DoctorEnjoinAnalysisPresenter(this, this);
        doctorEnjoinAnalysisPresenter.initRecyclerView(mRecyclerView, contentJson);
        // The causes arrive asynchronously through setSignCauseList, possibly after the popup is
        // already open.
        doctorEnjoinAnalysisPresenter.getSignCauseList();
    }

    @Override
    public void onClick(View v) {
        // A tap inside the fast-click window is dropped, so finish or popup creation cannot run
        // twice from one double tap.
        if (OneClickUtils.isFastClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.tv_changed) { //修改嘱托
            // The change result code is returned for edit, kept distinct from the one in
            // finishActivity so the caller can tell the two exits apart.
            setResult(OpenPrescribeActivity.OPEN_DOCTOR_ENJOIN_CHANGE_RESULT_CODE);
            finish();
        } else if (vId == R.id.tv_confirm) {//继续开医嘱
            showPopWindow();
        }
    }

    /**
     * 显示签字原因弹窗
     */
    private void showPopWindow() {
        // Closes a popup that is still showing before the field is replaced, so the old window
        // does not stay on screen without a reference.
        if (signCausePopWindow != null && signCausePopWindow.isShowing()) {
            signCausePopWindow.dismiss();
        }
        signCausePopWindow = new SignCausePopWindow(mContext, doctorSignCauseEntities);
        signCausePopWindow.showAtLocation(mClRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The popup stays open after submit; it is dismissed only when signSuccess is called.
        signCausePopWindow.setOnSubmitListener((cause, causeIds) -> {
            doctorEnjoinAnalysisPresenter.doctorsOrderSign(idMedService, idPerform, idMedpres, idMedords, cause
                    , causeIds);
        });
    }


    @Override
    public void setHintText(String content) {
        MedicineWarningDialog.setMedicineWarning(content, mTvHint);
    }

    @Override
    public void setSignCauseList(List<MemoEntity.DcomMemoVOSBean> entities) {
        this.doctorSignCauseEntities = entities;
        // Pushes late-arriving causes into a popup that was opened before they loaded.
        if (signCausePopWindow != null) {
            signCausePopWindow.setNewData(entities);
        }
    }

    @Override
    public void signSuccess() {
        if (signCausePopWindow != null && signCausePopWindow.isShowing()) {
            signCausePopWindow.dismiss();
        }
    }


    @Override
    public void finishActivity() {
        // Confirm exit: returns the result code that differs from the edit code set in onClick.
        setResult(OpenPrescribeActivity.OPEN_DOCTOR_ENJOIN_RESULT_CODE);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (doctorEnjoinAnalysisPresenter != null) {
            // Detaches the view from the presenter, and nulling the field makes a second call skip
            // this block.
            doctorEnjoinAnalysisPresenter.onDetachedView();
            doctorEnjoinAnalysisPresenter = null;
        }
    }
}
