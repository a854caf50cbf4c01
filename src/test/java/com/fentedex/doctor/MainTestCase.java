package com.fentedex.doctor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentedex.AppTestCase;
import com.fentedex.common.widget.navigation.CustomNavigationBar;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main shell as a later launch of the signed-in doctor reaches it, and taps on it. */
public abstract class MainTestCase extends AppTestCase {
    protected HomeActivity home;
    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    /** Splash, its two seconds, then the main shell it opens. */
    protected HomeActivity openMain() {
        signIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        advance(2);
        opened.add(Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup());
        home = opened.get(opened.size() - 1).get();
        idle();
        return home;
    }

    /** Closes the shells, so that they hear no events of later tests. */
    @After
    public void closeMain() {
        for (ActivityController<HomeActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** The seeded doctor's record on the server. */
    protected JsonObject doctor() {
        return server.state.getAsJsonObject("doctors").getAsJsonObject("E1001");
    }

    protected ViewPager pager() {
        return ((CustomNavigationBar) home.findViewById(R.id.navigationBar)).getmViewPager();
    }

    protected Fragment page(int tab) {
        return ((androidx.fragment.app.FragmentPagerAdapter) pager().getAdapter()).getItem(tab);
    }

    /** A view of the page on the tab. */
    protected <T extends View> T view(int tab, int id) {
        return page(tab).requireView().findViewById(id);
    }

    protected void tapTab(int tab) {
        tap(((android.view.ViewGroup) home.findViewById(R.id.ll_navigation_tabs)).getChildAt(tab));
    }

    /** A tap after the fast-tap window, then what it posted. */
    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        idle();
    }

    protected void tapItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The screen the app asked for last, checked to be of the class. */
    protected Intent started(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
