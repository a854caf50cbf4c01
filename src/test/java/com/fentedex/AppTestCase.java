package com.fentedex;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.fentedex.common.CommonApplication;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.db.UnreadMessagesManage;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.jzgx.http.LifeHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import server.DoctorServer;
import server.Sessions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh server stand-in: server calls run in line,
 * timers run on a clock the test moves, and the app's process-wide caches start empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    protected DoctorServer server;
    protected final TestScheduler clock = new TestScheduler();

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ReflectionHelpers.setStaticField(SharedPreferenceUtils.class, "settings", null);
        ReflectionHelpers.setStaticField(SharedPreferenceUtils.class, "editor", null);
        ReflectionHelpers.setStaticField(OneClickUtils.class, "lastClickTime", -1000L);
        ReflectionHelpers.setStaticField(UnreadMessagesManage.class, "instance", null);
        server = DoctorServer.start(0);
        System.setProperty(LifeHttp.SERVER_PROPERTY, server.url());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void stopHost() {
        RxJavaPlugins.reset();
        System.clearProperty(LifeHttp.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * A later launch of the seeded doctor, signed in: the SDKs started and the server's session
     * token stored as the app stores it.
     */
    protected JsonObject signIn() {
        SharedPreferenceUtils.putIsFist(false);
        ((CommonApplication) app).lateInitThirdLib();
        JsonObject account = server.state.getAsJsonArray("accounts").get(0).getAsJsonObject();
        AppUtils.setToken(Sessions.open(server, account));
        SharedPreferenceUtils.putString(Globe.SP_ID_EMP, account.get("idEmp").getAsString());
        SharedPreferenceUtils.putString(Globe.SP_PWDSTATUS, account.get("pwdStatus").getAsString());
        SharedPreferenceUtils.putBoolean(Globe.SP_ISLOGIN, true);
        return account;
    }

    /** Runs what is waiting on the main thread. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the app's timers on, then runs what they posted. */
    protected void advance(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle();
    }

    /** Runs the main thread until done holds, for work of other threads (e.g. uploads); fails after 20 s. */
    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }
}
