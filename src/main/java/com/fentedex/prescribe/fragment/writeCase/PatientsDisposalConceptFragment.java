/*
 * Shows one editable health-guidance field inside a medical-record writing screen, and saves it
 * either as a reusable advice template or into the record itself. The case details arrive through
 * setWriteCaseDetails or EventBus messages 1004 to 1006, and that object supplies the version and
 * record id when saveDisposalConcept hands the trimmed text to the presenter. The presenter
 * reports success through onSaveSuccess, which stores the new version and text and broadcasts them
 * as event 1007. Saving a template goes through SaveSelfStackDialog and saveMemo, while importing
 * opens WriteSelfStackActivity and reads its JSON result back into the field.
 */
package com.fentedex.prescribe.fragment.writeCase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fentedex.common.base.BaseFragment;
import com.fentedex.common.bean.MemoEntity;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.TextViewUtils;
import com.fentedex.common.utils.event.EventBusUtils;
import com.fentedex.common.widget.NestedEditText;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.activity.WriteSelfStackActivity;
import com.fentedex.prescribe.entity.WriteCastDetailsEntity;
import com.fentedex.prescribe.presenter.PatientsDisposalConceptPresenter;
import com.fentedex.prescribe.view.IPatientsDisposalConceptView;
import com.fentedex.prescribe.widget.SaveSelfStackDialog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientsDisposalConceptFragment extends BaseFragment implements View.OnClickListener, IPatientsDisposalConceptView {

    public static final int OPEN_PRESCRIBE_REQUEST_CODE = 16;
    private TextView mTvSaveAdvise, mTvImportAdvise;
    private NestedEditText mEtAdvise;
    private SaveSelfStackDialog mSaveSelfStackDialog;
    private final int IMPORT_SELF_STACK = 4097;
    private String idPerform;
    private PatientsDisposalConceptPresenter patientsDisposalConceptPresenter;
    private WriteCastDetailsEntity writeCastDetailsEntity;

    /**
     * idPerform goes into the argument bundle, so the framework restores it if the fragment is
     * recreated, and loadData reads it back.
     */
    public static PatientsDisposalConceptFragment getInstance(String idPerform) {
        PatientsDisposalConceptFragment fragment = new PatientsDisposalConceptFragment();
        Bundle bundle = new Bundle();
        bundle.putString("idPerform", idPerform);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_fragment_patients_disposal_concept;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        TextView mTvTitle = findViewById(R.id.tv_title);
        mTvSaveAdvise = findViewById(R.id.tv_save_advise);
        mTvImportAdvise = findViewById(R.id.tv_import_advise);
        mEtAdvise = findViewById(R.id.et_advise);
        TextViewUtils.setTextViewBold(mTvTitle);
    }

    @Override
    public void setListener() {
        mTvSaveAdvise.setOnClickListener(this);
        mTvImportAdvise.setOnClickListener(this);
    }

    @Override
    protected boolean eventBusEnable() {
        return true;
    }

    @Override
    public void loadData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            idPerform = arguments.getString("idPerform");
        }

        // The presenter is created here, so the save paths must not run before loadData.
        patientsDisposalConceptPresenter = new PatientsDisposalConceptPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap that OneClickUtils reports as too soon after the previous one.
        if (OneClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_save_advise) {
            // The type and group are both SUBSEQUENT_ADVICE with status "1", the same values the
            // import picker uses.
            showSaveStackDialog("SUBSEQUENT_ADVICE", "SUBSEQUENT_ADVICE", "1", mEtAdvise.getText().toString());
        } else if (id == R.id.tv_import_advise) {
            startActivityForResult(PrescribeIntent.openWriteSelfStackActivityForResult(act, "SUBSEQUENT_ADVICE", "SUBSEQUENT_ADVICE", "1", "建议模板"), IMPORT_SELF_STACK);
        }
    }

    /**
     * Must run before saveDisposalConcept or onSaveSuccess unless an event 1004 to 1006 has set
     * the details, since both read writeCastDetailsEntity without a null check.
     */
    public void setWriteCaseDetails(WriteCastDetailsEntity writeCastDetailsEntity){
        this.writeCastDetailsEntity = writeCastDetailsEntity;
        mEtAdvise.setText(writeCastDetailsEntity.getHealthGuidance());
    }

    @Override
    public void onSaveSuccess(String healthGuidance,int version){
        writeCastDetailsEntity.setVerNo(version);
        writeCastDetailsEntity.setHealthGuidance(healthGuidance);
        // Broadcasts the same details object with the new version under type 1007; this fragment's
        // own subscriber handles only 1004 to 1006.
        EventBusUtils.post(new MessageEvent<>(1007, writeCastDetailsEntity));
    }

    public void showSaveStackDialog(String memoType, String memoGroup, String memoStatus, String memoContent) {
        // Empty text shows a toast and no dialog; this check does not trim, so whitespace-only
        // text passes.
        if (memoContent.isEmpty()) {
            ToastUtil.toastShortMessage("请完善信息后保存");
            return;
        }
        // The dialog is built once and reused, and the listener is replaced on each call, so
        // confirm saves the content captured at this tap.
        if (mSaveSelfStackDialog == null) {
            mSaveSelfStackDialog = new SaveSelfStackDialog(getActivity());
        }
        mSaveSelfStackDialog.setConfirmListener(new SaveSelfStackDialog.ConfirmListener() {
            @Override
            public void onConfirm(String title) {
                patientsDisposalConceptPresenter.saveMemo(memoType, memoGroup, memoStatus, memoContent, title);
            }
        });

        if (!mSaveSelfStackDialog.isShowing()) {
            mSaveSelfStackDialog.show();
        }
    }

    public void saveDisposalConcept(){
        String healthGuidance = mEtAdvise.getText().toString().trim();
        if (TextUtils.isEmpty(healthGuidance)){
            showToast("请填写建议");
            return;
        }
        // The int version becomes a string by concatenation, e.g. verNo 3 is sent as "3";
        // idPerform is null if no arguments were set.
        patientsDisposalConceptPresenter.saveDisposalConcept(healthGuidance,writeCastDetailsEntity.getVerNo()+"",idPerform,writeCastDetailsEntity.getIdMroup());
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 模板选择页返回的结果码
        if (requestCode == IMPORT_SELF_STACK || resultCode == WriteSelfStackActivity.RESULT_PICKED) {
            // The picker returns the chosen template as JSON under "result"; only its memoContent
            // is used, and it replaces the whole field.
            if (data != null) {
                String result = data.getStringExtra("result");
                if (result != null && !result.isEmpty()) {
                    MemoEntity.DcomMemoVOSBean bean = new Gson().fromJson(result, MemoEntity.DcomMemoVOSBean.class);
                    mEtAdvise.setText(bean.getMemoContent());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoMsgSaveEvent(MessageEvent event) {
        // All three types replace the held details with the event payload, which must be a
        // WriteCastDetailsEntity or the cast throws ClassCastException.
        if (event.getType() == 1004) {
            writeCastDetailsEntity = (WriteCastDetailsEntity) event.getMsg();
        }else if (event.getType() == 1005){
            writeCastDetailsEntity = (WriteCastDetailsEntity) event.getMsg();
        }else if (event.getType() == 1006){
            writeCastDetailsEntity = (WriteCastDetailsEntity) event.getMsg();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (patientsDisposalConceptPresenter != null) {
            patientsDisposalConceptPresenter.onDetachedView();
            patientsDisposalConceptPresenter = null;
        }

    }
}
