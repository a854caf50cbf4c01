/*
 * Shows a rational-use analysis of doctor's orders that arrives as a JSON string, loads the
 * sign-reason list, and runs a three-step signing flow. doctorsOrderSign posts the order ids to
 * the server. signData passes the returned uniqueIds to the CA SDK. backDoctorsOrderSign then
 * reports the SDK outcome for each signed item. idPerform, menoName and menoIds travel unchanged
 * through all three steps. The loading dialog is opened in onStart of the first request and is
 * dismissed on request failures, on a rejected or empty sign result, and when the callback request
 * finishes.
 */
package com.fentedex.prescribe.presenter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.MemoEntity;
import com.fentedex.common.ca.CaMsgBean;
import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.http.reqHelper.callback.memo.HttpMemoQueryCallBack;
import com.fentedex.common.http.reqHelper.memo.HttpMemoHelper;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.event.RecyclerViewUtils;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.adapter.DoctorEnjoinAnalysisAdapter;
import com.fentedex.prescribe.entity.DoctorEnjoinAnalysisEntity;
import com.fentedex.prescribe.entity.DoctorsSignAndAnalysisEntity;
import com.fentedex.prescribe.entity.DoctorsSignBackRequestVo;
import com.fentedex.prescribe.entity.DoctorsSignRequestVo;
import com.fentedex.prescribe.entity.DoctorsSignVo;
import com.fentedex.prescribe.model.DoctorEnjoinAnalysisModel;
import com.fentedex.prescribe.model.OpenPrescribeModel;
import com.fentedex.prescribe.view.IDoctorEnjoinAnalysisView;
import com.jzgx.http.helper.RxPartMapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class DoctorEnjoinAnalysisPresenter extends BasePresenter<DoctorEnjoinAnalysisModel, IDoctorEnjoinAnalysisView> {
    private IDoctorEnjoinAnalysisView iDoctorEnjoinAnalysisView;
    private BaseActivity baseActivity;
    private DoctorEnjoinAnalysisModel doctorEnjoinAnalysisModel;

    private DoctorEnjoinAnalysisAdapter doctorEnjoinAnalysisAdapter;

    /**
     * Both the sign request and the sign-callback request go through this model.
     */
    private OpenPrescribeModel openPrescribeModel;

    public DoctorEnjoinAnalysisPresenter(IDoctorEnjoinAnalysisView iDoctorEnjoinAnalysisView, BaseActivity baseActivity) {
        super(iDoctorEnjoinAnalysisView);
        this.iDoctorEnjoinAnalysisView = iDoctorEnjoinAnalysisView;
        this.baseActivity = baseActivity;
        doctorEnjoinAnalysisModel = new DoctorEnjoinAnalysisModel();
        openPrescribeModel = new OpenPrescribeModel();
    }

    /**
     * The adapter is created and attached before parsing, so the list exists but stays empty when
     * parsing fails.
     */
    public void initRecyclerView(RecyclerView mainRecyclerView, String order) {
        RecyclerViewUtils.initLinearNotLineV(baseActivity, mainRecyclerView);
        doctorEnjoinAnalysisAdapter = new DoctorEnjoinAnalysisAdapter();
        mainRecyclerView.setAdapter(doctorEnjoinAnalysisAdapter);

        // An empty order string and a JSON parse that yields null both end in the same failure
        // toast.
        if (TextUtils.isEmpty(order)) {
            baseActivity.showToast("获取详情失败");
        } else {
            DoctorEnjoinAnalysisEntity doctorEnjoinAnalysisEntity = GsonUtils.getInstance().formJson(order, DoctorEnjoinAnalysisEntity.class);
            if (doctorEnjoinAnalysisEntity != null) {
                // The summary becomes the view's hint text, and resultData becomes the adapter's
                // whole list.
                iDoctorEnjoinAnalysisView.setHintText(doctorEnjoinAnalysisEntity.getSummary());
                doctorEnjoinAnalysisAdapter.setNewData(doctorEnjoinAnalysisEntity.getResultData());
            } else {
                baseActivity.showToast("获取详情失败");
            }
        }
    }

    public void getSignCauseList() {
        baseActivity.showDelayCloseDialog();
        // Queries memo quick text with "RUD" in both code arguments. Only the first returned
        // MemoEntity is used.
        HttpMemoHelper.queryWriteQuick(baseActivity, "",
                "RUD",
                "RUD",
                false,
                new HttpMemoQueryCallBack() {
                    @Override
                    public void onSuccess(List<MemoEntity> response) {
                        baseActivity.dismissDelayCloseDialog();
                        // A null or empty response leaves the view's reason list untouched. The
                        // dialog is still closed.
                        if (response != null && !response.isEmpty()) {
                            MemoEntity data = response.get(0);
                            iDoctorEnjoinAnalysisView.setSignCauseList(data.getDcomMemoVOS());
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // Failure only closes the dialog and shows no message.
                        baseActivity.dismissDelayCloseDialog();
                    }
                });
    }

    /**
     * 患者可处方签名调用接口
     *
     * @param idMedService *服务次
     * @param idPerform    任务卡id
     * @param idMedpres    *处方
     * @param idMedords    *医嘱id,医嘱id
     * @param menoName     签名原因
     * @param menoIds      签名原因选中的ids
     */
    public void doctorsOrderSign(String idMedService, String idPerform, String idMedpres, List<String> idMedords, String menoName, List<String> menoIds) {
        DoctorsSignRequestVo doctorsSignRequestVo = new DoctorsSignRequestVo();
        doctorsSignRequestVo.setIdMedService(idMedService);
        doctorsSignRequestVo.setIdPerform(idPerform);
        // idMedpres, menoName and menoIds are set only when they are non-empty. idMedords is
        // always set, even when it is null.
        if (!TextUtils.isEmpty(idMedpres)) {
            doctorsSignRequestVo.setIdMedpres(idMedpres);
        }
        doctorsSignRequestVo.setIdMedords(idMedords);

        if (!TextUtils.isEmpty(menoName)) {
            doctorsSignRequestVo.setMenoName(menoName);
        }

        if (menoIds != null && menoIds.size() > 0) {
            doctorsSignRequestVo.setMenoIds(menoIds);
        }

        String request = GsonUtils.getInstance().toJson(doctorsSignRequestVo);
        // The whole Vo is serialized to a JSON string and sent as the request body.
        RequestBody requestBody = RxPartMapUtils.toRequestBodyOfString(request);

        HttpReqHelper.reqHttpResBean(baseActivity
                , openPrescribeModel.doctorsOrderSign(requestBody)
                , new HttpReqCallback<DoctorsSignAndAnalysisEntity>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        baseActivity.showDialog();
                    }

                    @Override
                    public void onFailure(String code, String message, boolean canRetry) {
                        baseActivity.dismissDialog();
                        baseActivity.showToast(message);
                    }

                    @Override
                    public void onSuccess(DoctorsSignAndAnalysisEntity doctorsSignAndAnalysisEntity) {
                        // Signing goes ahead when the server marks the orders reasonable, or when
                        // it returns no rational-use detail at all. For example, isReasonable
                        // false with a null detail still proceeds. A non-null detail that is not
                        // reasonable stops the flow with an error toast.
                        if (doctorsSignAndAnalysisEntity.isReasonable() || doctorsSignAndAnalysisEntity.getRationalUseDetail()== null) {
                            //是合理签名
                            List<DoctorsSignVo> doctorsSignVoList = doctorsSignAndAnalysisEntity.getSignData();
                            if (doctorsSignVoList != null) {
                                // The loading dialog stays open while the CA SDK signs.
                                signData(doctorsSignVoList, idPerform, menoName,menoIds);

                            } else {
                                baseActivity.dismissDialog();
                                baseActivity.showToast("签署失败");
                            }
                        } else {
                            baseActivity.dismissDialog();
                            baseActivity.showToast("签署状态异常");
                        }
                    }
                });

    }

    private void signData(List<DoctorsSignVo> doctorsSignVoList, String idPerform, String menoName,  List<String> menoIds) {
        //需要签名的数据
        List<String> uniqueIds = new ArrayList<>();

        // The uniqueIds follow the same order as the server's signData list.
        for (int i = 0; i < doctorsSignVoList.size(); i++) {
            uniqueIds.add(doctorsSignVoList.get(i).getUniqueId());
        }

        CaUtil.signData(baseActivity, uniqueIds, new YWXListener() {
            @Override
            public void callback(String responseStr) {
                // The SDK result string is parsed into a CaMsgBean. Success is reported as
                // signStatus 2.
                CaMsgBean caMsgBean = CaMsgBean.from(responseStr);
                if(caMsgBean.isSucceed()){
                    //签名成功
                    //签名回调
                    backDoctorsOrderSign(2, doctorsSignVoList, idPerform, menoName,menoIds);
                }else if (TextUtils.equals(caMsgBean.getStatus(), "3000")) {
                    // A status of "3000" is still reported to the server, but with signStatus 1.
                    backDoctorsOrderSign(1, doctorsSignVoList, idPerform, menoName,menoIds);
                } else {
                    // Any other SDK outcome only shows the SDK message, and no callback request is
                    // sent.
                    baseActivity.showToast(caMsgBean.getMessage());
                }
            }
        });

    }


    /**
     * Builds one callback record per DoctorsSignVo. Service, order, prescription and
     * prescription-number ids come from the server's sign data. idPerform and signStatus are
     * shared by every record.
     */
    public void backDoctorsOrderSign(int signStatus, List<DoctorsSignVo> doctorsSignVoList,
                                     String idPerform, String menoName,  List<String> menoIds) {
        List<DoctorsSignBackRequestVo> backRequests = new ArrayList<>();
        for (int i = 0; i < doctorsSignVoList.size(); i++) {
            DoctorsSignBackRequestVo backRequest = new DoctorsSignBackRequestVo();
            DoctorsSignVo doctorsSignVo = doctorsSignVoList.get(i);
            backRequest.setIdPerform(idPerform);
            backRequest.setSignStatus(signStatus);
            backRequest.setIdMedService(doctorsSignVo.getIdMedService());
            backRequest.setIdMedords(doctorsSignVo.getIdMedords());
            backRequest.setIdMedpres(doctorsSignVo.getIdMedpres());
            backRequest.setPresNo(doctorsSignVo.getPresNo());
            backRequest.setUniqueId(doctorsSignVo.getUniqueId());
            backRequests.add(backRequest);
        }

        // The records go under "medOrdPresSignCallBacks", alongside the reason text and the reason
        // ids. A null menoName or menoIds is still put into the map.
        HashMap<String, Object> args = new HashMap<>();
        args.put("medOrdPresSignCallBacks", backRequests);
        args.put("menoName", menoName);
        args.put("menoIds", menoIds);

        RequestBody requestBody = RxPartMapUtils.toRequestBody(args);
        HttpReqHelper.reqHttpResBean(baseActivity
                , openPrescribeModel.backDoctorsOrderSign(requestBody)
                , new HttpReqCallback<Integer>() {

                    @Override
                    public void onFailure(String code, String message, boolean canRetry) {
                        // A failed callback request closes the dialog and shows the server
                        // message. The screen stays open.
                        baseActivity.dismissDialog();
                        baseActivity.showToast(message);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        baseActivity.dismissDialog();
                        // Only a result of 1 together with signStatus 2 counts as complete. That
                        // resets the SP_OPEN_PRESCRIBE step of idPerform to 0, notifies the view
                        // and closes the screen. Any other combination just closes the dialog.
                        if (integer != null && integer.intValue() == 1 && signStatus == 2) {
                            SharedPreferenceUtils.putInt(Globe.SP_OPEN_PRESCRIBE + idPerform, 0);
                            baseActivity.showToast(R.string.gxy_jzgx_sign_success);
                            iDoctorEnjoinAnalysisView.signSuccess();
                            iDoctorEnjoinAnalysisView.finishActivity();
                        }
                    }
                });
    }

    @Override
    public void onDetachedView() {
        // Releases the view, the activity and both models after the base class has detached.
        super.onDetachedView();
        iDoctorEnjoinAnalysisView = null;
        baseActivity = null;
        doctorEnjoinAnalysisModel = null;
        openPrescribeModel = null;
    }

}
