/*
 * Launches the shared web-view screen through ModuleRouter, packing the url, title and any ids
 * into a ModuleBundle; the medical-record and questionnaire-detail helpers go through the
 * two-argument overload.
 */
package com.fentedex.common.route.moudle;

import com.fentedex.common.http.HttpInterface;
import com.jzgx.router.config.ModuleBundle;
import com.jzgx.router.router.ModuleRouter;

/**
 * Static launch helpers for the shared screens.
 */
public class CommonIntent {
    /**
     * All three overloads route to this one path and differ only in the extras they put.
     */
    private static final String WEB_VIEW = "/common/profile/BaseWebViewActivity";

    /**
     * 通用的 Web 页面
     */
    public static void openBaseWebViewActivity(String url, String title) {
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("loadUrl", url);
        bundle.put("titleName", title);
        ModuleRouter.newInstance(WEB_VIEW)
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 筛查问卷页面：问卷未完成时返回需确认
     */
    public static void openBaseWebViewActivity(String url, String title, String idEmp, String idBiz) {
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("loadUrl", url);
        bundle.put("titleName", title);
        bundle.put("idEmp", idEmp);
        bundle.put("dataId", idBiz);
        // Only this overload sets isSecondaryScreening and idEmp, and it stores idBiz under
        // "dataId", whereas the report overload stores it under "idScreenRecord".
        bundle.put("isSecondaryScreening", true);
        ModuleRouter.newInstance(WEB_VIEW)
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 筛查报告页面
     */
    public static void openBaseWebViewActivity(String url, String title, String idBiz) {
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("loadUrl", url);
        bundle.put("titleName", title);
        bundle.put("idScreenRecord", idBiz);
        ModuleRouter.newInstance(WEB_VIEW)
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 病历、咨询建议页面
     */
    public static void openMedicalRecord(String title, String url) {
        // Takes title before url but hands them on in the url-then-title order of
        // openBaseWebViewActivity.
        openBaseWebViewActivity(url, title);
    }

    /**
     * 问卷详情页面
     */
    public static void openQuestionDetail(String title, String idUserQue) {
        // Fills each "<idQueUser>" in the url template with idUserQue, e.g. "42" takes its place;
        // a null idUserQue makes String.replace throw NullPointerException.
        openBaseWebViewActivity(HttpInterface.INPUT_INQUIRY_QUESTION_URL_SERVICE.replace("<idQueUser>", idUserQue), title);
    }
}
