/*
 * Shows one consultation's details, fetched with the idMedService argument, and lets the user
 * reject it or accept it. loadData calls taskConsultDetail, whose success callback stores the
 * result in consultDetailsVo, fills the views and ends with setStates, which picks the visible
 * action panels from the accept flag and outcome. Accepting runs face verification first, then
 * taskAccepts sends the reception request, starts the chat after a messaging login check, posts a
 * TWInquiryEvent and closes the activity. Rejecting goes through ExitDiagnoseDialog, whose
 * completion fetches the details again. Received TWInquiryEvents patch consultDetailsVo in place
 * and re-run setStates.
 */
package com.fentedex.moudle_patient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.base.LazyLoadFragment;
import com.fentedex.common.bean.JsonHospitalBean;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.TcImUtils;
import com.fentedex.common.utils.event.RecyclerViewUtils;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.api.PatientApiServiceUtils;
import com.fentedex.moudle_patient.base.ShowPhotoAdapter;
import com.fentedex.moudle_patient.bean.AcceptsVo;
import com.fentedex.moudle_patient.bean.ConsultDetailsVo;
import com.fentedex.moudle_patient.event.TWInquiryEvent;
import com.fentedex.moudle_patient.widget.dialog.ExitDiagnoseDialog;
import com.fentedex.tencentface.TencentFaceUtils;
import com.jzgx.router.config.ModuleBundle;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TWInquiryDetailsFragment extends LazyLoadFragment {

    private LinearLayout ll_states;
    private TextView tv_intoChat;
    private LinearLayout ll_waiting;
    private TextView tv_states;
    private TextView tv_type;
    private TextView tv_name;
    private TextView tv_sexAge;
    private TextView tv_bpNumber;
    private TextView tv_seeDocCase;
    private TextView tv_confirmDisease;
    private TextView tv_illnessDescribe;
    private TextView tv_reject;
    private TextView tv_accept;
    private RecyclerView rv_record;
    private TextView tv_data;
    private LinearLayout ll_bpNumber;
    private TextView tv_hospital;
    private TextView tv_offline;

    /**
     * Read from the fragment arguments in initView, so the fragment must be created with an
     * arguments Bundle that carries this key.
     */
    private String idMedService;
    /**
     * When this is "0", setStates always hides the chat button; any other value, null included,
     * keeps the state-based choice.
     */
    private String showBtn;

    /**
     * Created on the first reject tap and reused on later taps, so its listener is attached only
     * once.
     */
    private ExitDiagnoseDialog exitDiagnoseDialog;
    /**
     * Holds the latest result of taskConsultDetail. It stays null until a fetch succeeds with
     * data, and taskAccepts and onReceiveEvent do nothing while it is null.
     */
    private ConsultDetailsVo consultDetailsVo;
    private ShowPhotoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_fragment_inquiry_details_tw;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        idMedService = getArguments().getString("idMedService");
        showBtn = getArguments().getString("showBtn");

        ll_states = findViewById(R.id.ll_states);
        tv_intoChat = findViewById(R.id.tv_intoChat);
        ll_waiting = findViewById(R.id.ll_waiting);
        tv_states = findViewById(R.id.tv_states);
        tv_type = findViewById(R.id.tv_type);
        tv_name = findViewById(R.id.tv_name);
        tv_sexAge = findViewById(R.id.tv_sexAge);
        tv_bpNumber = findViewById(R.id.tv_bpNumber);
        tv_seeDocCase = findViewById(R.id.tv_seeDocCase);
        tv_confirmDisease = findViewById(R.id.tv_confirmDisease);
        tv_illnessDescribe = findViewById(R.id.tv_illnessDescribe);
        tv_reject = findViewById(R.id.tv_reject);
        tv_accept = findViewById(R.id.tv_accept);
        rv_record = findViewById(R.id.rv_record);
        tv_data = findViewById(R.id.tv_data);
        ll_bpNumber = findViewById(R.id.ll_bpNumber);
        tv_hospital = findViewById(R.id.tv_hospital);
        tv_offline = findViewById(R.id.tv_offline);

        // The attachment photos scroll horizontally. The adapter starts with no data and with
        // delete hidden, so the list is read-only here.
        RecyclerViewUtils.initLinearH(mContext, rv_record, R.color.GXY_JZGX_COLOR_WHITE_FFFFFF, R.dimen.gxy_jzgx_dip10);
        adapter = new ShowPhotoAdapter(null);
        adapter.setShowDel(false);
        rv_record.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        tv_reject.setOnClickListener(v -> {
            // The fast-click guard drops repeated taps, so a double tap does not open the dialog
            // twice.
            if (OneClickUtils.isFastClick()) {
                return;
            }
            AppUtils.mobclickAgent("hmtc_ysapp_160042");

            // The dialog reads consultDetailsVo.idPerform when it is built, so this path expects
            // details to have loaded first.
            initExitDiagnoseDialog();
        });
        tv_accept.setOnClickListener(v -> {
            if (OneClickUtils.isFastClick()) {
                return;
            }
            // Acceptance is gated on face verification: taskAccepts runs only from onOpenSuccess.
            // Both outcomes dismiss the loading dialog before they continue.
            TencentFaceUtils.getInstance().startOpenFace(this, getChildFragmentManager(), mContext, getIdEmp(), new TencentFaceUtils.OnOpenFaceSDKListener() {
                @Override
                public void onOpenSuccess() {
                    dismissDialog();

                    taskAccepts();
                }

                @Override
                public void onOpenFailed(String method, String msg) {
                    dismissDialog();

                    showToast(msg);
                }
            });
        });
        tv_intoChat.setOnClickListener(v -> {
            // Only finishes the host activity; it opens no screen itself.
            getActivity().finish();
        });
    }

    @Override
    public void loadData() {
        // Each lazy load fetches the details again, so the screen reflects the server state.
        taskConsultDetail();
    }

    private void initExitDiagnoseDialog() {
        if (exitDiagnoseDialog == null) {
            // Opened in "refuse" mode for the current perform id. Its network work shows the
            // loading dialog on start. On completion, successful or not, the dialog is dismissed
            // and the details are fetched again, so the status comes from the server.
            exitDiagnoseDialog = new ExitDiagnoseDialog(mContext, "refuse", (RxAppCompatActivity) getActivity(), consultDetailsVo.idPerform);
            exitDiagnoseDialog.setLoadingNet(new ExitDiagnoseDialog.LoadingNet() {
                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onComplete(boolean success) {
                    dismissDialog();

                    taskConsultDetail();
                }
            });
        }
        exitDiagnoseDialog.show();
    }

    // 设置不同状态的显示
    private void setStates() {
        // Accepted and unfinished, or accepted and ended normally, shows the chat button. Accepted
        // with a failure hides both panels, and an accepted record matching none of the three
        // checks keeps the current visibility. Not accepted and not failed shows the waiting
        // panel; not accepted and failed hides both.
        if (consultDetailsVo.isAccept()) {
            // 已接诊
            if (consultDetailsVo.unfinished()) {
                // 未结束
                ll_waiting.setVisibility(View.GONE);
                tv_intoChat.setVisibility(View.VISIBLE);
            } else if (consultDetailsVo.success()) {
                // 正常结束
                ll_waiting.setVisibility(View.GONE);
                tv_intoChat.setVisibility(View.VISIBLE);
            } else if (consultDetailsVo.failure()) {
                // 拒绝、取消、异常
                ll_waiting.setVisibility(View.GONE);
                tv_intoChat.setVisibility(View.GONE);
            }
        } else {
            if (!consultDetailsVo.failure()) {
                // 未接诊
                ll_waiting.setVisibility(View.VISIBLE);
                tv_intoChat.setVisibility(View.GONE);
            } else {
                // 拒绝、取消、异常
                ll_waiting.setVisibility(View.GONE);
                tv_intoChat.setVisibility(View.GONE);
            }
        }

        // Applied after the state table so that it overrides whatever the table chose.
        if (TextUtils.equals(showBtn, "0")) {
            tv_intoChat.setVisibility(View.GONE);
        }
    }

    /**
     * 查询咨询详情
     */
    private void taskConsultDetail() {
        HttpReqHelper.reqHttpResBean(
                this,
                PatientApiServiceUtils.createService().consultDetail(idMedService),
                new HttpReqCallback<ConsultDetailsVo>() {
                    @Override
                    public void onSuccess(ConsultDetailsVo data) {
                        // The photo list is cleared before the new data is stored, so a fetch
                        // repeated after a reject does not append duplicates. This happens even
                        // when the response is null.
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();

                        consultDetailsVo = data;
                        // With a null response the cleared photo list is the only change: the
                        // other views keep their old values and setStates is not called.
                        if (consultDetailsVo == null) {
                            return;
                        }

                        // 显示处理
                        Pair<Integer, String> pair = consultDetailsVo.getPair();
                        // getPair supplies a colour resource and a label; when it is null the
                        // status text keeps its previous look.
                        if (pair != null) {
                            tv_states.setTextColor(getResources().getColor(pair.first));
                            tv_states.setText(pair.second);
                        }

                        tv_type.setText(consultDetailsVo.nmSv);
                        tv_name.setText(consultDetailsVo.nmPern);
                        tv_sexAge.setText(consultDetailsVo.getSexAndAge());

                        String bpText = consultDetailsVo.getBP();
                        // The blood pressure row is hidden for an empty value or one starting with
                        // "0/0". For example "0/0" hides it while "120/80" shows it.
                        if (TextUtils.isEmpty(bpText) || bpText.startsWith("0/0")) {
                            ll_bpNumber.setVisibility(View.GONE);
                        } else {
                            ll_bpNumber.setVisibility(View.VISIBLE);
                            tv_bpNumber.setText(bpText);
                        }

                        // A null value shows "未知" instead.
                        tv_confirmDisease.setText(EmptyUtils.nullAs(consultDetailsVo.nmDiagMaj,  "未知"));

                        // Hospital data is parsed only when jsonHospital is non-empty and appended
                        // only when fgMedHospital is 1. For example, descOrSub "头痛" becomes
                        // "头痛。使用中的药品：X。进行中的治疗：Y。"; an empty descOrSub gets no leading "。". The
                        // append changes the stored object, and each fetch stores a new one.
                        if (!TextUtils.isEmpty(consultDetailsVo.jsonHospital)) {
                            JsonHospitalBean jsonHospitalBean = GsonUtils.getInstance().formJson(consultDetailsVo.jsonHospital, JsonHospitalBean.class);
                            if (consultDetailsVo.fgMedHospital == 1) {
                                if (!consultDetailsVo.descOrSub.isEmpty()) {
                                    consultDetailsVo.descOrSub = consultDetailsVo.descOrSub + "。";
                                }
                                consultDetailsVo.descOrSub = consultDetailsVo.descOrSub + "使用中的药品：" + jsonHospitalBean.getMedicationPerformed().getDrugTagListN() + "。";
                                consultDetailsVo.descOrSub = consultDetailsVo.descOrSub + "进行中的治疗：" + jsonHospitalBean.getTreatmentPerformed().getContentN() + "。";
                            }
                        }
                        tv_illnessDescribe.setText(consultDetailsVo.descOrSub);

                        // An fgMedHospital of 1 shows the hospital and voucher section. Any other
                        // value hides the diagnosis and hospital rows by hiding their parent
                        // containers.
                        if (consultDetailsVo.fgMedHospital == 1) {
                            tv_offline.setVisibility(View.GONE);
                            tv_data.setVisibility(View.VISIBLE);
                            rv_record.setVisibility(View.VISIBLE);

                            if (TextUtils.isEmpty(consultDetailsVo.nmHospital)) {
                                tv_hospital.setText("未提供");
                            } else {
                                tv_hospital.setText(consultDetailsVo.nmHospital);
                            }

                            // With fgVoucher 0 and attachments, the photos are shown and tv_data
                            // keeps its current text. With 0 and no attachments it reads "无", and
                            // with any other value it reads "不在身边".
                            if (consultDetailsVo.fgVoucher == 0) {
                                if (!EmptyUtils.isEmpty(consultDetailsVo.diseaseAtch)) {
                                    adapter.addListPathNew(consultDetailsVo.diseaseAtch, true);
                                } else {
                                    tv_data.setText("复诊凭证：无");
                                }
                            } else {
                                tv_data.setText("复诊凭证：不在身边");
                            }
                        } else {
                            tv_offline.setVisibility(View.GONE);
                            ((ViewGroup) tv_confirmDisease.getParent()).setVisibility(View.GONE);
                            ((ViewGroup) tv_hospital.getParent()).setVisibility(View.GONE);
                            tv_data.setVisibility(View.GONE);
                            rv_record.setVisibility(View.GONE);
                            tv_hospital.setText("未提供");
                        }

                        setStates();
                    }

                    @Override
                    public void onFailure(String failType, String errorMsg, boolean isNetError) {
                        showToast(errorMsg);
                    }
                }
        );
    }

    /**
     * 接诊
     */
    private void taskAccepts() {
        // Accepting needs the perform id from loaded details.
        if (consultDetailsVo == null) {
            return;
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("idPerform", consultDetailsVo.idPerform);

        HttpReqHelper.reqHttpResBean(
                this,
                PatientApiServiceUtils.createService().clinicalReception(params),
                new HttpReqCallback<AcceptsVo>() {
                    @Override
                    public void onSuccess(AcceptsVo data) {
                        // The chat opens only if the messaging login check succeeds; it is given
                        // the name, the identifier returned by the accept call and the perform id
                        // as order id. The event post and finish() below do not wait for this
                        // check.
                        TcImUtils.checkLoginState(getActivity(), new TcImUtils.OnLoginListener() {
                            @Override
                            public void onSuccess() {
                                ModuleBundle bundle = new ModuleBundle();
                                bundle.put("chatName", consultDetailsVo.nmPern);
                                bundle.put("imIdentifier", data.pernIdentifier);
                                bundle.put("orderId", consultDetailsVo.idPerform);
                                PatentIntent.openChatActivity(bundle);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                showToast(R.string.gxy_jzgx_ca_setim_login_error);
                            }
                        });

                        // The "accepts" event lets other subscribers, this fragment included, mark
                        // the consultation as accepted without fetching it again.
                        TWInquiryEvent event = new TWInquiryEvent();
                        event.idPerform = consultDetailsVo.idPerform;
                        event.isWho = "accepts";
                        EventBus.getDefault().post(event);

                        getActivity().finish();
                    }

                    // A failed accept leaves the screen as it is and shows the reason.
                    @Override
                    public void onFailure(String failType, String errorMsg, boolean isNetError) {
                        showToast(errorMsg);
                    }
                }
        );
    }

    /**
     * Delivered on the main thread because it updates views. Events are ignored until details have
     * loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(TWInquiryEvent event) {
        if (consultDetailsVo != null) {
            if ("accepts".equals(event.isWho)) {
                // "accepts" sets fgAccept "1" and sdActive "0", then re-renders the panels.
                consultDetailsVo.fgAccept = "1";
                consultDetailsVo.sdActive = "0";
                setStates();
            }

            if ("refuse".equals(event.isWho)) {
                // "refuse" sets fgAccept "0" and sdActive "2", re-renders, and then closes the
                // host activity.
                consultDetailsVo.fgAccept = "0";
                consultDetailsVo.sdActive = "2";
                setStates();

                getActivity().finish();
            }
        }
    }

    @Override
    protected boolean eventBusEnable() {
        // Returns true to turn on the base class's EventBus option for this fragment;
        // onReceiveEvent is the subscriber that relies on it.
        return true;
    }

}
