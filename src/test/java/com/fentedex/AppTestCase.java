package com.fentedex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.fentedex.common.CommonApplication;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.db.UnreadMessagesManage;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;
import com.jzgx.http.LifeHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import server.DoctorServer;
import server.Sessions;

import static org.junit.Assert.assertEquals;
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

    /** A tap after the fast-tap window (taps closer together are dropped), then what it posted. */
    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** The row at the position of a list, laid out at a phone's width. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void tapItem(RecyclerView list, int position) {
        tap(row(list, position));
    }

    /** The screen the app asked for last, checked to be of the class. */
    protected Intent started(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the app asked for last, checked and set up. */
    protected <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** The text of a text view in a row or a layout. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of a text view of a screen. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Pictures in the gallery (the app's Pictures folder). */
    protected void gallery(int count) throws Exception {
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** The signed-in doctor's record on the server. */
    protected JsonObject doctor() {
        return server.state.getAsJsonObject("doctors").getAsJsonObject("E1001");
    }
}
