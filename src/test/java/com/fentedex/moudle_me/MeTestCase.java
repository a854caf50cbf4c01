package com.fentedex.moudle_me;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.doctor.MainTestCase;

import org.robolectric.Robolectric;

/** Helpers of the me module's tests: a host screen for pages, or the main shell, taps, waiting for uploads. */
public abstract class MeTestCase extends MainTestCase {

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

}
