/*
 * Runs a face-verification step: it fetches verification parameters from the app's backend and
 * skips the check when the server says none is needed. Otherwise it starts the
 * WbCloudFaceVerifySdk and reports one outcome through OnOpenFaceSDKListener. In startOpenFace,
 * control goes to getFaceData, then to an optional hint dialog, then to openCloudFaceService. That
 * method calls the SDK's initSdk and, only once login succeeds, startWbFaceVerifySdk;
 * updateFaceTime is sent after a successful check. The singleton holds one WeOkHttp client,
 * configured once, and the public compareType field; only getFaceId uses the client.
 */
package com.fentedex.tencentface;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.fentedex.common.ProjectConfig;
import com.fentedex.common.base.LazyLoadFragment;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.tencentface.api.TencentFaceApiServiceUtils;
import com.fentedex.tencentface.entity.FaceDataResultEntity;
import com.fentedex.tencentface.entity.GetFaceId;
import com.fentedex.tencentface.entity.GetFaceIdResult;
import com.fentedex.tencentface.entity.GetFaceIdResultResponse;
import com.fentedex.tencentface.widget.TencentFaceHintDialog;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.process.FaceVerifyStatus;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;

/**
 * 描述:腾讯人脸识别工具类
 */
public class TencentFaceUtils {

    /**
     * 用于对比的类型
     * Because the class is a singleton, setting compareType affects every later
     * openCloudFaceService call. It is read each time the bundle is built.
     */
    public String compareType = "idCard";

    /**
     * Created and configured in the constructor. getFaceId is its only user; the backend calls in
     * this class go through HttpReqHelper instead.
     */
    private WeOkHttp myOkHttp;

    /**
     * Configuration happens here, before getInstance can return the object, so no request can use
     * an unconfigured client.
     */
    private TencentFaceUtils() {
        myOkHttp = new WeOkHttp();
        initHttp();
    }

    /**
     * The JVM does not initialise this nested class until getInstance first reads it, and class
     * initialisation is thread-safe. So exactly one instance is built, lazily, without explicit
     * locking.
     */
    private static class Holder {
        private static TencentFaceUtils mInstance = new TencentFaceUtils();
    }

    public static TencentFaceUtils getInstance() {
        return Holder.mInstance;
    }

    /**
     * Logging uses the BODY level only when ProjectConfig.isDebug() is true. Otherwise it is NONE,
     * so request and response bodies are logged only in debug builds.
     */
    private void initHttp() {
        myOkHttp.config()
                .timeout(20, 20, 20)
                .log(ProjectConfig.isDebug() ? WeLog.Level.BODY : WeLog.Level.NONE);
    }

    /**
     * 启动腾讯人脸识别
     */
    public void startOpenFace(LazyLoadFragment lazyLoadFragment,
                              FragmentManager fragmentManager,
                              Context context,
                              String idEmp,
                              OnOpenFaceSDKListener onOpenFaceSDKListener) {
        // The loading dialog is shown before the parameter request. Each outcome below dismisses
        // it, so a new branch must do the same or the loader stays on screen.
        lazyLoadFragment.showDialog();
        getFaceData(lazyLoadFragment, new OnFaceDataResultListener() {
            @Override
            public void onSuccess(FaceDataResultEntity faceDataResultEntity) {
                // When isNeedFace is false, no SDK call is made and the caller gets onOpenSuccess
                // straight away.
                if (faceDataResultEntity.isNeedFace()) {
                    //需要进行人脸识别
                    if (!SharedPreferenceUtils.getFaceState()) {
                        //先弹出提示框，确认后再启动人脸识别
                        lazyLoadFragment.dismissDialog();
                        // This path runs when the stored face state is false. The loader is
                        // dismissed before the hint dialog appears and shown again inside the
                        // confirm callback, just before the SDK starts. The SDK is started only
                        // from this callback.
                        TencentFaceHintDialog.showTencentFaceHintDialog(fragmentManager, () -> {
                            lazyLoadFragment.showDialog();
                            openCloudFaceService(context,
                                    faceDataResultEntity.getOrder(),
                                    faceDataResultEntity.getSign(),
                                    idEmp,
                                    faceDataResultEntity.getFaceId(),
                                    faceDataResultEntity.getNonce(),
                                    faceDataResultEntity.getAppId(),
                                    faceDataResultEntity.getKeyLicence(),
                                    new OnFaceVerifyListener() {
                                        @Override
                                        public void onLoginSuccess() {
                                            // A successful SDK login only dismisses the loader,
                                            // because the SDK now owns the screen. The outer
                                            // listener gets nothing until verification itself
                                            // finishes.
                                            lazyLoadFragment.dismissDialog();
                                        }

                                        @Override
                                        public void onLoginFailed(String msg) {
                                            lazyLoadFragment.dismissDialog();
                                            if (onOpenFaceSDKListener != null) {
                                                // "-1" marks failures that come from the SDK side.
                                                // Server failures from getFaceData pass their own
                                                // code through instead.
                                                onOpenFaceSDKListener.onOpenFailed("-1", msg);
                                            }
                                        }

                                        @Override
                                        public void onFaceVerifySuccess() {
                                            // updateFaceTime is fire-and-forget. onOpenSuccess is
                                            // called right away and does not wait for that request
                                            // or depend on it.
                                            lazyLoadFragment.dismissDialog();
                                            //更新上次人脸识别时间
                                            updateFaceTime(lazyLoadFragment);
                                            if (onOpenFaceSDKListener != null) {
                                                onOpenFaceSDKListener.onOpenSuccess();
                                            }
                                        }

                                        @Override
                                        public void onFaceVerifyFailed(String msg) {
                                            lazyLoadFragment.dismissDialog();
                                            if (onOpenFaceSDKListener != null) {
                                                onOpenFaceSDKListener.onOpenFailed("-1", msg);
                                            }
                                        }
                                    });
                        });

                    } else {
                        //直接启动人脸识别
                        openCloudFaceService(context,
                                faceDataResultEntity.getOrder(),
                                faceDataResultEntity.getSign(),
                                idEmp,
                                faceDataResultEntity.getFaceId(),
                                faceDataResultEntity.getNonce(),
                                faceDataResultEntity.getAppId(),
                                faceDataResultEntity.getKeyLicence(),
                                new OnFaceVerifyListener() {
                                    // This branch handles the case where the stored face state is
                                    // true; the handling matches the dialog branch above, without
                                    // the confirmation step.
                                    @Override
                                    public void onLoginSuccess() {
                                        lazyLoadFragment.dismissDialog();
                                    }

                                    @Override
                                    public void onLoginFailed(String msg) {
                                        lazyLoadFragment.dismissDialog();
                                        if (onOpenFaceSDKListener != null) {
                                            onOpenFaceSDKListener.onOpenFailed("-1", msg);
                                        }
                                    }

                                    @Override
                                    public void onFaceVerifySuccess() {
                                        lazyLoadFragment.dismissDialog();
                                        //更新上次人脸识别时间
                                        updateFaceTime(lazyLoadFragment);
                                        if (onOpenFaceSDKListener != null) {
                                            onOpenFaceSDKListener.onOpenSuccess();
                                        }
                                    }

                                    @Override
                                    public void onFaceVerifyFailed(String msg) {
                                        lazyLoadFragment.dismissDialog();
                                        if (onOpenFaceSDKListener != null) {
                                            onOpenFaceSDKListener.onOpenFailed("-1", msg);
                                        }
                                    }
                                });
                    }
                } else {
                    // The server reported that no face check is needed, so the loader is closed
                    // and success is reported at once.
                    lazyLoadFragment.dismissDialog();
                    //不需要进行人脸识别
                    if (onOpenFaceSDKListener != null) {
                        onOpenFaceSDKListener.onOpenSuccess();
                    }
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // The code and message from getFaceData are passed through unchanged; only
                // SDK-side failures are replaced with "-1".
                lazyLoadFragment.dismissDialog();
                if (onOpenFaceSDKListener != null) {
                    onOpenFaceSDKListener.onOpenFailed(code, msg);
                }
            }
        });
    }

    /**
     * 更新上次人脸识别时间
     */
    public void updateFaceTime(LazyLoadFragment lazyLoadFragment) {
        // Both callbacks are empty, so a failed update is silently dropped and never reaches the
        // caller.
        HttpReqHelper.reqHttpResBean(lazyLoadFragment,
                TencentFaceApiServiceUtils.createService().updateFaceTime(),
                new HttpReqCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFailure(String code, String message, boolean isNetError) {

                    }
                });
    }

    /**
     * 获取人脸识别参数
     */
    public void getFaceData(LazyLoadFragment lazyLoadFragment,
                            OnFaceDataResultListener onFaceDataResultListener) {
        HttpReqHelper.reqHttpResBean(lazyLoadFragment,
                TencentFaceApiServiceUtils.createService().getFaceData(),
                new HttpReqCallback<FaceDataResultEntity>() {
                    @Override
                    public void onSuccess(FaceDataResultEntity faceDataResultEntity) {
                        // A successful response with a null body is turned into a failure with
                        // code "-1". This is why OnFaceDataResultListener.onSuccess only ever
                        // receives a non-null entity.
                        if (faceDataResultEntity != null) {
                            if (onFaceDataResultListener != null) {
                                onFaceDataResultListener.onSuccess(faceDataResultEntity);
                            }
                        } else {
                            if (onFaceDataResultListener != null) {
                                onFaceDataResultListener.onFailed("-1", "获取人脸识别参数失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String message, boolean isNetError) {
                        if (onFaceDataResultListener != null) {
                            onFaceDataResultListener.onFailed(code, message);
                        }
                    }
                });
    }


    /**
     * 获取人脸校验相关数据
     */
    public void getFaceId(Context context,
                          String webankAppId,
                          String sign,
                          String userId,
                          String name,
                          String idNo,
                          OnGetFaceIdResultListener onGetFaceIdResultListener) {
        //请求参数
        GetFaceId getFaceId = new GetFaceId();
        // The order number joins "Android", the environment, the lessee name and the current epoch
        // milliseconds. For example, environment "dev", lessee "x" and time 123 give
        // "Androiddevx123". The millisecond suffix is the only part that changes between calls.
        getFaceId.orderNo = "Android" + ProjectConfig.getEnvironment() + ProjectConfig.getLesseeName() + System.currentTimeMillis();
        getFaceId.webankAppId = webankAppId;
        // This matches the "1.0.0" version passed to InputData in openCloudFaceService.
        getFaceId.version = "1.0.0";
        getFaceId.userId = userId;
        getFaceId.sign = sign;
        getFaceId.name = name;
        getFaceId.idNo = idNo;
        // The GetFaceId object is sent as the POST body, and the response is parsed into
        // GetFaceIdResultResponse before onSuccess runs.
        myOkHttp.post("https://miniprogram-kyc.tencentcloudapi.com/api/server/getfaceid")
                .body(getFaceId)
                .execute(new WeReq.Callback<GetFaceIdResultResponse>() {
                    @Override
                    public void onStart(WeReq request) {
                        if (onGetFaceIdResultListener != null) {
                            onGetFaceIdResultListener.onStart();
                        }
                    }

                    @Override
                    public void onFailed(WeReq request, WeReq.ErrType type, int code, String message, IOException e) {
                        if (onGetFaceIdResultListener != null) {
                            // The integer error code is turned into a string by concatenation; for
                            // example, 500 becomes "500".
                            onGetFaceIdResultListener.onFailed(code + "", message);
                        }
                    }

                    @Override
                    public void onSuccess(WeReq request, GetFaceIdResultResponse getFaceIdResultResponse) {
                        // The request succeeds only if four checks pass: the response is non-null,
                        // code equals "0", result is non-null and faceId is non-empty. Each failed
                        // level reports its own message. For a non-"0" code, the server's msg is
                        // passed through.
                        if (getFaceIdResultResponse != null) {
                            String code = getFaceIdResultResponse.code;
                            if ("0".equals(code)) {
                                GetFaceIdResult resData = getFaceIdResultResponse.result;
                                if (resData != null) {
                                    if (!TextUtils.isEmpty(resData.faceId)) {
                                        if (onGetFaceIdResultListener != null) {
                                            onGetFaceIdResultListener.onSuccess(resData.bizSeqNo, resData.orderNo, resData.faceId);
                                        }
                                    } else {
                                        if (onGetFaceIdResultListener != null) {
                                            // Here the reported code is "0" even though this is a
                                            // failure, because the server accepted the request but
                                            // returned no faceId.
                                            onGetFaceIdResultListener.onFailed(code, "人脸校验失败");
                                        }
                                    }
                                } else {
                                    if (onGetFaceIdResultListener != null) {
                                        onGetFaceIdResultListener.onFailed(code, "人脸校验请求失败");
                                    }
                                }
                            } else {
                                if (onGetFaceIdResultListener != null) {
                                    onGetFaceIdResultListener.onFailed(code, getFaceIdResultResponse.msg);
                                }
                            }
                        } else {
                            if (onGetFaceIdResultListener != null) {
                                onGetFaceIdResultListener.onFailed("-1", "人脸校验请求失败");
                            }
                        }
                    }

                    // This callback is empty, and OnGetFaceIdResultListener has no finish event to
                    // forward to.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 开启腾讯人脸识别
     */
    public void openCloudFaceService(Context context,
                                     String order,
                                     String sign,
                                     String userId,
                                     String faceId,
                                     String nonce,
                                     String appId,
                                     String keyLicence,
                                     OnFaceVerifyListener onFaceVerifyListener) {
        // The SDK reads this bundle in initSdk, so every option must be set before the call below.
        Bundle bundle = new Bundle();
        // InputData takes its values in the order faceId, order, appId, version, nonce, userId,
        // sign, mode, keyLicence. This differs from this method's parameter order, so reordering
        // these arguments would silently pass the wrong strings.
        bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(faceId,//（必填）faceId
                order, // （必填）orderNo
                appId,//（必填）appId
                "1.0.0",//（必填）版本号，1.0.0
                nonce,//（必填）nonce
                userId,//（必填）userId
                sign,//（必填）sign
                FaceVerifyStatus.Mode.GRADE,//人脸识别的模式
                keyLicence //（必填）keyLicence
        ));
        // The SDK's own success and failure pages are turned off, so the result reaches the app
        // only through the callback below.
        bundle.putBoolean("showSuccessPage", false); //是否显示结果页
        bundle.putBoolean("showFailPage", false); // 是否显示失败页
        bundle.putString("colorMode", "white"); //支持黑色主题(black)，白色主题(white)，其他颜色值的自定义主题(*)
        bundle.putBoolean("videoUpload", false);
        bundle.putBoolean("playVoice", false); //是否播放语音
        bundle.putString("customerTipsInLive", "请保证光线不要过暗或者过亮！");
        bundle.putString("customerTipsInUpload", "正在识别人脸信息，请稍等...");
        bundle.putString("customerLongTip", "请保证光线不要过暗或者过亮，并保持您的脸出现在取景框内。");
        bundle.putString("dialogText", "您确定要退出人脸识别吗？");
        //用于对比的类型
        bundle.putString("compareType", compareType);
        //日志打印
        bundle.putBoolean("isEnableLog", ProjectConfig.isDebug());
        // Verification cannot start until the SDK reports a successful login, so
        // startWbFaceVerifySdk is called only inside onLoginSuccess.
        WbCloudFaceVerifySdk.getInstance().initSdk(context, bundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                if (onFaceVerifyListener != null) {
                    onFaceVerifyListener.onLoginSuccess();
                }
                // A null result is treated as a service error, separate from a result that is
                // present but not successful.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, result -> {
                    if (result != null) {
                        if (result.isSuccess()) {
                            if (onFaceVerifyListener != null) {
                                onFaceVerifyListener.onFaceVerifySuccess();
                            }
                        } else {
                            WbFaceError err = result.getError();
                            String msg = "人脸识别失败";
                            // This maps SDK error codes to messages. The default "人脸识别失败" stays
                            // when err is null or its code is "66660004". "41000" becomes "已取消",
                            // "41013" becomes the initialisation-failure text, and any other code
                            // uses err.getDesc(). For example, an error with code "41000" reaches
                            // the listener as "已取消".
                            if (err != null && !"66660004".equals(err.getCode())) {
                                if ("41000".equals(err.getCode())) {
                                    msg = "已取消";
                                } else if ("41013".equals(err.getCode())) {
                                    msg = "人脸识别初始化失败";
                                } else {
                                    msg = err.getDesc();
                                }
                            }
                            if (onFaceVerifyListener != null) {
                                onFaceVerifyListener.onFaceVerifyFailed(msg);
                            }
                        }
                    } else {
                        if (onFaceVerifyListener != null) {
                            onFaceVerifyListener.onFaceVerifyFailed("人脸校验服务异常");
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError e) {
                // The message is built only when a listener exists. Code "41013" and a null error
                // both produce the generic initialisation message; any other code forwards the
                // SDK's description.
                if (onFaceVerifyListener != null) {
                    String errorMsg = "人脸识别初始化失败";
                    if (e != null) {
                        String retCode = e.getCode();
                        String retMsg = "41013".equals(retCode) ? errorMsg : e.getDesc();
                        onFaceVerifyListener.onLoginFailed(retMsg);
                    } else {
                        onFaceVerifyListener.onLoginFailed(errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 获取人脸识别参数结果监听
     */
    public interface OnFaceDataResultListener {
        /**
         * getFaceData calls this only with a non-null entity.
         */
        public void onSuccess(FaceDataResultEntity faceDataResultEntity);

        public void onFailed(String code, String msg);
    }

    /**
     * 启动腾讯云人脸识别事件回调
     */
    public interface OnOpenFaceSDKListener {
        /**
         * This is called both after a successful face check and when the server says no check is
         * needed, so the caller cannot tell the two cases apart.
         */
        public void onOpenSuccess();

        /**
         * code is either the backend's own error code or "-1" for SDK login and verification
         * failures.
         */
        public void onOpenFailed(String code, String msg);
    }

    /**
     * 获取人脸校验相关数据结果监听
     */
    public interface OnGetFaceIdResultListener {
        /**
         * This is forwarded from WeReq's onStart, before any response arrives.
         */
        public void onStart();

        /**
         * orderNo is taken from the response result, not from the order number generated in
         * getFaceId.
         */
        public void onSuccess(String bizSeqNo, String orderNo, String faceId);

        public void onFailed(String code, String message);
    }

    /**
     * 人脸识别结果监听
     */
    public interface OnFaceVerifyListener {
        /**
         * This fires when SDK initialisation succeeds, before the verification screen.
         * startOpenFace uses it only to close the loader.
         */
        public void onLoginSuccess();

        public void onLoginFailed(String msg);

        public void onFaceVerifySuccess();

        /**
         * msg has already been mapped from the SDK error code in openCloudFaceService.
         */
        public void onFaceVerifyFailed(String msg);
    }

}
