/*
 * Shows a web page in a WebView inside a lazily loaded fragment whose title bar keeps only a fixed
 * title. initView finds the views and falls back to a built-in page when no URL was set. It then
 * configures the WebView and loads the page, and setLoadUrl can later switch to another page.
 * Every load goes through getLoadUrl, which appends query parameters built from the stored token,
 * the app version, the device IMEI, the device model and a tenant constant. Links using the tel:
 * scheme go to the system instead of being loaded.
 */
package com.fentedex.moudle_edu.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentedex.common.ProjectConfig;
import com.fentedex.common.base.LazyLoadFragment;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.StatuBarUtils;
import com.fentedex.moudle_edu.R;
import com.just.agentweb.WebViewClient;

public class InsEduFragment2 extends LazyLoadFragment {

    private WebView webView;

    /**
     * Page to show. setLoadUrl can set it; if it is still empty when initView runs, the built-in
     * default address is used instead.
     */
    String loadUrl;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ins_edu2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
        RelativeLayout rl_back_icon = findViewById(R.id.rl_back_icon);
        TextView tv_right = findViewById(R.id.tv_right);
        TextView tv_title = findViewById(R.id.tv_title);
        rl_back_icon.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        tv_title.setText("教育学院");
        if (EmptyUtils.isEmpty(loadUrl)) {
            loadUrl = "http://educ.clinic.example/edu/";
        }
        //WebSettings属性设置
        WebSettings webSettings = webView.getSettings();
        //设置自适应屏幕
        webSettings.setUseWideViewPort(true);
        // With the wide viewport on, a page wider than the screen is zoomed out to fit the screen
        // width when it first loads.
        webSettings.setLoadWithOverviewMode(true);
        //cache
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        //启用javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        //允许webView对文件的操作
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Mixed-content mode exists only from API 21; ALWAYS_ALLOW lets an HTTPS page load HTTP
        // sub-resources.
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0或更高版本
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The client is attached before the first load so that tel: links on the first page are
        // already intercepted.
        webView.setWebViewClient(mWebViewClient);
        webView.loadUrl(getLoadUrl());

    }


    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

    }

    /**
     * 设置加载页面
     * @param url
     */
    public void  setLoadUrl( String url) {
        // The URL is stored even when null, but a null URL skips the reload. The webView field
        // must already be bound by initView before this is called.
        this.loadUrl=url;
        if (loadUrl==null){
            return;
        }
        webView.loadUrl(getLoadUrl());
    }

    /**
     * 获取加载页面
     * @return str url
     */
    private String getLoadUrl() {
        // Every load passes through here so the fixed parameters are always added.
        return addUrlParam( loadUrl );

    }


    /**
     * 添加固定参数
     * @param url url
     */
    private String addUrlParam(String url) {

        // A parameter is appended only when its name appears nowhere in the URL, by a plain
        // substring test, so a URL that already has a token keeps its own value. Example: a URL
        // with no '?', an empty stored token and a version of 2.0 becomes url +
        // "?&status=1&version=2.0…", with token skipped.
        StringBuffer buffer = new StringBuffer(url);
        String token = SharedPreferenceUtils.getString(Globe.SP_TOKEN, "");
        String version = AppUtils.getVersionName();
        String imei = AppUtils.getImeis(mContext);
        // Model, OS release and SDK level are joined with separators, then URL-encoded when
        // appended.
        String sysinfo = Build.MODEL + "-Android:" + Build.VERSION.RELEASE + "-" + Build.VERSION.SDK;

        // '?' is added only when absent, and each parameter after it is prefixed with '&'.
        if (!url.contains("?")) buffer.append("?");
        if (!url.contains("status")) buffer.append("&status=" + 1);
        if (!url.contains("token") && !TextUtils.isEmpty(token))
            buffer.append("&token=" + AppUtils.encodeURL(token));
        if (!url.contains("version") && !EmptyUtils.isEmpty(version))
            buffer.append("&version=" + version);
        if (!url.contains("imei") && !EmptyUtils.isEmpty(imei))
            buffer.append("&imei=" + imei);
        if (!url.contains("sysinfo") && !EmptyUtils.isEmpty(sysinfo))
            buffer.append("&sysinfo=" + AppUtils.encodeURL(sysinfo));
        if (!url.contains("cdTet"))
            buffer.append("&cdTet=" + ProjectConfig.APP_LESSEE_USER);
        return buffer.toString();
    }


    /**
     * Only tel: URLs are taken over here; every other URL gets the parent client's default
     * handling.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // If no app can handle the dial intent, the exception is caught and printed,
                    // and control falls through to the default handling below.
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    protected void updateStatusBar() {
        super.updateStatusBar();
        // The status bar is tinted white only while the fragment is attached to an activity.
        if (getActivity() != null) {
            StatuBarUtils.barFragment(this, R.color.GXY_JZGX_COLOR_WHITE_FFFFFF);
        }
    }

}
