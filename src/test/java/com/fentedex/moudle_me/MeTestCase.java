package com.fentedex.moudle_me;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.AppTestCase;
import com.fentedex.common.base.BaseActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the me module's tests: a host screen for pages, taps, waiting for uploads. */
public abstract class MeTestCase extends AppTestCase {

    /** A screen of the app's base kind that shows a page, as the home screen does. */
    public static class Host extends BaseActivity {
        @Override
        public int getLayoutId() {
            return R.layout.gxy_jzgx_activity_me_plain;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
        }

        @Override
        public void setListener() {
        }

        @Override
        public void loadData() {
        }

        @Override
        public void onClick(View v) {
        }
    }

    protected Host show(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_me_content, fragment).commitNow();
        idle();
        return host;
    }

    /** The signed-in doctor's record on the server. */
    protected JsonObject doctor() {
        return server.state.getAsJsonObject("doctors").getAsJsonObject("E1001");
    }

    /** A tap after the fast-tap window has passed. */
    protected void tap(View view) {
        SystemClock.sleep(600);
        view.performClick();
        idle();
    }

    protected void tapItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Runs the main thread until the condition holds (uploads answer from their own threads). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next started screen, checked to be of the class. */
    protected Intent started(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
