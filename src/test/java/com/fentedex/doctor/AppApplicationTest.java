/*
 * Runs the application's onCreate as a later launch and checks that it installs a crash handler,
 * passes the session token to the HTTP client and initialises the router. It also checks how the
 * first-launch flag in shared preferences behaves.
 */
package com.fentedex.doctor;

import android.app.AppOpsManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import android.app.AppOpsManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.fentedex.AppTestCase;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.jzgx.http.LifeHttp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class AppApplicationTest extends AppTestCase {

    @Test
    public void laterLaunchStartsTheSdksAndTheRouter() {
        SharedPreferenceUtils.putIsFist(false);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // a new process: the app-op callback of the first start is gone
        app.getSystemService(AppOpsManager.class).setOnOpNotedCallback(null, null);
        app.onCreate();
        // the crash hook went in and the HTTP client carries the session token
        assertNotSame(before, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(AppUtils.getToken(), LifeHttp.getInstance().getToken());
        // Resolving the guide path to GuideActivity shows that onCreate loaded the router's route
        // table.
        Postcard guide = new Postcard("/loading/profile/GuideActivity", "loading");
        LogisticsCenter.completion(guide);
        assertEquals(GuideActivity.class, guide.getDestination());
    }

    @Test
    public void firstLaunchFlagHoldsUntilCleared() {
        // Each test starts with the first-launch flag set.
        assertTrue(SharedPreferenceUtils.getIsFist());
        SharedPreferenceUtils.putIsFist(false);
        SharedPreferenceUtils.clear();
        // After clear() the flag still reads false, so clearing does not bring back the
        // first-launch state.
        assertFalse(SharedPreferenceUtils.getIsFist());
    }
}
