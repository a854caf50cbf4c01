package com.fentedex.common.base;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentedex.AppTestCase;
import com.fentedex.common.R;
import com.jzgx.webview.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseWebViewActivityTest extends AppTestCase {

    private BaseWebViewActivity open(String url, String title) {
        Intent intent = new Intent(app, BaseWebViewActivity.class);
        intent.putExtra("loadUrl", url);
        intent.putExtra("titleName", title);
        return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageWithItsTitleAndBackWalksTheHistory() {
        BaseWebViewActivity web = open("https://cdn.h5host.example/protolib/gxy/A003.html", "用户协议");
        BridgeWebView page = web.findViewById(R.id.twv);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://cdn.h5host.example/protolib/gxy/A003.html", page.getUrl());

        // the page follows a link: two pages in the history
        ShadowWebView history = shadowOf((WebView) page.getView());
        history.pushEntryToHistory("https://cdn.h5host.example/protolib/gxy/A003.html");
        history.pushEntryToHistory("https://cdn.h5host.example/protolib/gxy/A004.html");
        web.findViewById(R.id.ll_back).performClick();
        assertFalse(web.isFinishing());
        web.findViewById(R.id.ll_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void routeExtrasFillFieldsOfTheSameName() {
        Intent intent = new Intent(app, BaseWebViewActivity.class);
        intent.putExtra("loadUrl", "https://cdn.h5host.example/a.html");
        intent.putExtra("hiddenTitle", true);
        intent.putExtra("titleName", 5);
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals(android.view.View.GONE, web.findViewById(R.id.rl_title_bar).getVisibility());
        // an extra of another type than its field is left out
        assertEquals("", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void missingAddressShowsTheCodesToast() {
        open(null, "用户协议");
        assertEquals("访问路径不能为空", ShadowToast.getTextOfLatestToast());
    }
}
