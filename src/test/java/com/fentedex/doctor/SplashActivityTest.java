/*
 * Covers the splash screen on first launch: the privacy panel appearing after two seconds,
 * agreeing, cancelling and opening the agreement link. launch() builds the splash and advances the
 * clock two seconds so that the panel is showing before the tap.
 */
package com.fentedex.doctor;

import android.content.Intent;
import android.view.View;

import com.fentedex.AppTestCase;
import com.fentedex.common.base.BaseWebViewActivity;
import com.fentedex.common.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestCase {

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(2);
        return splash;
    }

    @Test
    public void firstLaunchShowsPrivacyPanelAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View privacy = splash.findViewById(R.id.ll_privacy);
        // The panel stays hidden until the two seconds pass, and the splash does not finish on its
        // own.
        assertEquals(View.GONE, privacy.getVisibility());
        assertEquals("《高血压大夫用户协议》", ((android.widget.TextView) splash.findViewById(R.id.tvAgreement1)).getText().toString());
        advance(2);
        assertEquals(View.VISIBLE, privacy.getVisibility());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void agreeOpensGuideWhichEndsTheFirstLaunch() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.tvSubmit).performClick();
        idle();
        assertTrue(splash.isFinishing());
        Intent next = started(GuideActivity.class);
        // The first-launch flag survives agreeing and is cleared only when the guide screen is
        // created.
        assertTrue(SharedPreferenceUtils.getIsFist());
        Robolectric.buildActivity(GuideActivity.class, next).setup();
        assertFalse(SharedPreferenceUtils.getIsFist());
    }

    @Test
    public void cancelClosesTheSplash() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.tvCancel).performClick();
        assertTrue(splash.isFinishing());
        // Cancelling finishes the splash without starting any other screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void agreementLinkOpensWebPageAndWaitsForResume() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        advance(2);
        View link = controller.get().findViewById(R.id.tvAgreement2);
        link.performClick();
        Intent web = started(BaseWebViewActivity.class);
        assertTrue(web.getStringExtra("loadUrl").startsWith("https://cdn.h5host.example/protolib/gxy/A004.html"));
        assertEquals("隐私权声明", web.getStringExtra("titleName"));
        // The link stays disabled after the tap and is enabled again when the splash resumes after
        // a pause.
        assertFalse(link.isEnabled());
        controller.pause().resume();
        assertTrue(link.isEnabled());
    }
}
