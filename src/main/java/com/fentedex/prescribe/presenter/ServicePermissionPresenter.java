/*
 * Shows the list of services a doctor can open and decides, per tapped row, which screen or dialog
 * comes next. servicePermission fills the adapter from the server, and onItemClick branches on the
 * row's service code. The branch uses the physician-auth and verify-auth states from
 * AuthenticationUtils, the compliance flag, and for unopened services a review-detail request
 * whose fgAdt value picks the next activity. setAdapter must run before servicePermission,
 * onItemClick or checkReviewDetail, since those read mAdapter. Dialogs shown on the host activity
 * are dismissed on every response path of each request.
 */
package com.fentedex.prescribe.presenter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentedex.common.ProjectConfig;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.AuthenticationUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.activity.ServicePermissionActivity;
import com.fentedex.prescribe.adapter.ServicePermissionAdapter;
import com.fentedex.prescribe.entity.ReviewDetailVo;
import com.fentedex.prescribe.entity.ServicePermissionVo;
import com.fentedex.prescribe.model.ServicePermissionModel;
import com.fentedex.prescribe.view.IServicePermissionView;
import com.jzgx.permission.PermissionCallback;
import com.jzgx.permission.PermissionUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicePermissionPresenter extends BasePresenter<ServicePermissionModel, IServicePermissionView>
        implements BaseQuickAdapter.OnItemClickListener {

    private IServicePermissionView mView;
    private ServicePermissionActivity mContext;
    private ServicePermissionModel mModel;
    private ServicePermissionAdapter mAdapter;

    public ServicePermissionPresenter(IServicePermissionView view, ServicePermissionActivity context) {
        super(view);
        mView = view;
        mContext = context;

        mModel = new ServicePermissionModel();
    }

    /**
     * Creates the adapter only on the first call, so later calls reattach the same data to the new
     * RecyclerView; the click listener is set again on each call.
     */
    public void setAdapter(RecyclerView recyclerView) {
        if (mAdapter == null) {
            mAdapter = new ServicePermissionAdapter(mContext);
        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 获取服务列表
     */
    public void servicePermission() {
        // Requires setAdapter first, because the success path writes into mAdapter; a null list
        // leaves the rows already shown unchanged.
        HttpReqHelper.reqHttpResBean(mContext,
                mModel.servicePermission(), new HttpReqCallback<List<ServicePermissionVo>>() {
                    @Override
                    public void onSuccess(List<ServicePermissionVo> data) {
                        mContext.dismissDelayCloseDialog();
                        if (data != null) {
                            mAdapter.setNewData(data);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message, boolean isNetError) {
                        mContext.dismissDelayCloseDialog();
                        mView.showToast(message);
                    }
                });
    }

    /**
     * 获取申请审核详情
     *
     * @param clickItem 点击项
     * @param cdSvs     服务 code
     * @param isTw      true 为图文
     */
    public void checkReviewDetail(ServicePermissionVo clickItem, String cdSvs, boolean isTw) {

        // Falls back to an empty account id when none is stored; the request is still sent with
        // it.
        String idUsrReq = SharedPreferenceUtils.getString(Globe.SP_IDACCOUNT, "");
        Map<String, Object> argument = new HashMap<>();
        // Image-text consultation has no process code of its own here, so it borrows the cdProcess
        // of the row whose code is "prescribe"; if no such row exists or its code is empty, the
        // loading dialog opened by prescribeCheck is closed and no request is made.
        if (isTw) {
            String cdProcess = "";
            List<ServicePermissionVo> tempList = mAdapter.getData();
            for (ServicePermissionVo item : tempList) {
                if ("prescribe".equals(item.getCdSvs())) {
                    cdProcess = item.getCdProcess();
                    break;
                }
            }
            if (TextUtils.isEmpty(cdProcess)) {
                mContext.dismissDialog();
                mView.showToast("无法开通图文咨询服务");
                return;
            }

            argument.put("cdProcess", cdProcess);
        } else {
            argument.put("cdProcess", clickItem.getCdProcess());
        }
        argument.put("idUsrReq", idUsrReq);
        HttpReqHelper.reqHttpResBean(mContext,
                mModel.checkReviewDetail(argument), new HttpReqCallback<ReviewDetailVo>() {
                    @Override
                    public void onSuccess(ReviewDetailVo data) {
                        mContext.dismissDialog();
                        if (data != null) {
                            // fgAdt picks the screen: 0 opens the hospital record form, 1, 2, 4,
                            // 9, 11 and 19 open the record status page, 12 opens the service
                            // itself, and any other value only closes the dialog. The whole detail
                            // object is passed on as JSON.
                            int fgAdt = data.getFgAdt();
                            String jsonData = GsonUtils.getInstance().toJson(data);
                            switch (fgAdt) {
                                case 0:
                                    PrescribeIntent.openHospitalRecordActivity(jsonData);
                                    break;
                                case 1:
                                case 2:
                                case 4:
                                case 9:
                                case 11:
                                case 19:
                                    PrescribeIntent.openRecordStatusActivity(jsonData);
                                    break;
                                // For example, a tapped "prescribe" row whose detail returns fgAdt
                                // 12 goes to openPrescribePermissionActivity with that row's ids
                                // and code.
                                case 12:
                                    if (isTw) {
                                        PrescribeIntent.openChatActivity(clickItem.getIdSvs(), clickItem.getIdService(), cdSvs);
                                    } else {
                                        PrescribeIntent.openPrescribePermissionActivity(clickItem.getIdSvs(),
                                                clickItem.getIdService(),
                                                clickItem.getCdSvs());
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String message, boolean isNetError) {
                        mContext.dismissDialog();
                        mView.showToast(message);
                    }
                });
    }

    @Override
    public void onDetachedView() {
        // Only the view and model references are dropped; mContext and mAdapter are kept.
        mView = null;
        mModel = null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows come from mAdapter, so taps before setAdapter are ignored.
        if (mAdapter == null) {
            return;
        }
        ServicePermissionVo item = mAdapter.getItem(position);
        String cdSvs = item.getCdSvs();
        if (TextUtils.equals(cdSvs, "netImgText")) {
            // With the compliance flag on, image-text follows the same two-stage check as
            // prescribing. With it off, only physician auth is checked: in review shows the
            // reviewing dialog, failed opens the auth status page, complete opens chat directly,
            // and any other state asks the user to certify.
            if (ProjectConfig.isCompliance) {
                prescribeCheck(item, cdSvs, true);
            } else {
                if (AuthenticationUtils.isPhysicianAuthing()) {
                    initReviewingDialog();
                } else if (AuthenticationUtils.isPhysicianAuthFail()) {
                    MeIntent.openAuthStatusActivity(0, false);
                } else if (AuthenticationUtils.physicianAuthCompleteResult()) {
                    PrescribeIntent.openChatActivity(item.getIdSvs(), item.getIdService(), cdSvs);
                } else {
                    String content = mContext.getString(R.string.gxy_jzgx_open_tuwen_notice);
                    initCertifyDialog(content, false);
                }
            }
            // Both tracked services report their own analytics event after the navigation step,
            // whatever branch was taken; "telephone" only shows a toast and reports nothing.
            AppUtils.mobclickAgent("hmtc_ysapp_15002");
        } else if (TextUtils.equals(cdSvs, "telephone")) {
            ToastUtil.toastShortMessage("功能建设中...");
        } else if (TextUtils.equals(cdSvs, "prescribe")) {
            prescribeCheck(item, cdSvs, false);
            AppUtils.mobclickAgent("hmtc_ysapp_15003");
        }
    }

    /**
     * 检测申请处方流程
     *
     * @param clickItem 点击项
     * @param cdSvs     服务 code
     * @param isTw      true为图文
     */
    private void prescribeCheck(ServicePermissionVo clickItem, String cdSvs, boolean isTw) {
        // Verify auth is consulted only once physician auth is complete. Each stage maps in review
        // to the reviewing dialog and failure to the auth status page, whose second argument is
        // true for the verify stage.
        if (AuthenticationUtils.physicianAuthCompleteResult()) {
            if (AuthenticationUtils.isVerfiyAuthing()) {
                initReviewingDialog();
            } else if (AuthenticationUtils.isVerfiyAuthFail()) {
                MeIntent.openAuthStatusActivity(0, true);
            } else if (AuthenticationUtils.isVerfiyAuthSuccess()) {
                // An empty idService means the service is not opened yet, so the loading dialog is
                // shown and checkReviewDetail decides the screen; it closes that dialog on every
                // path.
                if (TextUtils.isEmpty(clickItem.getIdService())) {
                    mContext.showDialog();
                    checkReviewDetail(clickItem, cdSvs, isTw);
                } else {
                    if (isTw) {
                        PrescribeIntent.openChatActivity(clickItem.getIdSvs(), clickItem.getIdService(), cdSvs);
                    } else {
                        PrescribeIntent.openPrescribePermissionActivity(clickItem.getIdSvs(), clickItem.getIdService(), cdSvs);
                    }
                }
            } else {
                // Verify auth not yet started: passing true makes confirming open
                // openAuthenticationVActivity.
                String content;
                if (isTw) {
                    content = mContext.getString(R.string.gxy_jzgx_open_tuwen_v_notice);
                    initCertifyDialog(content, true);
                } else {
                    content = mContext.getString(R.string.gxy_jzgx_open_prescribe_tip);
                    initCertifyDialog(content, true);
                }
            }
        } else {
            if (AuthenticationUtils.isPhysicianAuthing()) {
                initReviewingDialog();
            } else if (AuthenticationUtils.isPhysicianAuthFail()) {
                MeIntent.openAuthStatusActivity(0, false);
            } else {
                // This branch covers physician auth that is neither in review nor failed. Both
                // texts pass false, so confirming leads to openAuthenticationActivity.
                String content;
                if (isTw) {
                    content = mContext.getString(R.string.gxy_jzgx_open_tuwen_notice);
                    initCertifyDialog(content, false);
                } else {
                    content = mContext.getString(R.string.gxy_jzgx_open_prescribe_tip);
                    initCertifyDialog(content, false);
                }
            }
        }
    }

    /**
     * The service phone comes from shared preferences with an empty default, and the same value is
     * shown in the dialog and dialled on confirm. No text is given for the second button, which
     * only dismisses.
     */
    public void initReviewingDialog() {
        String servicePhone = SharedPreferenceUtils.getString("service_phone", "");
        String message = mContext.getString(R.string.gxy_jzgx_reviewing);
        CommonDialog.showIOSAlertDialogDoubleBtn(mContext,
                message, servicePhone,
                mContext.getString(R.string.gxy_jzgx_dail_now),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before dialling so it is not left open behind
                        // the dialer.
                        callPhone(servicePhone);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                mContext.getResources().getColor(R.color.GXY_JZGX_COLOR_BLUE_4A8EF4));
    }

    private void callPhone(String servicePhone) {
        // Only reject of PermissionCallback is overridden; inside it an ACTION_DIAL intent opens
        // the dialer with the number filled in. A device with no dialer shows the not-supported
        // toast, and a SecurityException shows the no-permission toast.
        PermissionUtil.checkMultiple(mContext, new PermissionCallback() {
            @Override
            public void reject(boolean never) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    mContext.showToast(R.string.gxy_jzgx_ca_setdevice_not_support);
                } catch (SecurityException e) {
                    mContext.showToast(R.string.gxy_jzgx_ca_setno_dail_permission);
                }
            }
        }, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The title is empty and content carries the message. On confirm, false opens
     * openAuthenticationActivity with two empty arguments and true opens
     * openAuthenticationVActivity; cancel only dismisses.
     */
    private void initCertifyDialog(String content, boolean isPhysician) {
        CommonDialog.showIOSAlertDialogDoubleBtn(mContext,
                "",
                content,
                mContext.getString(R.string.gxy_jzgx_ca_setto_certify),
                mContext.getString(R.string.gxy_jzgx_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!isPhysician) {
                            MeIntent.openAuthenticationActivity("", "");
                        } else {
                            MeIntent.openAuthenticationVActivity();
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

}
