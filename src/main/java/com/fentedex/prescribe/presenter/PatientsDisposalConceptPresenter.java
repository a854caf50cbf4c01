/*
 * Presenter for the disposal-concept fragment. It saves memo quick text, saves the health guidance
 * of a case record, and fetches a prescription's detail to decide what happens next. Error code
 * "0219000029" is checked both as a request failure code and inside a successful body, and in
 * either case it opens a dialog leading to service-permission setup. When the detail holds
 * prescription info, the presenter checks for a CA certificate and stamp. With both present it
 * starts the prescription screen for a result. Otherwise it shows a dialog that starts CA setup
 * with a shared listener. All UI work goes through baseFragment, which onDetachedView clears.
 */
package com.fentedex.prescribe.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.kit.YWXListener;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.base.BaseFragment;
import com.fentedex.common.bean.PrescribeDetailVo;
import com.fentedex.common.ca.CaMsgBean;
import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.api.CommonApiServiceUtils;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.http.reqHelper.callback.memo.HttpMemoSaveCallBack;
import com.fentedex.common.http.reqHelper.memo.HttpMemoHelper;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.CallPhoneUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.KeyBoardUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.fragment.writeCase.PatientsDisposalConceptFragment;
import com.fentedex.prescribe.model.PatientsDisposalConceptModel;
import com.fentedex.prescribe.view.IPatientsDisposalConceptView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientsDisposalConceptPresenter extends BasePresenter<PatientsDisposalConceptModel, IPatientsDisposalConceptView> {
    private IPatientsDisposalConceptView iPatientsDisposalConceptView;
    /**
     * Supplies the host activity, the act field, strings, dialogs, toasts and
     * startActivityForResult for every flow here.
     */
    private BaseFragment baseFragment;

    private PatientsDisposalConceptModel patientsDisposalConceptModel;

    public PatientsDisposalConceptPresenter(IPatientsDisposalConceptView iPatientsDisposalConceptView, BaseFragment baseFragment) {
        super(iPatientsDisposalConceptView);
        this.iPatientsDisposalConceptView = iPatientsDisposalConceptView;
        this.baseFragment = baseFragment;

        patientsDisposalConceptModel = new PatientsDisposalConceptModel();
    }


    public void saveMemo(String cdMemoType,String cdMemoGroup, String memoStatus,String memoContent,String memoTitle) {

        // The host activity is cast to BaseActivity, so the fragment must sit in a BaseActivity or
        // this cast throws.
        HttpMemoHelper.saveWriteQuick((BaseActivity) baseFragment.getActivity(),
                cdMemoType, cdMemoGroup,
                SharedPreferenceUtils.getString(Globe.SP_ID_EMP, ""),
                "",
                memoContent,memoStatus,memoTitle,true,
                new HttpMemoSaveCallBack() {
                    @Override
                    public void onSuccess(int result) {
                        // Only a result of 1 shows the saved toast. The keyboard is hidden
                        // whatever the result.
                        if (result==1){
                            ToastUtil.toastShortMessage("保存成功");
                        }
                        KeyBoardUtils.hideKeyboard(baseFragment.getActivity());
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // On failure only the message is shown, and the keyboard stays up.
                        ToastUtil.toastShortMessage(message);
                    }
                });

    }

    /**
     * 处方详情
     */
    public void prescribeDetail(String idPerform,String idPres,String msgVersion) {
        Map<String, Object> map = new HashMap<>();
        // idPerform is always sent. idMedpres and msgVersion are added only when non-empty, so for
        // example ("p1", "", "3") sends idPerform and msgVersion only.
        map.put("idPerform", idPerform);
        if (!TextUtils.isEmpty(idPres)) {
            map.put("idMedpres", idPres);
        }
        if (!TextUtils.isEmpty(msgVersion)) {
            //版本号
            map.put("msgVersion", msgVersion);
        }

        HttpReqHelper.reqHttpResBean(baseFragment
                , CommonApiServiceUtils.createService().prescribeDetail(map)
                , new HttpReqCallback<PrescribeDetailVo>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        baseFragment.showDialog();
                    }

                    @Override
                    public void onFailure(String code, String message, boolean canRetry) {
                        baseFragment.dismissDialog();
                        // This code leads to the open-permission dialog instead of a plain toast.
                        // parsePrescribe handles the same code when it arrives in a successful
                        // body.
                        if(TextUtils.equals(code,"0219000029")){
                            //提示未开通
                            initOpenPrescribeDialog(message);
                        }else{
                            baseFragment.showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(PrescribeDetailVo prescribeDetailVo) {
                        baseFragment.dismissDialog();

                        parsePrescribe(prescribeDetailVo,idPerform);

                    }
                });
    }

    /**
     * 处方详情成功回来解析处方数据
     * @param prescribeDetailVo
     * @param idPerform
     */
    private void parsePrescribe(PrescribeDetailVo prescribeDetailVo,String idPerform){
        // A null detail, or one without DhmtcMedPres4InfoVO, ends the flow with no message.
        if(prescribeDetailVo==null)return;
        if(TextUtils.equals(prescribeDetailVo.getErrorCode(), "0219000029")){
            //未开通
            String msg = prescribeDetailVo.getErrorMsg();
            initOpenPrescribeDialog(msg);
            return;
        }

        if(prescribeDetailVo.getDhmtcMedPres4InfoVO()==null){
            return;
        }

        // Both checks use the fragment's act. Only true for both opens the prescription screen.
        boolean hasCert = CaUtil.isHasCert(baseFragment.act);
        boolean hasStamp=CaUtil.isHasStamp(baseFragment.act);
        if(hasCert&&hasStamp){
            //有数字证书和印章
            //跳转到处方笺详情
            String data=GsonUtils.getInstance().toJson(prescribeDetailVo);
            Intent intent = PrescribeIntent.openPrescribeActivityForResult(baseFragment.act,idPerform,data,false);
            // The whole detail object is passed as JSON. The fragment's result handling has to
            // match this request code.
            baseFragment.startActivityForResult(intent,PatientsDisposalConceptFragment.OPEN_PRESCRIBE_REQUEST_CODE);
        }else{
            //提示去开通处方服务与签名
            initSignDialog(hasCert,hasStamp);
        }


    }

    /**
     * 缺少数字证书和印章时，提示去设置
     */
    private void initSignDialog(boolean hasCert,boolean hasStamp){

        //回调
        final YWXListener listener = responseStr -> {
            // One listener serves both setup paths, so the result handling is the same whichever
            // step ran.
            CaMsgBean caMsgBean = CaMsgBean.from(responseStr);
            if (caMsgBean.isSucceed()) {
                //成功
                baseFragment.showToast(baseFragment.getString(R.string.gxy_jzgx_set_sign_success));
            } else {
                // A "3000" status shows only the SDK message and skips the phone prompt. Any other
                // failure, including a responseStr that cannot be parsed, shows the message and
                // then the call-service prompt.
                if (!TextUtils.isEmpty(responseStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        //注意返回的是整型还是字符串,防止类型转换异常
                        if (jsonObject.has("status") && TextUtils.equals(jsonObject.optString("status"), "3000")) {
                            baseFragment.showToast(caMsgBean.getMessage());
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                baseFragment.showToast(caMsgBean.getMessage());

                // The stored service phone, or "" when none is stored, fills the format argument
                // of the CA error text, and the same number is offered for the call.
                String servicePhone = SharedPreferenceUtils.getString("service_phone", "");
                String tips = String.format(baseFragment.getString(R.string.gxy_jzgx_ca_error), servicePhone);
                CallPhoneUtils.callPhone(baseFragment.act, tips, servicePhone);
            }

        };
        //未设置证书或印章
        String title = "";
        String msg = baseFragment.getString(R.string.gxy_jzgx_set_sign_info);
        String yes = baseFragment.getString(R.string.gxy_jzgx_setting_immediately);
        CommonDialog.showIOSAlertDialogDoubleBtn(baseFragment.act, title, msg, yes, ""
                , (dialog, which) -> {
                    dialog.dismiss();
                    // Only a present certificate with a missing stamp goes to goSetCertSignature.
                    // Every other case goes to setStamp, for example hasCert false with hasStamp
                    // true.
                    if(hasCert&&!hasStamp){
                        //有证书但没有印章
                        CaUtil.goSetCertSignature(baseFragment.getActivity(), listener);
                    }else{
                        CaUtil.setStamp(baseFragment.getActivity(), listener);
                    }



                }, (dialog, which) -> dialog.dismiss());
    }

    /**
     * 初始化开通处方权限dialog
     *
     * @param msg
     */
    private void initOpenPrescribeDialog(String msg) {

        // Shown with an empty title. The message comes from the server, either the failure message
        // or the body's errorMsg.
        CommonDialog.showIOSAlertDialogDoubleBtn(baseFragment.getActivity(), "", msg
                , baseFragment.getString(R.string.gxy_jzgx_to_open)
                , baseFragment.getString(R.string.gxy_jzgx_cancel)
                , (dialog, which) -> {
                    dialog.dismiss();
                    //开通处方权限
                    PrescribeIntent.openServicePermissionActivity();

                }, (dialog, which) -> dialog.dismiss());
    }


    /**
     * 更新处置诊断信息
     *
     * @param healthGuidance
     * @param verNo
     * @param idPerform
     * @param idMroup
     */
    public void saveDisposalConcept(final String healthGuidance, String verNo, String idPerform, String idMroup) {
        // All values are strings. cdMedMroupStatus is always sent as "2", together with the
        // caller's version, task and record ids.
        Map<String, String> args = new HashMap<>();
        args.put("healthGuidance", healthGuidance);
        args.put("cdMedMroupStatus", "2");
        args.put("verNo", verNo);
        args.put("idPerform", idPerform);
        args.put("idMroup", idMroup);

        HttpReqHelper.reqHttpResBean(baseFragment
                , patientsDisposalConceptModel.createWriteCast(args)
                , new HttpReqCallback<Integer>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        baseFragment.showDialog();
                    }

                    @Override
                    public void onFailure(String code, String message, boolean canRetry) {
                        // Failure only closes the dialog, with no message to the user.
                        baseFragment.dismissDialog();
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        baseFragment.dismissDialog();
                        // Only a positive result counts as saved, and it is handed to the view
                        // with the guidance text. A null, zero or negative result shows the
                        // failure toast.
                        if(integer!=null&&integer.intValue()>0) {
                            iPatientsDisposalConceptView.onSaveSuccess(healthGuidance, integer);
                        }else{
                            baseFragment.showToast("患者信息保存失败");
                        }
                    }
                });
    }


    @Override
    public void onDetachedView() {
        // The base class detaches first, then the view, fragment and model references are
        // released.
        super.onDetachedView();
        iPatientsDisposalConceptView = null;
        baseFragment = null;
        patientsDisposalConceptModel = null;
    }
}
