package com.fentedex.doctor;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fentedex.AppTestCase;
import com.fentedex.common.widget.navigation.CustomNavigationBar;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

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

}
