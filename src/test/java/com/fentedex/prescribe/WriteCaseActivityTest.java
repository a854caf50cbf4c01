/*
 * Drives the case-writing wizard for case 1003 under Robolectric, checking results against the
 * server state held by the test base. It first steps the tabs from 0 to 3 and back to tab 2. On
 * the advice page it checks the empty-advice toast, then imports a template through the template
 * list activity and feeds that result back. It then saves the edited advice as a memo and submits,
 * checking the stored case record.
 */
package com.fentedex.prescribe;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.widget.flycoTabLayout.CustomSlidingTabLayout;
import com.fentedex.prescribe.activity.WriteCaseActivity;
import com.fentedex.prescribe.activity.WriteSelfStackActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WriteCaseActivityTest extends PrescribeTestCase {

    @Test
    public void fourPagesTheAdviceTemplatesAndTheSave() {
        PrescribeIntent.openWriteCaseActivity("1003");
        WriteCaseActivity wizard = open(WriteCaseActivity.class);
        idle();
        CustomSlidingTabLayout tabs = wizard.findViewById(R.id.sliding_tab);
        // Three taps of next move the wizard from tab 0 to tab 3, and each tap is checked on the
        // way.
        for (int tab = 1; tab <= 3; tab++) {
            tap(wizard.findViewById(R.id.tv_next));
            assertEquals(tab, tabs.getCurrentTab());
        }
        assertEquals("提交", text(wizard, R.id.tv_next));
        tap(wizard.findViewById(R.id.tv_last));
        assertEquals(2, tabs.getCurrentTab());
        assertEquals("下一步", text(wizard, R.id.tv_next));
        // This tap returns to tab 3, the advice page, so the next tap there tries to submit with
        // the advice still empty.
        tap(wizard.findViewById(R.id.tv_next));

        // The advice page refuses an empty advice; a template is imported and the text saved as one.
        tap(wizard.findViewById(R.id.tv_next));
        assertEquals("请填写建议", ShadowToast.getTextOfLatestToast());
        tap(wizard.findViewById(R.id.tv_import_advise));
        // The test builds the template activity from the intent the wizard started, taps its row 0
        // and passes the result code and intent back by hand, because Robolectric does not pass
        // results between activities itself.
        Intent pick = shadowOf(wizard).getNextStartedActivityForResult().intent;
        WriteSelfStackActivity templates = Robolectric.buildActivity(WriteSelfStackActivity.class, pick).setup().get();
        idle();
        tap(row(templates.findViewById(R.id.rv_list), 0));
        shadowOf(wizard).receiveResult(pick, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        EditText advice = wizard.findViewById(R.id.et_advise);
        assertEquals("低盐低脂饮食，每日早晚测量血压，两周后复诊", advice.getText().toString());

        advice.setText("控制体重，按时服药");
        tap(wizard.findViewById(R.id.tv_save_advise));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_title)).setText("体重管理");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved memo is read as the last entry of the list under E1001, so this check relies
        // on a save adding at the end of that list.
        JsonArray memos = server.state.getAsJsonObject("memos").getAsJsonArray("E1001");
        JsonObject saved = memos.get(memos.size() - 1).getAsJsonObject();
        assertEquals("体重管理", saved.get("memoTitle").getAsString());
        assertEquals("SUBSEQUENT_ADVICE", saved.get("cdMemoGroup").getAsString());
        assertEquals("控制体重，按时服药", saved.get("memoContent").getAsString());

        // Submitting on the last tab finishes the wizard, and the server keeps the edited advice
        // as healthGuidance with verNo 2.
        tap(wizard.findViewById(R.id.tv_next));
        assertTrue(wizard.isFinishing());
        JsonObject record = server.state.getAsJsonObject("caseRecords").getAsJsonObject("1003");
        assertEquals("控制体重，按时服药", record.get("healthGuidance").getAsString());
        assertEquals(2, record.get("verNo").getAsInt());
    }
}
