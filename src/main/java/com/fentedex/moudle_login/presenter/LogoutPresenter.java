/*
 * Sends the logout call and reports to ILogoutView. It calls logoutResult when the server accepts,
 * and logoutError after a toast of the server's message when it does not. The answer body is never
 * read.
 */
package com.fentedex.moudle_login.presenter;

import android.content.Context;

import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.moudle_login.api.LoginApi;
import com.fentedex.moudle_login.view.ILogoutView;
import com.jzgx.http.LifeHttp;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Ends the session on the server.
 */
public class LogoutPresenter extends BasePresenter<IBaseModel, ILogoutView> {

    public LogoutPresenter(ILogoutView view) {
        super(view);
    }

    /** The context is the screen asking, whose life the request follows. */
    public void logout(Context context) {
        // The cast requires the context to be an RxAppCompatActivity; any other context throws
        // ClassCastException here.
        HttpReqHelper.reqHttpResBean((RxAppCompatActivity) context, LifeHttp.getInstance().createService(LoginApi.class).logout(),
                new HttpReqCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // data is not read; reaching onSuccess is the only signal.
                        if (mView != null) {
                            mView.logoutResult();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg, boolean isNetError) {
                        // The toast shows even when no view is attached; only the logoutError call
                        // needs mView.
                        ToastUtils.showShort(msg);
                        if (mView != null) {
                            mView.logoutError();
                        }
                    }
                });
    }
}
