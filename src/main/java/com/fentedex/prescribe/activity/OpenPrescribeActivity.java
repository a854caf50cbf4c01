/*
 * Runs a three-step prescription screen: step 0 edits the chief complaint and diagnoses, step 1
 * builds the order list, and step 2 signs. loadData parses the JSON string in content into
 * PrescribeDetailVo, and updateInfo fills the views, restores the saved step and passes ids and
 * lists to OpenPrescribePresenter. The presenter does the list and request work, and the activity
 * implements the IOpenPrescribeView callbacks such as updateNext, updateMainDiagnose and
 * finishActivity. A user-driven step change pairs a parse* layout method with changePage, which
 * stores currentIndex, and with updateTab, which recolors the step labels. EventBus messages add
 * or update diagnoses and orders through the presenter.
 */
package com.fentedex.prescribe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.AddDiagnoseVo;
import com.fentedex.common.bean.DhmtcMedPresInfoVo;
import com.fentedex.common.bean.DoctorsRequestVo;
import com.fentedex.common.bean.PrescribeDetailVo;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.ca.CaMsgBean;
import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.CallPhoneUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.widget.CustomListView;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.entity.DiagnoseRecordsVo;
import com.fentedex.prescribe.entity.OpenRecordVo;
import com.fentedex.prescribe.presenter.OpenPrescribePresenter;
import com.fentedex.prescribe.view.IOpenPrescribeView;
import com.fentedex.prescribe.widget.MedicineWarningDialog;
import com.jzgx.router.config.ModuleBundle;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenPrescribeActivity extends BaseActivity implements IOpenPrescribeView {
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private ImageView ivRight;
    private Button btn_up_step, btn_next_step;
    private TextView tv_patient_info, tv_prescribe_diagnose, tv_prescribe_medic, tv_prescribe_sign
            , tv_prescribe_patienter, tv_prescribe_sex, tv_prescribe_department, tv_main_diagnose, tv_other_diagnose, tv_doctor_main_diagnose, tv_doctor_other_diagnose, tv_prescribe_doctor;
    private ImageView iv_patient_info, iv_main_diagnose, iv_edit_doctor_diagnose;
    private LinearLayout ll_patient_info, ll_add_main_diagnose, ll_add_diagnose, ll_record_main, ll_all_diagnose,ll_department
            , ll_doctor_diagnose, ll_edit_doctor_diagnose, ll_ohter_diagnose, ll_all_medic, ll_add_medic,
            ll_prescribe_doctor;
    private View view_click_add, line_main_diagnose, line_other_diagnose;
    private EditText et_record_main;
    private CustomListView other_diagnose_listview;
    private SwipeRecyclerView rv_medic;
    /**
     * Medical record id taken from getIdMroup; parseFirstPage sends it and updateDiagnose receives
     * it.
     */
    private String idMroup;
    /**
     * Package-private and read as given; it keys the saved step, is sent with the record and
     * orders, and is passed as idMedService when patient details open.
     */
    String idPerform;
    /**
     * Version of the prescription info, sent back unchanged in parseFirstPage.
     */
    private int verNo;
    /**
     * idMedService is also read from getIdMroup and passed to the order analysis screen. idMeddiag
     * is the current main diagnosis id, used when that diagnosis is re-edited.
     */
    private String idMedService, idMeddiag;
    private String mainDiagnose;
    /**
     * JSON of PrescribeDetailVo; when it is empty, updateInfo never runs and the screen keeps its
     * layout defaults.
     */
    String content;
    /**
     * When true, the failure marker icon is shown and the presenter's failure dialog opens with
     * the stored error description.
     */
    boolean fail;
    private OpenPrescribePresenter mPresenter;
    private PrescribeDetailVo detailVo;
    /**
     * 0 is the diagnosis step, 1 the order step and 2 the sign step; onClick, onBackPressed,
     * initPage and updateTab all branch on these three values.
     */
    private int currentIndex = 0;
    //诊断包括的信息
    private int otherVerNo;
    private DhmtcMedPresInfoVo dhmtcMedPresInfoVo;
    /**
     * Request code for the order analysis screen; onActivityResult compares the returned result
     * code against the two public codes below.
     */
    private static final int OPEN_DOCTOR_ENJOIN_REQUEST_CODE = 0x1001;
    public static final int OPEN_DOCTOR_ENJOIN_RESULT_CODE = 0x1002;
    public static final int OPEN_DOCTOR_ENJOIN_CHANGE_RESULT_CODE = 0x1003;
    /**
     * Held so that a new warning can dismiss a dialog that is still showing.
     */
    private MedicineWarningDialog medicineWarningDialog;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_open_prescribe;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.rlBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivRight = findViewById(R.id.ivRight);
        tv_prescribe_diagnose = findViewById(R.id.tv_prescribe_diagnose);
        tv_prescribe_medic = findViewById(R.id.tv_prescribe_medic);
        tv_prescribe_sign = findViewById(R.id.tv_prescribe_sign);
        ll_patient_info = findViewById(R.id.ll_patient_info);
        tv_prescribe_patienter = findViewById(R.id.tv_prescribe_patienter);
        tv_prescribe_sex = findViewById(R.id.tv_prescribe_sex);
        tv_prescribe_department = findViewById(R.id.tv_prescribe_department);
        ll_record_main = findViewById(R.id.ll_record_main);
        et_record_main = findViewById(R.id.et_record_main);
        ll_all_diagnose = findViewById(R.id.ll_all_diagnose);
        view_click_add = findViewById(R.id.view_click_add);
        ll_add_main_diagnose = findViewById(R.id.ll_add_main_diagnose);
        tv_main_diagnose = findViewById(R.id.tv_main_diagnose);
        line_main_diagnose = findViewById(R.id.line_main_diagnose);
        tv_other_diagnose = findViewById(R.id.tv_other_diagnose);
        other_diagnose_listview = findViewById(R.id.other_diagnose_listview);
        iv_main_diagnose = findViewById(R.id.iv_main_diagnose);
        line_other_diagnose = findViewById(R.id.line_other_diagnose);
        ll_add_diagnose = findViewById(R.id.ll_add_diagnose);
        ll_doctor_diagnose = findViewById(R.id.ll_doctor_diagnose);
        ll_edit_doctor_diagnose = findViewById(R.id.ll_edit_doctor_diagnose);
        iv_edit_doctor_diagnose = findViewById(R.id.iv_edit_doctor_diagnose);
        tv_doctor_main_diagnose = findViewById(R.id.tv_doctor_main_diagnose);
        ll_ohter_diagnose = findViewById(R.id.ll_ohter_diagnose);
        tv_doctor_other_diagnose = findViewById(R.id.tv_doctor_other_diagnose);
        ll_all_medic = findViewById(R.id.ll_all_medic);
        rv_medic = findViewById(R.id.rv_medic);
        ll_add_medic = findViewById(R.id.ll_add_medic);
        ll_prescribe_doctor = findViewById(R.id.ll_prescribe_doctor);
        tv_prescribe_doctor = findViewById(R.id.tv_prescribe_doctor);
        btn_up_step = findViewById(R.id.btn_up_step);
        btn_next_step = findViewById(R.id.btn_next_step);
        tv_patient_info = findViewById(R.id.tv_patient_info);
        iv_patient_info = findViewById(R.id.iv_patient_info);
        ll_department = findViewById(R.id.ll_department);
        // The order list needs a layout manager before the presenter attaches its swipe adapter in
        // loadData.
        rv_medic.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setListener() {
        rlBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        // backRootLayout comes from BaseActivity; onClick has no branch for its id, so a tap on it
        // only goes through the fast-click check.
        backRootLayout.setOnClickListener(this);
        ll_patient_info.setOnClickListener(this);
        ll_add_main_diagnose.setOnClickListener(this);
        ll_add_diagnose.setOnClickListener(this);
        ll_edit_doctor_diagnose.setOnClickListener(this);
        ll_add_medic.setOnClickListener(this);
        btn_up_step.setOnClickListener(this);
        btn_next_step.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        hiddenTitleBar();
        tvTitle.setText(getString(R.string.gxy_jzgx_open_prescribes));
        // The presenter must exist before updateInfo runs, because updateInfo pushes ids and lists
        // into it.
        mPresenter = new OpenPrescribePresenter(this, this);
        // Both adapters are attached before any data arrives, so addData and addDoctrosOrder in
        // updateInfo have lists to fill.
        mPresenter.setAdapter(other_diagnose_listview);
        mPresenter.setSwipAdapter(rv_medic);
        if (fail) {
            ivRight.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            // Parsing happens only for non-empty content, so detailVo stays null otherwise, and
            // updateInfo is reached only from this branch.
            detailVo = GsonUtils.getInstance().formJson(content, PrescribeDetailVo.class);
            updateInfo();
        }
        // Reports an event id through AppUtils; steps in onClick report their own ids the same
        // way.
        AppUtils.mobclickAgent("hmtc_ysapp_17001");
    }

    public void updateInfo() {
        // Without the nested info object, nothing is filled and currentIndex stays 0.
        dhmtcMedPresInfoVo = detailVo.getDhmtcMedPres4InfoVO();
        if (dhmtcMedPresInfoVo == null) {
            return;
        }
        idMedService = dhmtcMedPresInfoVo.getIdMroup();
        // The presenter gets the three ids here before any list is added, so its later requests
        // can use them.
        mPresenter.setIdMedService(idMedService);
        mPresenter.setIdPerform(idPerform);
        mPresenter.setIdMedpres(dhmtcMedPresInfoVo.getIdMedpres());
        // The step is restored from shared preferences rather than starting at 0, so a
        // prescription reopened later lands on the step where it was left. It is kept per
        // idPerform, and changePage is what keeps this value written.
        currentIndex = SharedPreferenceUtils.getInt(Globe.SP_OPEN_PRESCRIBE + idPerform, 0);
        // Recoloring runs before the views are filled. The layout for the restored step is applied
        // later by initPage, and only when the diagnosis list is non-empty.
        updateTab();
        idMroup = dhmtcMedPresInfoVo.getIdMroup();
        verNo = dhmtcMedPresInfoVo.getVerNo();
        String nmSex = dhmtcMedPresInfoVo.getNmSex();
        int age = dhmtcMedPresInfoVo.getAge();
        // Sex and age are merged through a string resource. For example, a format with two
        // placeholders, given "F" and 30, produces one label.
        String sexAge = String.format(getString(R.string.gxy_jzgx_sex_age), nmSex, age);
        if (!TextUtils.isEmpty(sexAge)) {
            tv_prescribe_sex.setText(sexAge);
        }
        String nmDeptPhy = dhmtcMedPresInfoVo.getNmDeptPhy();
        if (!TextUtils.isEmpty(nmDeptPhy)) {
            tv_prescribe_department.setText(nmDeptPhy);
        }
        // The doctor name comes from the stored login value under "nmEmp" and not from the
        // prescription payload.
        String doctorName = SharedPreferenceUtils.getString("nmEmp", "");
        if (!TextUtils.isEmpty(doctorName)) {
            tv_prescribe_doctor.setText(doctorName);
        }
        String nmPern = dhmtcMedPresInfoVo.getNmPern();
        if (!TextUtils.isEmpty(nmPern)) {
            tv_prescribe_patienter.setText(nmPern);
        }
        // A flag of 0 locks the chief complaint and the main diagnosis row. The other diagnosis
        // and order controls are left as they are.
        if (detailVo.getFgModifyMedDiag() == 0) {
            et_record_main.setEnabled(false);
            ll_add_main_diagnose.setEnabled(false);
            iv_main_diagnose.setVisibility(View.INVISIBLE);
        }
        // A prescription reopened after a failure shows its error at once, using the server's
        // error description.
        if (mPresenter != null && fail) {
            mPresenter.initPrescribeFailDialog(dhmtcMedPresInfoVo.getErrorDes());
        }
        List<AddDiagnoseVo> dhmtcMedDiagInfoVOList = dhmtcMedPresInfoVo.getDhmtcMedDiagInfoVOList();
        // With no diagnoses, the add placeholder stays visible and initPage is skipped, so the
        // step-0 layout from XML remains.
        if (dhmtcMedDiagInfoVOList != null && dhmtcMedDiagInfoVOList.size() > 0) {
            view_click_add.setVisibility(View.GONE);
            ll_add_main_diagnose.setVisibility(View.VISIBLE);
            line_main_diagnose.setVisibility(View.VISIBLE);
            tv_other_diagnose.setVisibility(View.VISIBLE);
            other_diagnose_listview.setVisibility(View.VISIBLE);
            line_other_diagnose.setVisibility(View.VISIBLE);
            List<AddDiagnoseVo> dataList = new ArrayList<>();
            StringBuilder otherDiagnose = new StringBuilder();
            for (int i = 0; i < dhmtcMedDiagInfoVOList.size(); i++) {
                AddDiagnoseVo addDiagnoseVo = dhmtcMedDiagInfoVOList.get(i);
                String fgMain = addDiagnoseVo.getFgMain();
                // Entries with an empty fgMain are skipped entirely: they are neither main nor
                // other diagnoses.
                if (!TextUtils.isEmpty(fgMain)) {
                    // fgMain "1" marks the main diagnosis. If several entries carry it, the last
                    // one wins for idMeddiag, otherVerNo and the shown text.
                    if (TextUtils.equals(fgMain, "1")) {
                        idMeddiag = addDiagnoseVo.getIdMeddiag();
                        otherVerNo = addDiagnoseVo.getVerNo();
                        mainDiagnose = addDiagnoseVo.getNmDiagMaj();
                        if (!TextUtils.isEmpty(mainDiagnose)) {
                            tv_main_diagnose.setText(mainDiagnose);
                            tv_doctor_main_diagnose.setText(mainDiagnose);
                        }
                    } else {
                        dataList.add(addDiagnoseVo);
                        // Other diagnoses are joined with "丨". For example, [A main, B, C] gives
                        // main A and "B丨C": B is at i=1 of 3 and gets a separator, while C at i=2
                        // is last and does not.
                        otherDiagnose.append(addDiagnoseVo.getNmDiagMaj());
                        if (i < dhmtcMedDiagInfoVOList.size() - 1) {
                            otherDiagnose.append("丨");
                        }
                    }
                }
            }
            // Only non-main entries go to the presenter's list; the main one is shown in
            // tv_main_diagnose instead.
            if (dataList.size() > 0) {
                if (mPresenter != null) {
                    mPresenter.addData(dataList);
                }
            }
            tv_doctor_other_diagnose.setText(otherDiagnose.toString());
            List<DoctorsRequestVo> doctorsRequestVoList = dhmtcMedPresInfoVo.getDhmtcMedOrdPresInfoVOList();
            if (doctorsRequestVoList != null && doctorsRequestVoList.size() > 0) {
                if (mPresenter != null) {
                    mPresenter.addDoctrosOrder(doctorsRequestVoList);
                    // Saved orders make the next button active at once; at step 1, parseSecondPage
                    // resets it from hasOrders.
                    btn_next_step.setEnabled(true);
                }
            }
            // Applies the layout for the restored currentIndex. The page is not saved again,
            // because the value was just read from storage.
            initPage();
        }

    }
    /**
     * 添加主诊断之后
     */
    @Override
    public void updateMainDiagnose(String mainDiagnose, String idMeddiag, int verNo) {
        // Keeps the id and version so a later tap on the main diagnosis row edits this record
        // rather than adding a new one.
        this.idMeddiag = idMeddiag;
        this.otherVerNo = verNo;
        view_click_add.setVisibility(View.GONE);
        ll_add_main_diagnose.setVisibility(View.VISIBLE);
        tv_main_diagnose.setText(mainDiagnose);
        line_main_diagnose.setVisibility(View.VISIBLE);
        tv_other_diagnose.setVisibility(View.VISIBLE);
        other_diagnose_listview.setVisibility(View.VISIBLE);
        line_other_diagnose.setVisibility(View.VISIBLE);
        // Next is enabled only for non-blank main diagnosis text. A blank result leaves the button
        // as it was and does not disable it.
        if (!TextUtils.isEmpty(tv_main_diagnose.getText().toString().trim())) {
            btn_next_step.setEnabled(true);
        }
    }

    /**
     * 更新下一步按钮状态
     */
    @Override
    public void updateNext(){
        // The view callback for moving from step 0 to step 1; parseFirstPage only sends the record
        // and does not change the page itself.
        parseSecondPage();
        changePage(1);
        updateTab();
    }
    /**
     * 更新开医嘱中下一步按钮状态
     */
    @Override
    public void updateNextStep(int size) {
        // A size of 0 disables next, so step 1 cannot proceed with an empty order list.
        btn_next_step.setEnabled(size > 0);
    }

    /**
     * 显示规则预警弹框
     */
    @Override
    public void showMedicineWarning(String warningMessage, String medicineWarningVoListJson) {
        // A previous warning dialog is dismissed only while its Dialog is alive, so a second
        // warning replaces the first instead of stacking.
        if (medicineWarningDialog != null && medicineWarningDialog.getDialog() != null) {
            medicineWarningDialog.dismiss();
        }
        medicineWarningDialog = MedicineWarningDialog.showMedicineWarningDialog(getSupportFragmentManager(),
                warningMessage, new MedicineWarningDialog.OnClick() {
                    // The analysis screen opens for a result; onActivityResult handles its two
                    // outcomes. An empty idMedpres is passed when no prescription info was loaded.
                    @Override
                    public void onLookDetails() {
                        //跳转到查看医嘱
                        PrescribeIntent.openDoctorEnjoinAnalysisActivity(OpenPrescribeActivity.this,
                                OPEN_DOCTOR_ENJOIN_REQUEST_CODE, idMedService, idPerform,
                                dhmtcMedPresInfoVo == null ? "" : dhmtcMedPresInfoVo.getIdMedpres(),
                                mPresenter.getIdMedords(), medicineWarningVoListJson);
                    }

                    // Moves back from sign to order editing, the same as pressing back at step 2.
                    @Override
                    public void onChange() {
                        //修改医嘱
                        parseThirdUpPage();
                        changePage(1);
                        updateTab();
                    }
                });

    }

    /**
     * 签名成功
     */
    @Override
    public void finishActivity(List<DoctorsRequestVo> doctorsRequestVoList){
        // The signed order list goes back to the caller as JSON under "DoctorsSignJson" with
        // result code 200.
        String doctorsSginJson = GsonUtils.getInstance().toJson(doctorsRequestVoList);
        Intent intent = new Intent();
        intent.putExtra("DoctorsSignJson", doctorsSginJson);
        setResult(200, intent);
        finish();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Taps that arrive too fast are ignored, which stops double submission of a record or a
        // signature.
        if (OneClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rlBack) {
            //返回键
            onBackPressed();
        } else if (id == R.id.ivRight) {
            //点击失败标记
            if (mPresenter != null) {
                // An empty message is passed here, while updateInfo passes the stored error
                // description.
                mPresenter.initPrescribeFailDialog("");
            }
        } else if (id == R.id.ll_add_main_diagnose) {
            //添加主诊断(需要传入修改主诊断)
            PrescribeIntent.openSearchDiagnoseActivity(1, "1", -1, idMeddiag, otherVerNo);
        } else if (id == R.id.ll_add_diagnose) {
            //添加诊断
            if (TextUtils.isEmpty(tv_main_diagnose.getText().toString().trim())) {
                PrescribeIntent.openSearchDiagnoseActivity(0, "1", -1, "", 0);
            } else {
                PrescribeIntent.openSearchDiagnoseActivity(0, "0", -1, "", 0);
            }
            AppUtils.mobclickAgent("hmtc_ysapp_17002");
        } else if (id == R.id.ll_edit_doctor_diagnose) {
            //编辑诊断
            parseSecondUpPage();
            changePage(0);
            updateTab();
        } else if (id == R.id.ll_add_medic) {
            //添加医嘱
            if (mPresenter != null) {
                mPresenter.openSearchMedicActivity();
                AppUtils.mobclickAgent("hmtc_ysapp_17003");
            }
        } else if (id == R.id.btn_up_step) {
            //上一步
            if (currentIndex == 1) {
                parseSecondUpPage();
                changePage(0);
                updateTab();
            } else if (currentIndex == 2) {
                parseThirdUpPage();
                changePage(1);
                updateTab();
            }
        } else if (id == R.id.btn_next_step) {
            //下一步
            if (currentIndex == 0) {
                // Only submits the record; the move to step 1 happens in updateNext.
                parseFirstPage();
            } else if (currentIndex == 1) {
                // Signing needs both a certificate and a stamp; if either is missing, the setup
                // dialog opens and its success callback advances to step 2.
                boolean hasCert = CaUtil.isHasCert(this);
                boolean hasStamp = CaUtil.isHasStamp(this);
                if (hasCert && hasStamp) {
                    parseThirdPage();
                    changePage(2);
                    updateTab();
                } else {
                    initSignDialog(hasCert, hasStamp);
                }
            } else if (currentIndex == 2) {
                //签名
                if (mPresenter != null) {
                    // At step 2, next submits the signature; finishActivity is the success
                    // callback that returns the signed orders.
                    mPresenter.doctorsOrderSign();
                    AppUtils.mobclickAgent("hmtc_ysapp_17007");
                }
            }
        } else if (id == R.id.ll_patient_info) {
            //查看患者信息
            ModuleBundle moduleBundleHPI = new ModuleBundle();
            // Patient details open read-only ("showBtn" "0"), keyed by idPerform under the name
            // idMedService.
            moduleBundleHPI.put("showBtn", "0");
            moduleBundleHPI.put("isWho", "tw");
            moduleBundleHPI.put("idMedService", idPerform);
            PatentIntent.openInquiryDetailsActivity(moduleBundleHPI);
        }
    }

    private void initSignDialog(boolean hasCert, boolean hasStamp) {
        YWXListener ywxListener = new YWXListener() {
            @Override
            public void callback(String result) {
                // CaMsgBean wraps the raw result string; its success flag decides between
                // advancing and reporting.
                CaMsgBean caMsgBean = CaMsgBean.from(result);
                // 回调结果
                if (caMsgBean.isSucceed()) {
                    //返回结果成功
                    showToast("设置个人签章成功");
                    parseThirdPage();
                    changePage(2);
                    updateTab();
                } else {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // A JSON result with status "3000" shows only the message. Any other
                            // failure, including a result that is not JSON, also opens the service
                            // phone prompt.
                            if (obj.has("status") && TextUtils.equals(obj.optString("status"), "3000")) {
                                showToast(caMsgBean.getMessage());
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    showToast(caMsgBean.getMessage());
                    String servicePhone = SharedPreferenceUtils.getString("service_phone", "");
                    // The service number stored under "service_phone" is placed into the error
                    // text and used for the call prompt; it may be empty.
                    String tip = String.format(mContext.getString(R.string.gxy_jzgx_ca_error), servicePhone);
                    CallPhoneUtils.callPhone(OpenPrescribeActivity.this, tip, servicePhone);
                }
            }
        };
        CommonDialog.showIOSAlertDialogDoubleBtn(mContext, "", mContext.getString(R.string.gxy_jzgx_set_sign_info),
                mContext.getString(R.string.gxy_jzgx_setting_immediately), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Certificate present but stamp missing goes to signature setup. Every
                        // other combination, including no certificate, goes to setStamps.
                        if (hasCert && !hasStamp) {
                            CaUtil.goSetCertSignature(OpenPrescribeActivity.this, ywxListener);
                        } else {
                            CaUtil.setStamps(OpenPrescribeActivity.this, ywxListener);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 填写第一页
     */

    private void parseFirstPage() {
        OpenRecordVo openRecordVo = new OpenRecordVo();
        // The chief complaint is trimmed, and scenes is fixed to "2" for this screen.
        openRecordVo.setMainChief(et_record_main.getText().toString().trim());
        openRecordVo.setIdPerform(idPerform);
        openRecordVo.setIdMroup(idMroup);
        openRecordVo.setScenes("2");
        openRecordVo.setVerNo(verNo);
        mPresenter.openRecord(openRecordVo);
    }


    /**
     * 填写第二页
     */

    private void parseSecondPage() {
        // Hides the step-0 sections and shows the order section with the read-only diagnosis
        // summary.
        ll_record_main.setVisibility(View.GONE);
        ll_all_diagnose.setVisibility(View.GONE);
        btn_up_step.setVisibility(View.VISIBLE);
        //需要进行回显
        if (mPresenter != null) {
            // At the order step, next is enabled exactly when the presenter's hasOrders() returns
            // true.
            btn_next_step.setEnabled(mPresenter.hasOrders());
        }
        btn_next_step.setText(getString(R.string.gxy_jzgx_next_step_sign));
        ll_doctor_diagnose.setVisibility(View.VISIBLE);
        String mainDiag = tv_main_diagnose.getText().toString().trim();
        tv_doctor_main_diagnose.setText(mainDiag);
        if (mPresenter != null) {
            String otherDiagnose = mPresenter.getOtherDiagnose();
            if (!TextUtils.isEmpty(otherDiagnose)) {
                ll_ohter_diagnose.setVisibility(View.VISIBLE);
                tv_doctor_other_diagnose.setText(otherDiagnose);
            } else {
                ll_ohter_diagnose.setVisibility(View.GONE);
            }
        }
        ll_all_medic.setVisibility(View.VISIBLE);
    }

    //上一步
    private void parseSecondUpPage() {
        ll_record_main.setVisibility(View.VISIBLE);
        ll_all_diagnose.setVisibility(View.VISIBLE);
        btn_up_step.setVisibility(View.GONE);
        // Step 0 always allows next; parseFirstPage does the record submission.
        btn_next_step.setEnabled(true);
        btn_next_step.setText(getString(R.string.gxy_jzgx_next_step_medic));
        ll_doctor_diagnose.setVisibility(View.GONE);
        ll_all_medic.setVisibility(View.GONE);
    }


    private void parseThirdPage() {
        // The sign page builds on the order layout and then overrides it: next is forced on, and
        // the presenter locks order editing with parseEdit(false).
        parseSecondPage();
        iv_patient_info.setVisibility(View.INVISIBLE);
        tv_patient_info.setVisibility(View.INVISIBLE);
        ll_department.setVisibility(View.VISIBLE);
        ll_patient_info.setEnabled(false);
        ll_add_medic.setVisibility(View.GONE);
        ll_prescribe_doctor.setVisibility(View.VISIBLE);
        btn_next_step.setEnabled(true);
        btn_next_step.setText(getString(R.string.gxy_jzgx_sign_recently));
        iv_edit_doctor_diagnose.setVisibility(View.INVISIBLE);
        ll_edit_doctor_diagnose.setEnabled(false);
        if (mPresenter != null) {
            mPresenter.parseEdit(false);
        }
    }

    //签名页面点击上一步
    private void parseThirdUpPage() {
        iv_patient_info.setVisibility(View.VISIBLE);
        tv_patient_info.setVisibility(View.VISIBLE);
        ll_department.setVisibility(View.GONE);
        ll_patient_info.setEnabled(true);
        ll_add_medic.setVisibility(View.VISIBLE);
        ll_prescribe_doctor.setVisibility(View.GONE);
        // Next is enabled without checking the order count, unlike parseSecondPage.
        btn_next_step.setEnabled(true);
        btn_next_step.setText(getString(R.string.gxy_jzgx_next_step_sign));
        iv_edit_doctor_diagnose.setVisibility(View.VISIBLE);
        ll_edit_doctor_diagnose.setEnabled(true);
        if (mPresenter != null) {
            mPresenter.parseEdit(true);
        }
    }

    private void initPage() {
        // Any value other than 1 or 2 falls back to the step-0 layout.
        if (currentIndex == 1) {
            parseSecondPage();
        } else if (currentIndex == 2) {
            parseThirdPage();
        } else {
            parseSecondUpPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 213) {
            DoctorsRequestVo doctorsRequestVo = (DoctorsRequestVo) messageEvent.getMsg();
            if (mPresenter != null && doctorsRequestVo != null) {
                mPresenter.addDoctorRorder(doctorsRequestVo);
            }
        } else if (messageEvent.getType() == 214) {
            DoctorsRequestVo doctorsRequestVo = (DoctorsRequestVo) messageEvent.getMsg();
            if (mPresenter != null && doctorsRequestVo != null) {
                mPresenter.updateDoctorRorder(doctorsRequestVo);
            }
        } else if (messageEvent.getType() == 211) {
            DiagnoseRecordsVo diagnoseVo = (DiagnoseRecordsVo)
                    messageEvent.getMsg();
            if (mPresenter != null && diagnoseVo != null) {
                mPresenter.addDiagnose(diagnoseVo);
            }
        } else if (messageEvent.getType() == 212) {
            DiagnoseRecordsVo diagnoseVo = (DiagnoseRecordsVo)
                    messageEvent.getMsg();
            if (mPresenter != null && diagnoseVo != null) {
                mPresenter.updateDiagnose(diagnoseVo, idMroup);
            }
        }
    }

    @Override
    protected boolean eventBusEnable() {
        return true;
    }

    public void updateTab() {
        // For example, step 1 colors diagnosis and order blue and sign dark; step 2 colors all
        // three blue, and any other value colors only diagnosis.
        if (currentIndex == 1) {
            tv_prescribe_diagnose.setTextColor(getResources().getColor(R.color.GXY_JZGX_COLOR_BLUE_4A8EF4));
            tv_prescribe_medic.setTextColor(getResources().getColor(R.color.GXY_JZGX_COLOR_BLUE_4A8EF4));
            tv_prescribe_sign.setTextColor(getResources().getColor(R.color.GXY_JZGX_COLOR_BLACK_333333));
        } else if (currentIndex == 2) {
            tv_prescribe_diagnose.setTextColor(getResources().getColor(R.color.GXY_JZGX_COLOR_BLUE_4A8EF4));
            tv_prescribe_medic.setTextColor(getResources().getColor(R.color.GXY_JZGX_COLOR_BLUE_4A8EF4));
            tv_prescribe_sign.setTextColor(getResources().getColor(R.color.GXY_JZGX_COLOR_BLUE_4A8EF4));
        } else {
            tv_prescribe_diagnose.setTextColor(getResources().getColor(R.color.GXY_JZGX_COLOR_BLUE_4A8EF4));
            tv_prescribe_medic.setTextColor(getResources().getColor(R.color.GXY_JZGX_COLOR_BLACK_333333));
            tv_prescribe_sign.setTextColor(getResources().getColor(R.color.GXY_JZGX_COLOR_BLACK_333333));
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves one step at a time and finishes only at step 0. It does not call super, so no
        // other back handling runs.
        if (currentIndex == 0) {
            finish();
        } else if (currentIndex == 1) {
            parseSecondUpPage();
            changePage(0);
            updateTab();
        } else if (currentIndex == 2) {
            parseThirdUpPage();
            changePage(1);
            updateTab();
        }
    }

    /**
     * 变更活动页面
     *
     * @param index
     */
    private void changePage(int index) {
        currentIndex = index;
        // Stored under a key per idPerform, so each prescription keeps its own step, which
        // updateInfo reads on the next open.
        SharedPreferenceUtils.putInt(Globe.SP_OPEN_PRESCRIBE + idPerform, currentIndex);
    }

    /**
     * Activity的回调
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理更改数据
        if (requestCode == OPEN_DOCTOR_ENJOIN_REQUEST_CODE) {
            // The analysis screen's finish code returns the presenter's current order list, the
            // same as a successful signature.
            if (resultCode == OPEN_DOCTOR_ENJOIN_RESULT_CODE) {
                //结束当前页面
                finishActivity(mPresenter.getMedicAdapter().getData());
            } else if (resultCode == OPEN_DOCTOR_ENJOIN_CHANGE_RESULT_CODE) {
                //修改医嘱
                parseThirdUpPage();
                changePage(1);
                updateTab();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaches the presenter from this view so that no callbacks reach a destroyed
            // activity.
            mPresenter.onDetachedView();
        }
    }
}
