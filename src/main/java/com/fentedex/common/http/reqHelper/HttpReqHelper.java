package com.fentedex.common.http.reqHelper;

import com.fentedex.common.http.api.CommonApiServiceUtils;
import com.fentedex.common.http.reqHelper.callback.HttpDictionaryCallback;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.http.sms.SmsCode;
import com.fentedex.common.http.sms.VCode;
import com.jzgx.http.bean.ResBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs server calls off the main thread, bound to the life of the screen or page that makes them,
 * and hands the answer to the callback on the main thread.
 */
public class HttpReqHelper {
    /** Code given to onFailure when the server was not reached. */
    public static final String NET_ERROR = "-1";

    public static <T> void reqHttpResBean(RxAppCompatActivity activity, Observable<ResBean<T>> observable, HttpReqCallback<T> callback) {
        request(observable.compose(activity.<ResBean<T>>bindToLifecycle()), callback);
    }

    public static <T> void reqHttpResBean(RxFragment fragment, Observable<ResBean<T>> observable, HttpReqCallback<T> callback) {
        request(observable.compose(fragment.<ResBean<T>>bindToLifecycle()), callback);
    }

    /** Asks the server to text a code to map's "phone" ("imgcode": the image code, when asked for). */
    public static void sendCode(RxAppCompatActivity activity, Map<String, String> map, SmsCode smsCode) {
        reqHttpResBean(activity, CommonApiServiceUtils.createService().sendCode(map), new HttpReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                smsCode.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                smsCode.onError(code, msg);
            }
        });
    }

    /** Fetches the image code the server issues for map's "phone". */
    public static void vCode(RxAppCompatActivity activity, Map<String, String> map, VCode vCode) {
        CommonApiServiceUtils.createService().imageCode(map).compose(activity.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vCode::onSuccess, e -> vCode.onError(e instanceof HttpException
                        ? String.valueOf(((HttpException) e).code()) : NET_ERROR, "图片验证码获取失败，请重试"));
    }

    /** Fetches dictionary items (body from CommonApiServiceUtils.getRequestBody), keyed by code. */
    public static void getDictionary(RxAppCompatActivity activity, RequestBody body, HttpDictionaryCallback callback) {
        reqHttpResBean(activity, CommonApiServiceUtils.createService().getDictionary(body), new HttpReqCallback<LinkedHashMap<String, Object>>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(LinkedHashMap<String, Object> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                callback.onFailure(code, msg, isNetError);
            }
        });
    }

    private static <T> void request(Observable<ResBean<T>> observable, HttpReqCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResBean<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onStart();
                    }

                    @Override
                    public void onNext(ResBean<T> resBean) {
                        if (resBean.isSuccess()) {
                            callback.onSuccess(resBean.getData());
                        } else {
                            callback.onFailure(resBean.getCode(), resBean.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            callback.onFailure(String.valueOf(((HttpException) e).code()), "服务器异常，请稍后重试", false);
                        } else {
                            callback.onFailure(NET_ERROR, "网络异常，请检查网络后重试", true);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
