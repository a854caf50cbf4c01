/*
 * Loads a consultation's case record for the case-writing wizard. getWriteCaseDetails sends the
 * request through HttpReqHelper, showing the activity's progress dialog at start and closing it on
 * both success and failure. A non-null result goes to the view's setWriteCaseDetails, while a
 * failure only shows the message as a toast.
 */
package com.fentedex.prescribe.presenter;

import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.prescribe.activity.WriteCaseActivity;
import com.fentedex.prescribe.api.PrescribeApiServiceUtils;
import com.fentedex.prescribe.entity.WriteCastDetailsEntity;
import com.fentedex.prescribe.view.IWriteCaseView;

/** Presenter of the case-writing wizard: loads the consultation's case record. */
public class WriteCasePresenter extends BasePresenter<IBaseModel, IWriteCaseView> {
    private final WriteCaseActivity mContext;

    public WriteCasePresenter(IWriteCaseView view, WriteCaseActivity context) {
        super(view);
        mContext = context;
    }

    public void getWriteCaseDetails(String idPerform) {
        HttpReqHelper.reqHttpResBean(mContext, PrescribeApiServiceUtils.getApiService().getWriteCastDetails(idPerform),
                new HttpReqCallback<WriteCastDetailsEntity>() {
                    @Override
                    public void onStart() {
                        mContext.showDialog();
                    }

                    @Override
                    public void onSuccess(WriteCastDetailsEntity data) {
                        mContext.dismissDialog();
                        // mView may be null by the time the response arrives. A null record is
                        // ignored, leaving the wizard as it was.
                        if (mView != null && data != null) {
                            mView.setWriteCaseDetails(data);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg, boolean isNetError) {
                        // Dismissing first keeps the dialog from staying up after a failure.
                        // Network errors are not told apart from other failures here.
                        mContext.dismissDialog();
                        mContext.showToast(msg);
                    }
                });
    }
}
