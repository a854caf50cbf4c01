/*
 * Checks the main shell's education tab. Opening tab 1 must load the education page with the
 * stored token and an imei parameter, and with cdTet set to ProjectConfig.APP_LESSEE_USER at the
 * end. The page's tel: links must start a view intent. A HomeEduListEvent posted from tab 0 must
 * bring the pager back to tab 1 and load the event's URL.
 */
package com.fentedex.moudle_edu;

import android.content.Intent;
import android.webkit.WebView;

import com.fentedex.common.ProjectConfig;
import com.fentedex.common.bean.event.HomeEduListEvent;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.doctor.MainTestCase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InsEduFragment2Test extends MainTestCase {

    @Test
    public void educationTabLoadsItsPageWithTheAppsParametersDialsAndFollowsTheHome() {
        openMain();
        tapTab(1);
        WebView web = view(1, R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the part up to imei= is fixed, so the prefix stops there and the end of the URL is
        // checked separately.
        assertTrue(url.startsWith("http://educ.clinic.example/edu/?&status=1&token="
                + SharedPreferenceUtils.getString(Globe.SP_TOKEN, "") + "&version=3.1.3&imei="));
        assertTrue(url.endsWith("&cdTet=" + ProjectConfig.APP_LESSEE_USER));

        // Calling the WebViewClient directly acts as the page following a tel: link. A true result
        // means the client handled the link itself instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        tapTab(0);
        // The event's URL already has a query (status=2), so the token is joined with & rather
        // than opening a new query. idle runs the posted work before the pager and the URL are
        // read.
        EventBus.getDefault().post(new HomeEduListEvent("http://educ.clinic.example/edu/#/article/9?status=2"));
        idle();
        assertEquals(1, pager().getCurrentItem());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://educ.clinic.example/edu/#/article/9?status=2&token="));
    }
}
