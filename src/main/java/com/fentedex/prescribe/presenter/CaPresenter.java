/*
 * Backs the CA settings screen: it sends two service-permission requests through HttpReqHelper
 * with the activity as context, and offers a confirm dialog that clears the stored certificate. On
 * failure, either request closes the activity's delay-close dialog and shows the server message
 * through the view. The view and model live in fields that onDetachedView sets to null, so
 * requests can only be started while the presenter is attached.
 */
package com.fentedex.prescribe.presenter;

import android.content.DialogInterface;

import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.activity.SettingCaActivity;
import com.fentedex.prescribe.entity.ServicePermissionDetailVo;
import com.fentedex.prescribe.model.CaModel;
import com.fentedex.prescribe.view.ICaView;
import com.jzgx.http.helper.RxPartMapUtils;

import java.util.HashMap;

import okhttp3.RequestBody;

public class CaPresenter extends BasePresenter<CaModel, ICaView> {
    /**
     * Kept as the concrete SettingCaActivity because it serves as the request context, the source
     * of resource strings and the owner of the delay-close dialog.
     */
    private SettingCaActivity mContext;
    private ICaView mView;
    private CaModel mModel;


    public CaPresenter(ICaView iCaView, SettingCaActivity context) {
        super(iCaView);
        this.mView = iCaView;
        this.mContext = context;
        mModel = new CaModel();
    }

    public void servicePermissionDetail() {
        // The map stays empty, so the detail request is sent with no parameters.
        HashMap<String, Object> map = new HashMap<>();

        HttpReqHelper.reqHttpResBean(mContext
                , mModel.servicePermissionDetail(map)
                , new HttpReqCallback<ServicePermissionDetailVo>() {

                    @Override
                    public void onFailure(String code, String message, boolean canRetry) {
                        // The presenter never opens this dialog itself. It only closes it here,
                        // before the failure message is shown.
                        mContext.dismissDelayCloseDialog();
                        mView.showToast(message);
                    }

                    @Override
                    public void onSuccess(ServicePermissionDetailVo servicePermissionDetailVo) {

                    }
                });
    }

    public void openServicePermission() {
        HashMap<String, Object> map = new HashMap<>();


        // The open call takes a RequestBody rather than a map, so the empty map is converted
        // first.
        RequestBody requestBody = RxPartMapUtils.toRequestBody(map);

        HttpReqHelper.reqHttpResBean(mContext
                , mModel.openServicePermission(requestBody)
                , new HttpReqCallback<Integer>() {

                    @Override
                    public void onFailure(String code, String message, boolean canRetry) {
                        mContext.dismissDelayCloseDialog();
                        mView.showToast(message);
                    }

                    @Override
                    public void onSuccess(Integer integer) {

                    }

                });
    }

    /**
     * 初始化清除数字证书和印章dialog
     */
    public void initClearDialog() {

        String title = mContext.getString(R.string.gxy_jzgx_warning);//提示
        String msg = mContext.getString(R.string.gxy_jzgx_warning_desc);
        String ok = mContext.getString(R.string.gxy_jzgx_clear);//清除
        // Passing null as the cancel text leaves that button's label to CommonDialog. The second
        // listener only dismisses.
        CommonDialog.showIOSAlertDialogDoubleBtn(mContext, title, msg, ok, null
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //清除证书操作
                        CaUtil.clearCert();
                        // The success toast comes straight after clearCert, and no result from the
                        // clear is checked.
                        mContext.showToast(R.string.gxy_jzgx_clear_cert_success);
                    }
                }
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onDetachedView() {
        // Drops the view and model references. Any later call to servicePermissionDetail or
        // openServicePermission would then reach a null model.
        mView = null;
        mModel = null;
    }
}
