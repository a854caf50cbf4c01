package com.fentedex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentedex.common.utils.ActivityUtils;
import com.fentedex.doctor.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as the host does (the launcher screen, then two seconds pass) against the
 * server stand-in, and prints the screen it reaches. Not part of the test run: README's start
 * command runs it alone.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        System.out.println("Server stand-in: " + server.url());
        Robolectric.buildActivity(SplashActivity.class).setup();
        advance(2);
        Activity screen = ActivityUtils.getTopActivity();
        System.out.println("Screen reached: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
