/*
 * Checks the record status screen for a given audit state. State 2 shows the in-review text, a
 * service phone line that opens the dialer, and a button that sets up the personal stamp and
 * closes the screen. State 11 hides that button and shows the waiting text.
 */
package com.fentedex.prescribe;

import android.content.Intent;
import android.view.View;

import com.fentedex.common.ca.CaUtil;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.prescribe.activity.RecordStatusActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordStatusActivityTest extends PrescribeTestCase {

    /**
     * Passes the audit JSON to the route helper with an empty auditInfo list, so only fgAdt
     * varies.
     */
    private RecordStatusActivity open(int fgAdt) {
        PrescribeIntent.openRecordStatusActivity("{\"fgAdt\":" + fgAdt + ",\"contentReqObj\":{\"auditInfo\":[]}}");
        return open(RecordStatusActivity.class);
    }

    @Test
    public void inReviewAsksForTheStampUntilOneIsSet() {
        RecordStatusActivity status = open(2);
        assertEquals("备案中", text(status, R.id.tv_status));
        assertEquals("备案审核中，请先设置个人签章", text(status, R.id.tv_content));
        assertEquals("设置签章", text(status, R.id.btn_confirm));
        assertEquals("客服电话：4008001234", text(status, R.id.tv_service_num));
        tap(status.findViewById(R.id.tv_service_num));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // The stamp set-up succeeds at once and closes the screen, after which CaUtil finds a
        // stamp.
        tap(status.findViewById(R.id.btn_confirm));
        assertEquals("设置个人签章成功", ShadowToast.getTextOfLatestToast());
        assertTrue(status.isFinishing());
        assertTrue(CaUtil.isHasStamp(status));

        status = open(11);
        assertEquals(View.GONE, status.findViewById(R.id.btn_confirm).getVisibility());
        assertEquals("备案资料已提交，请耐心等待审核", text(status, R.id.tv_content));
    }
}
