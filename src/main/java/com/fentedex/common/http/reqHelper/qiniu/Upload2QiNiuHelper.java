/*
 * Uploads local files to Qiniu cloud storage through one shared UploadManager, after first getting
 * an upload token for either the public or the private space. Each public entry point has an
 * RxFragment overload and an RxAppCompatActivity overload. Each one calls getPubToken or
 * getPriToken, which reuse a token cached as JSON in SharedPreferences while it is not overdue,
 * and otherwise request a new one from the server and cache it. The single-file methods then put
 * one file under the caller's key and report one URL. The list methods hand off to a queue that
 * uploads the files one after another, each started from the previous completion, and reports the
 * gathered URLs with a failure flag. A token that cannot be obtained ends in onComplete with an
 * empty list and true.
 */
package com.fentedex.common.http.reqHelper.qiniu;

import com.google.gson.Gson;
import com.fentedex.common.bean.BarrelVo;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.api.CommonApiServiceUtils;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpQiNiuCallback;
import com.fentedex.common.http.reqHelper.callback.HttpQiNiuUploadCallback;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.jzgx.http.LifeHttp;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * All members are static, and the class holds no per-call state; each upload's progress lives in
 * the callbacks and lists it creates.
 */
public class Upload2QiNiuHelper {

    /**
     * Assigned once in the static initializer and never reassigned in this class. Every put here,
     * and any caller of getQiNuiUploadManager, shares its chunk size, timeouts, zone and URL
     * rewriting.
     */
    private static UploadManager qiNuiUploadManager;

    static {
        // One UploadManager is shared by every upload in the process. Files go up in 512 * 1024 =
        // 524288 byte chunks, the connect timeout is 10 seconds and the response timeout is 60
        // seconds, and the region is fixed rather than looked up. The server.url setting, when set,
        // sends the uploads to that server instead.
        qiNuiUploadManager = new UploadManager(new Configuration.Builder()
                .chunkSize(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(FixedZone.zone1)
                .urlConverter(url -> LifeHttp.redirect(HttpUrl.get(url)).toString())
                .build());

    }

    /**
     * Hands out the shared manager so other code can run uploads with the same configuration.
     */
    public static UploadManager getQiNuiUploadManager() {
        return qiNuiUploadManager;
    }

    /**
     * 上传图片到（私有空间）七牛云--fragment
     */
    public static void upload2PriToken(RxFragment rxfragment, String filePath, String key, HttpQiNiuUploadCallback uploadCallback) {
        // This fragment overload does not clear the cached private token, so an unexpired cached
        // token is reused. On that path getPriToken calls onSuccess directly, so the onStart below
        // is never reached and uploadCallback sees no onStart.
        getPriToken(rxfragment, new HttpQiNiuCallback() {

            @Override
            public void onStart() {
                if (uploadCallback != null) {
                    uploadCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                // Inside this anonymous handler the parameter key hides the method's key, so the
                // URL is built from the key the server reports. The lambda versions below name
                // that parameter reportedKey and use the requested key instead.
                qiNuiUploadManager.put(new File(filePath), key, vo.token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            if (uploadCallback != null) {
                                // The same domain string goes to onSingleSuccess and then becomes
                                // the single element of the onComplete list, with false as the
                                // failure flag.
                                String domain = vo.getDomain(key);
                                uploadCallback.onSingleSuccess(domain, filePath);
                                ArrayList<String> domains = new ArrayList<>();
                                domains.add(domain);
                                uploadCallback.onComplete(domains, false);
                            }
                        } else {
                            // A failed put reports an empty list with true. onSingleSuccess is not
                            // called, and the error held in info is not passed on.
                            if (uploadCallback != null) {
                                uploadCallback.onComplete(new ArrayList<String>(), true);
                            }
                        }
                    }
                }, null);
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                // A token that could not be obtained ends the same way as a failed upload, with an
                // empty list and true; code, message and isNetError are dropped.
                if (uploadCallback != null) {
                    uploadCallback.onComplete(new ArrayList<String>(), true);
                }
            }
        });
    }

    /**
     * 上传图片到（私有空间）七牛云--activity
     */
    public static void upload2PriToken(RxAppCompatActivity rxActivity, String filePath, String key, HttpQiNiuUploadCallback uploadCallback) {
        //清空缓存的token，重新获取
        SharedPreferenceUtils.putString(Globe.PRI_TOKEN_QINIU, "");
        // Unlike the fragment overload, this one overwrites the cached private token before
        // calling getPriToken, which then stores whatever token the server returns.
        getPriToken(rxActivity, new HttpQiNiuCallback() {

            @Override
            public void onStart() {
                if (uploadCallback != null) {
                    uploadCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                // This handler is also an anonymous class, so the key given to getDomain is the
                // one passed to complete, not the requested key.
                qiNuiUploadManager.put(new File(filePath), key, vo.token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            if (uploadCallback != null) {
                                String domain = vo.getDomain(key);
                                uploadCallback.onSingleSuccess(domain, filePath);
                                ArrayList<String> domains = new ArrayList<>();
                                domains.add(domain);
                                uploadCallback.onComplete(domains, false);
                            }
                        } else {
                            if (uploadCallback != null) {
                                uploadCallback.onComplete(new ArrayList<String>(), true);
                            }
                        }
                    }
                }, null);
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                if (uploadCallback != null) {
                    uploadCallback.onComplete(new ArrayList<String>(), true);
                }
            }
        });
    }

    /**
     * 上传图片到（公有空间）七牛云--fragment
     */
    public static void upload2PubToken(RxFragment rxfragment, String filePath, String key, HttpQiNiuUploadCallback uploadCallback) {
        // This is the public-space single upload. getPubToken may hand back a cached public token
        // without any request, in which case only onSuccess runs here.
        getPubToken(rxfragment, new HttpQiNiuCallback() {

            @Override
            public void onStart() {
                if (uploadCallback != null) {
                    uploadCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                // The upload options are null here, as in every put of this class, so the SDK
                // defaults apply to progress and cancellation.
                qiNuiUploadManager.put(new File(filePath), key, vo.token, (reportedKey, info, response) -> {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    if (info.isOK()) {
                        if (uploadCallback != null) {
                            String domain = vo.getDomain(key);
                            uploadCallback.onSingleSuccess(domain, filePath);
                            ArrayList<String> domains = new ArrayList<>();
                            domains.add(domain);
                            uploadCallback.onComplete(domains, false);
                        }
                    } else {
                        if (uploadCallback != null) {
                            uploadCallback.onComplete(new ArrayList<String>(), true);
                        }
                    }
                }, null);
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                if (uploadCallback != null) {
                    uploadCallback.onComplete(new ArrayList<String>(), true);
                }
            }
        });
    }

    /**
     * 上传图片到（公有空间）七牛云--activity
     */
    public static void upload2PubToken(RxAppCompatActivity rxActivity, String filePath, String key, HttpQiNiuUploadCallback uploadCallback) {
        // Neither public single-file overload clears the cache, so the activity and fragment
        // versions share the one public token stored under PUB_TOKEN_QINIU.
        getPubToken(rxActivity, new HttpQiNiuCallback() {

            @Override
            public void onStart() {
                if (uploadCallback != null) {
                    uploadCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                qiNuiUploadManager.put(new File(filePath), key, vo.token, (reportedKey, info, response) -> {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    if (info.isOK()) {
                        if (uploadCallback != null) {
                            String domain = vo.getDomain(key);
                            uploadCallback.onSingleSuccess(domain, filePath);
                            ArrayList<String> domains = new ArrayList<>();
                            domains.add(domain);
                            uploadCallback.onComplete(domains, false);
                        }
                    } else {
                        if (uploadCallback != null) {
                            uploadCallback.onComplete(new ArrayList<String>(), true);
                        }
                    }
                }, null);
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                if (uploadCallback != null) {
                    uploadCallback.onComplete(new ArrayList<String>(), true);
                }
            }
        });
    }

    /**
     * 多图上传到（私有空间）七牛云--fragment
     */
    public static void upload2PriToken(RxFragment rxfragment, String key, List<String> filePaths, HttpQiNiuUploadCallback uploadCallback) {
        // In the multi-file flow, the token's domain becomes the URL prefix for each uploaded
        // file. The key argument is not used directly as an object key; it is passed through
        // Upload2QiNiuUtils.createHttpFilePath once per file.
        getPriToken(rxfragment, new HttpQiNiuCallback() {

            @Override
            public void onStart() {
                if (uploadCallback != null) {
                    uploadCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                // vo.domain is passed in as imgUrl. upload2QiNiu then calls uploadCallback.onStart
                // itself, so the caller gets onStart even when a cached token skipped the request.
                upload2QiNiu(vo.domain, key, filePaths, vo.token, uploadCallback);
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                // A token failure reports an empty list with true, whereas an empty filePaths list
                // only ever gets onCancel from upload2QiNiu.
                if (uploadCallback != null) {
                    uploadCallback.onComplete(new ArrayList<String>(), true);
                }
            }
        });
    }

    /**
     * 多图上传到（私有空间）七牛云--activity
     */
    public static void upload2PriToken(RxAppCompatActivity rxActivity, String key, List<String> filePaths, HttpQiNiuUploadCallback uploadCallback) {
        // This works like the fragment overload. This activity version does not clear the cached
        // private token, unlike the single-file activity overload.
        getPriToken(rxActivity, new HttpQiNiuCallback() {

            @Override
            public void onStart() {
                if (uploadCallback != null) {
                    uploadCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                upload2QiNiu(vo.domain, key, filePaths, vo.token, uploadCallback);
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                if (uploadCallback != null) {
                    uploadCallback.onComplete(new ArrayList<String>(), true);
                }
            }
        });
    }

    /**
     * 多图上传到（公有空间）七牛云--fragment
     */
    public static void upload2PubToken(RxFragment rxfragment, String key, List<String> filePaths, HttpQiNiuUploadCallback uploadCallback) {
        // This is the public-space variant of the multi-file flow; only the token source and its
        // cache key differ.
        getPubToken(rxfragment, new HttpQiNiuCallback() {

            @Override
            public void onStart() {
                if (uploadCallback != null) {
                    uploadCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                upload2QiNiu(vo.domain, key, filePaths, vo.token, uploadCallback);
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                if (uploadCallback != null) {
                    uploadCallback.onComplete(new ArrayList<String>(), true);
                }
            }
        });
    }

    /**
     * 多图上传到（公有空间）七牛云--activity
     */
    public static void upload2PubToken(RxAppCompatActivity rxActivity, String key, List<String> filePaths, HttpQiNiuUploadCallback uploadCallback) {
        // This is the activity counterpart of the public multi-file upload, and it shares the
        // cached public token with the fragment version.
        getPubToken(rxActivity, new HttpQiNiuCallback() {

            @Override
            public void onStart() {
                if (uploadCallback != null) {
                    uploadCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                upload2QiNiu(vo.domain, key, filePaths, vo.token, uploadCallback);
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                if (uploadCallback != null) {
                    uploadCallback.onComplete(new ArrayList<String>(), true);
                }
            }
        });
    }

    /**
     * 获取七牛云（公有空间）token--activity
     */
    private static void getPubToken(RxAppCompatActivity rxActivity, HttpQiNiuCallback httpQiNiuCallback) {
        // The cached entry is the whole BarrelVo serialised by Gson, including the createTime
        // stamped when it was fetched. isOverdue is then asked about the current time.
        String tokenJson = SharedPreferenceUtils.getString(Globe.PUB_TOKEN_QINIU, "");
        if (!EmptyUtils.isEmpty(tokenJson)) {
            BarrelVo vo = new Gson().fromJson(tokenJson, BarrelVo.class);
            // A still-valid cached token reaches onSuccess before this method returns, with no
            // request and no onStart. This path calls httpQiNiuCallback without a null check, so
            // it must not be null; every caller in this class passes one.
            if (!vo.isOverdue(System.currentTimeMillis())) {
                httpQiNiuCallback.onSuccess(vo);
                return;
            }
        }
        // A missing, empty or overdue entry leads to a server request for a new public token
        // through CommonApiServiceUtils.
        HttpReqHelper.reqHttpResBean(rxActivity, CommonApiServiceUtils.createService().getPubToken(), new HttpReqCallback<BarrelVo>() {

            @Override
            public void onStart() {
                super.onStart();
                if (httpQiNiuCallback != null) {
                    httpQiNiuCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                if (vo != null) {
                    // createTime is set on the client when the response arrives, so any value the
                    // response carried in that field is replaced by the local receipt time.
                    vo.createTime = System.currentTimeMillis();
                    SharedPreferenceUtils.putString(Globe.PUB_TOKEN_QINIU, new Gson().toJson(vo));
                    if (httpQiNiuCallback != null) {
                        httpQiNiuCallback.onSuccess(vo);
                    }
                } else {
                    // A successful response with no body clears the cached entry and is turned
                    // into a failure with code 10012 and isNetError set to true.
                    SharedPreferenceUtils.putString(Globe.PUB_TOKEN_QINIU, "");
                    if (httpQiNiuCallback != null) {
                        httpQiNiuCallback.onFailure("10012", "上传图片失败", true);
                    }
                }
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                if (httpQiNiuCallback != null) {
                    // Request failures pass through unchanged and leave the cached entry as it
                    // was.
                    httpQiNiuCallback.onFailure(code, message, isNetError);
                }
            }
        });
    }

    /**
     * 获取七牛云（公有空间）token--fragment
     */
    private static void getPubToken(RxFragment rxfragment, HttpQiNiuCallback httpQiNiuCallback) {
        // This uses the same cache key and logic as the activity overload, so a token fetched in
        // either context is reused by the other.
        String tokenJson = SharedPreferenceUtils.getString(Globe.PUB_TOKEN_QINIU, "");
        if (!EmptyUtils.isEmpty(tokenJson)) {
            BarrelVo vo = new Gson().fromJson(tokenJson, BarrelVo.class);
            if (!vo.isOverdue(System.currentTimeMillis())) {
                httpQiNiuCallback.onSuccess(vo);
                return;
            }
        }
        HttpReqHelper.reqHttpResBean(rxfragment, CommonApiServiceUtils.createService().getPubToken(), new HttpReqCallback<BarrelVo>() {

            @Override
            public void onStart() {
                super.onStart();
                if (httpQiNiuCallback != null) {
                    httpQiNiuCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                if (vo != null) {
                    vo.createTime = System.currentTimeMillis();
                    SharedPreferenceUtils.putString(Globe.PUB_TOKEN_QINIU, new Gson().toJson(vo));
                    if (httpQiNiuCallback != null) {
                        httpQiNiuCallback.onSuccess(vo);
                    }
                } else {
                    SharedPreferenceUtils.putString(Globe.PUB_TOKEN_QINIU, "");
                    if (httpQiNiuCallback != null) {
                        httpQiNiuCallback.onFailure("10012", "上传图片失败", true);
                    }
                }
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                if (httpQiNiuCallback != null) {
                    httpQiNiuCallback.onFailure(code, message, isNetError);
                }
            }
        });
    }

    /**
     * 获取七牛云（私有空间）token--activity
     */
    private static void getPriToken(RxAppCompatActivity rxActivity, HttpQiNiuCallback httpQiNiuCallback) {
        // Private tokens are cached under their own key, PRI_TOKEN_QINIU, separate from public
        // ones. The reuse and refresh rules match getPubToken.
        String tokenJson = SharedPreferenceUtils.getString(Globe.PRI_TOKEN_QINIU, "");
        if (!EmptyUtils.isEmpty(tokenJson)) {
            BarrelVo vo = new Gson().fromJson(tokenJson, BarrelVo.class);
            if (!vo.isOverdue(System.currentTimeMillis())) {
                httpQiNiuCallback.onSuccess(vo);
                return;
            }
        }
        HttpReqHelper.reqHttpResBean(rxActivity, CommonApiServiceUtils.createService().getPriToken(), new HttpReqCallback<BarrelVo>() {

            @Override
            public void onStart() {
                super.onStart();
                if (httpQiNiuCallback != null) {
                    httpQiNiuCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                if (vo != null) {
                    vo.createTime = System.currentTimeMillis();
                    SharedPreferenceUtils.putString(Globe.PRI_TOKEN_QINIU, new Gson().toJson(vo));
                    if (httpQiNiuCallback != null) {
                        httpQiNiuCallback.onSuccess(vo);
                    }
                } else {
                    SharedPreferenceUtils.putString(Globe.PRI_TOKEN_QINIU, "");
                    if (httpQiNiuCallback != null) {
                        httpQiNiuCallback.onFailure("10012", "上传图片失败", true);
                    }
                }
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                if (httpQiNiuCallback != null) {
                    httpQiNiuCallback.onFailure(code, message, isNetError);
                }
            }
        });
    }

    /**
     * 获取七牛云（私有空间）token--fragment
     */
    private static void getPriToken(RxFragment rxfragment, HttpQiNiuCallback httpQiNiuCallback) {
        // This is the fragment variant of getPriToken; only the lifecycle owner passed to
        // HttpReqHelper differs.
        String tokenJson = SharedPreferenceUtils.getString(Globe.PRI_TOKEN_QINIU, "");
        if (!EmptyUtils.isEmpty(tokenJson)) {
            BarrelVo vo = new Gson().fromJson(tokenJson, BarrelVo.class);
            if (!vo.isOverdue(System.currentTimeMillis())) {
                httpQiNiuCallback.onSuccess(vo);
                return;
            }
        }
        HttpReqHelper.reqHttpResBean(rxfragment, CommonApiServiceUtils.createService().getPriToken(), new HttpReqCallback<BarrelVo>() {

            @Override
            public void onStart() {
                super.onStart();
                if (httpQiNiuCallback != null) {
                    httpQiNiuCallback.onStart();
                }
            }

            @Override
            public void onSuccess(BarrelVo vo) {
                if (vo != null) {
                    vo.createTime = System.currentTimeMillis();
                    SharedPreferenceUtils.putString(Globe.PRI_TOKEN_QINIU, new Gson().toJson(vo));
                    if (httpQiNiuCallback != null) {
                        httpQiNiuCallback.onSuccess(vo);
                    }
                } else {
                    SharedPreferenceUtils.putString(Globe.PRI_TOKEN_QINIU, "");
                    if (httpQiNiuCallback != null) {
                        httpQiNiuCallback.onFailure("10012", "上传图片失败", true);
                    }
                }
            }

            @Override
            public void onFailure(String code, String message, boolean isNetError) {
                if (httpQiNiuCallback != null) {
                    httpQiNiuCallback.onFailure(code, message, isNetError);
                }
            }
        });
    }

    /**
     * 上传文件到七牛云
     */
    private static void upload2QiNiu(String filePath, String key, String token, UpCompletionHandler upCompletionHandler) {
        // Uploads one file with the shared manager and null options; the given handler receives
        // the outcome.
        qiNuiUploadManager.put(new File(filePath), key, token, upCompletionHandler, null);
    }

    /**
     * 以队列形式上传
     */
    private static void upload2QiNiu(String imgUrl, String key, List<String> filePaths, String token, HttpQiNiuUploadCallback uploadCallback) {
        // newList is also the progress counter. Its size is the index of the next file to upload,
        // and the batch is finished once that size reaches the number of files.
        ArrayList<String> newList = new ArrayList<>();
        // An empty list ends with onCancel only; neither onStart nor onComplete follows. A null
        // filePaths would throw a NullPointerException here.
        if (filePaths.size() <= 0) {
            //没有需要上传的文件，回调取消
            if (uploadCallback != null) {
                uploadCallback.onCancel();
            }
            return;
        }
        if (uploadCallback != null) {
            uploadCallback.onStart();
        }
        // sumSize is fixed now from filePaths.size(), and the queue compares newList against it
        // rather than rereading the list.
        qiNuiQueueUpload(filePaths.size(), key, imgUrl, newList, filePaths, token, uploadCallback);
    }

    /**
     * 队列形式上传
     */
    private static void qiNuiQueueUpload(int sumSize, String key, String imgUrl, ArrayList<String> newList, List<String> filePaths, String token, HttpQiNiuUploadCallback uploadCallback) {
        // With newList.size() as the index, the first call picks filePaths.get(0). Each completion
        // adds exactly one entry before the next call, so the index advances by one per file,
        // whether the upload succeeded or not.
        String filePath = filePaths.get(newList.size());
        // createHttpFilePath(key) is called again for each file. The next put starts only from
        // inside this completion, so files go up strictly one at a time, in list order.
        qiNuiUploadManager.put(new File(filePath), Upload2QiNiuUtils.createHttpFilePath(key), token, (reportedKey, info, response) -> {
            // info.error中包含了错误信息，可打印调试
            boolean isFail = true;
            if (info.isOK()) {
                // The URL joins the domain and the key the service reports with a slash: domain D
                // and reported key k give D/k. Because every such URL contains a slash, it can
                // never equal the placeholder string.
                String newImgUrl = imgUrl + "/" + reportedKey;
                newList.add(newImgUrl);
                if (uploadCallback != null) {
                    uploadCallback.onSingleSuccess(newImgUrl, filePath);
                }
            } else {
                //失败时占位，保证newList.size()与下一个待上传文件的下标一致
                newList.add("error");
                if (uploadCallback != null) {
                    // newList.size() - 1 is the index of the file that just failed. With [u0]
                    // already present, a failure on the second file adds the placeholder and
                    // reports index 1.
                    uploadCallback.onSingleFail(newList.size() - 1);
                }
            }
            // res包含hash、key等信息，具体字段取决于上传策略的设置
            // 注意：错误只有一个错误回调。如果队列出错后，也会走complete这个方法，也就是说，res会为null，需要在此处做判空处理
            if (newList.size() >= sumSize) {
                //说明全部上传，此时回调onComplete
                if (newList.contains("error")) {
                    //部分失败
                    newList.removeAll(Collections.singleton("error"));
                } else {
                    isFail = false;
                }
                // Take three files where the second fails: newList ends as [u0, error, u2], the
                // placeholders are removed to give [u0, u2], and onComplete gets that list with
                // true. If all three succeed, onComplete gets three URLs with false.
                if (uploadCallback != null) {
                    uploadCallback.onComplete(newList, isFail);
                }
                return;
            }
            // The batch is not finished yet, so the method recurses for the next file with the
            // same newList; that one list is the only state shared across the whole batch.
            qiNuiQueueUpload(sumSize, key, imgUrl, newList, filePaths, token, uploadCallback);
        }, null);
    }

}
