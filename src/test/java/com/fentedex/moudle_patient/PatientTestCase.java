package com.fentedex.moudle_patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.AppTestCase;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;
import com.tencent.imsdk.manager.BaseManager;
import com.tencent.manager.TimLoginUtils;

import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seeded doctor signed in, with the IM account the home page stores and starts.
 */
public abstract class PatientTestCase extends AppTestCase {
    @Before
    public void doctor() throws Exception {
        signIn();
        SharedPreferenceUtils.putInt(Globe.IM_APP_ID, 1400000001);
        SharedPreferenceUtils.putString(Globe.IM_USER_IDENTIFIER, "doc_E1001");
        SharedPreferenceUtils.putString(Globe.IM_USER_SIG, "sig-E1001");
        BaseManager.getInstance().unInitSDK();
        TimLoginUtils.getInstance().initTimSDK(app, 1400000001, false);
    }

    /** The screen the app was last asked to open, set up. */
    <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap a moment after the last one (taps closer together are dropped), then what it posted. */
    void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** The row at position of a list, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    JsonObject consultation(String idPerform) {
        for (com.google.gson.JsonElement c : server.state.getAsJsonArray("consultations")) {
            if (idPerform.equals(c.getAsJsonObject().get("idPerform").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        throw new AssertionError(idPerform);
    }
}
