package com.fentedex.common.http.update.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.fentedex.AppTestCase;
import com.fentedex.common.R;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.http.update.view.IUpdateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check the settings, login and home screens run (those screens belong to other
 * issues), through the shared presenter on a plain screen.
 */
public class UpdatePresenterTest extends AppTestCase {

    public static class Host extends BaseActivity implements IUpdateView {
        String tip;

        @Override
        public int getLayoutId() {
            return R.layout.gxy_jzgx_view_empty;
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

        @Override
        public void updateTip(boolean isHasNew, String versionName) {
            tip = isHasNew + versionName;
        }
    }

    private Host open() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void newerForcedVersionIsOfferedAndCancellingClosesEveryScreen() {
        signIn();
        JsonObject version = server.state.getAsJsonObject("appVersion");
        version.addProperty("versionCode", 314);
        version.addProperty("versionName", "3.1.4");
        version.addProperty("forceFlag", 1);
        Host earlier = open();
        Host host = open();
        new UpdatePresenter(host, host).checkUpdate(true, false, false);
        idle();
        assertEquals("true3.1.4", host.tip);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 3.1.4", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(host.isFinishing());
        assertTrue(earlier.isFinishing());
    }

    @Test
    public void sameVersionIsReportedAsTheLatest() {
        signIn();
        Host host = open();
        new UpdatePresenter(host, host).checkUpdate(true, false, true);
        idle();
        assertEquals("false", host.tip);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
