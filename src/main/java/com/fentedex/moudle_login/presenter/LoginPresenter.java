/*
 * Wraps the login call: the caller builds the request body, and the presenter posts it through
 * LoginApi and routes the answer to ILoginView. On success the LoginBean is handed on untouched.
 * On failure the message is toasted first, and then the view is asked to reset its error state.
 */
package com.fentedex.moudle_login.presenter;

import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.moudle_login.api.LoginApi;
import com.fentedex.moudle_login.bean.LoginBean;
import com.fentedex.moudle_login.view.ILoginView;
import com.jzgx.http.LifeHttp;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import okhttp3.RequestBody;

/**
 * Sends the login form; the screen gets the signed-in user, or the server's message and its
 * error state.
 */
public class LoginPresenter extends BasePresenter<IBaseModel, ILoginView> {

    public LoginPresenter(ILoginView view) {
        super(view);
    }

    /**
     * The body is sent as it is; the activity is passed to HttpReqHelper along with the call.
     */
    public void login(RxAppCompatActivity activity, RequestBody body) {
        HttpReqHelper.reqHttpResBean(activity, LifeHttp.getInstance().createService(LoginApi.class).login(body),
                new HttpReqCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean data) {
                        // Checked because the answer arrives later, and mView may be null by then.
                        if (mView != null) {
                            mView.loginResult(data);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg, boolean isNetError) {
                        // The toast does not depend on mView, so the message shows even when no
                        // view is attached.
                        ToastUtils.showShort(msg);
                        if (mView != null) {
                            mView.updateErrorState();
                        }
                    }
                });
    }
}
