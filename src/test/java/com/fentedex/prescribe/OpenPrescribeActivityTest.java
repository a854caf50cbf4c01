/*
 * Drives the prescription screen of consultation 1003 through its steps against the fake server:
 * diagnoses, then orders, then signing. After each action it checks both the views and the
 * prescription JSON the server holds. The helpers open the picker screens (diagnosis search,
 * medicine search, dosage form) over the prescription screen and finish them, and the prescription
 * screen then shows the choice. The step reached is kept in shared preferences under a key ending
 * with the consultation id, so the second test seeds step 1 there to start on the orders step with
 * five orders already on the server.
 */
package com.fentedex.prescribe;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.prescribe.activity.AdjustDosageActivity;
import com.fentedex.prescribe.activity.OpenPrescribeActivity;
import com.fentedex.prescribe.activity.SearchDiagnoseActivity;
import com.fentedex.prescribe.activity.SearchMedicActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenPrescribeActivityTest extends PrescribeTestCase {

    /**
     * Opens the diagnosis search, waits for its list to load, taps the row at the given position
     * and checks that the pick closes the search.
     */
    private void pickDiagnosis(int position) {
        SearchDiagnoseActivity search = open(SearchDiagnoseActivity.class);
        idle();
        tap(row(search.findViewById(R.id.rv_list), position));
        assertTrue(search.isFinishing());
    }

    /**
     * Fills every field of the dosage form and saves; the form closing shows the values passed its
     * checks. Only the dose varies between calls.
     */
    private void dosage(String dose) {
        AdjustDosageActivity adjust = open(AdjustDosageActivity.class);
        // The fields and values arrays pair by index, so they must stay the same length.
        int[] fields = {R.id.et_dose, R.id.et_usage, R.id.et_freq, R.id.et_days, R.id.et_quantity};
        String[] values = {dose, "口服", "每日一次", "28", "1"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) adjust.findViewById(fields[i])).setText(values[i]);
        }
        tap(adjust.findViewById(R.id.btn_save));
        assertTrue(adjust.isFinishing());
    }

    /**
     * Finds the view showing the given text in a row, such as the edit or delete entry, and
     * returns its parent, which is the view that takes the click. It fails with an index error
     * when nothing in the row has that text.
     */
    private static View menu(RecyclerView list, int position, String text) {
        ArrayList<View> found = new ArrayList<>();
        row(list, position).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return ((View) found.get(0).getParent());
    }

    /**
     * Reads the server's copy of prescription 1003 fresh on each call, so asserts see what the
     * screen last sent.
     */
    private JsonObject rx() {
        return server.state.getAsJsonObject("prescriptions").getAsJsonObject("1003");
    }

    @Test
    public void diagnosesOrdersAndTheStepsToSigning() {
        OpenPrescribeActivity screen = openPrescription("1003");
        View next = screen.findViewById(R.id.btn_next_step);
        assertEquals("赵丽华", text(screen, R.id.tv_prescribe_patienter));
        assertEquals("女 45岁", text(screen, R.id.tv_prescribe_sex));
        // Next stays off until a main diagnosis exists.
        assertFalse(next.isEnabled());

        // Main diagnosis, then another one, changed and removed.
        tap(screen.findViewById(R.id.ll_add_diagnose));
        // With no main diagnosis yet, position 0 becomes the main one; later picks from the add
        // row go to the other-diagnosis list.
        pickDiagnosis(0);
        assertEquals("原发性高血压", text(screen, R.id.tv_main_diagnose));
        assertTrue(next.isEnabled());
        tap(screen.findViewById(R.id.ll_add_diagnose));
        pickDiagnosis(2);
        ListView others = screen.findViewById(R.id.other_diagnose_listview);
        assertEquals(1, others.getAdapter().getCount());
        // Tapping an other diagnosis's name reopens the search to replace that entry, so the count
        // stays 1 and only its name changes.
        tap(others.getAdapter().getView(0, null, others).findViewById(R.id.tv_name));
        pickDiagnosis(3);
        assertEquals("高脂血症", ((TextView) others.getAdapter().getView(0, null, others).findViewById(R.id.tv_name)).getText().toString());
        // The main-diagnosis row replaces the main diagnosis in place.
        tap(screen.findViewById(R.id.ll_add_main_diagnose));
        pickDiagnosis(1);
        assertEquals("高血压性心脏病", text(screen, R.id.tv_main_diagnose));
        tap(others.getAdapter().getView(0, null, others).findViewById(R.id.ll_del));
        assertEquals(0, others.getAdapter().getCount());
        // After the delete, only the main diagnosis is left on the server.
        assertEquals(1, rx().getAsJsonArray("diagnoses").size());

        // The chief complaint is sent, then the orders: none yet, so no next.
        ((EditText) screen.findViewById(R.id.et_record_main)).setText("头晕一周");
        // From the diagnosis step, next saves the chief complaint and moves to the orders step,
        // whose next stays off while there are no orders.
        tap(next);
        assertEquals("头晕一周", rx().get("mainChief").getAsString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_all_medic).getVisibility());
        assertEquals("下一步，签名", text(screen, R.id.btn_next_step));
        assertFalse(next.isEnabled());
        tap(screen.findViewById(R.id.ll_add_medic));
        SearchMedicActivity search = open(SearchMedicActivity.class);
        idle();
        tap(row(search.findViewById(R.id.rv_list), 0));
        // Dose 5 shows in the order's usage line as oral, 5mg each time.
        dosage("5");
        RecyclerView orders = screen.findViewById(R.id.rv_medic);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals("口服，每次5mg", ((TextView) row(orders, 0).findViewById(R.id.tv_suggetst3)).getText().toString());
        assertTrue(next.isEnabled());
        // Edit reopens the dosage form for the same order, so 7.5 replaces 5 both on screen and in
        // the server's quanUnitSrv field instead of adding an order.
        tap(menu(orders, 0, "编辑"));
        dosage("7.5");
        assertEquals("口服，每次7.5mg", ((TextView) row(orders, 0).findViewById(R.id.tv_suggetst3)).getText().toString());
        assertEquals("7.5", rx().getAsJsonArray("orders").get(0).getAsJsonObject().get("quanUnitSrv").getAsString());

        // Signing needs a certificate and a stamp: set up from the dialog, then the sign page.
        tap(next);
        // With no certificate or stamp set up, next on the orders step shows the set-up dialog
        // instead of signing. Confirming it sets them up and lands on the sign page.
        assertEquals("您还未设置数字证书或个人签章，请先设置", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.fentedex.common.R.id.tv_msg)).getText().toString());
        confirmDialog();
        idle();
        assertEquals("立即签名", text(screen, R.id.btn_next_step));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_add_medic).getVisibility());
        assertEquals("张明远", text(screen, R.id.tv_prescribe_doctor));
        // Step 2 is stored for 1003 once the sign page is reached.
        assertEquals(2, SharedPreferenceUtils.getInt(Globe.SP_OPEN_PRESCRIBE + "1003", 0));

        // Another prescription starts at its first step; this one's step is restored when it is
        // opened again, and back steps down.
        screen.finish();
        // Consultation 1004 has no stored step, so it opens on the first step while 1003 keeps
        // step 2.
        prescription("1004", MAIN_DIAGNOSIS, "[]");
        assertEquals("下一步，开医嘱", text(openPrescription("1004"), R.id.btn_next_step));
        screen = openPrescription("1003");
        assertEquals("立即签名", text(screen, R.id.btn_next_step));
        // Up steps back once. Back on the orders step steps back again and resets the stored step
        // to 0, and back on the first step closes the screen.
        tap(screen.findViewById(R.id.btn_up_step));
        assertEquals("下一步，签名", text(screen, R.id.btn_next_step));
        screen.onBackPressed();
        assertEquals("下一步，开医嘱", text(screen, R.id.btn_next_step));
        assertEquals(0, SharedPreferenceUtils.getInt(Globe.SP_OPEN_PRESCRIBE + "1003", 0));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void atMostFiveOrdersAndNextOnlyWithOrders() {
        // Builds a JSON array of five orders, with commas only between items.
        StringBuilder five = new StringBuilder("[");
        for (int i = 1; i <= 5; i++) {
            five.append(i > 1 ? "," : "").append(order("O" + i, "M0" + i, "药" + i, "1"));
        }
        prescription("1003", MAIN_DIAGNOSIS, five.append("]").toString());
        // Step 1 makes the screen open straight on the orders step.
        SharedPreferenceUtils.putInt(Globe.SP_OPEN_PRESCRIBE + "1003", 1);
        OpenPrescribeActivity screen = openPrescription("1003");
        RecyclerView orders = screen.findViewById(R.id.rv_medic);
        assertEquals(5, orders.getAdapter().getItemCount());
        View next = screen.findViewById(R.id.btn_next_step);
        assertTrue(next.isEnabled());

        // A sixth add is refused with the limit toast and starts no medicine search.
        tap(screen.findViewById(R.id.ll_add_medic));
        assertEquals("一张处方最多开5种药品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Each delete needs confirmation. Next stays on while any order is left and turns off with
        // the last one, e.g. left 0 gives false.
        for (int left = 4; left >= 0; left--) {
            tap(menu(orders, 0, "删除"));
            confirmDialog();
            idle();
            assertEquals(left, orders.getAdapter().getItemCount());
            assertEquals(left > 0, next.isEnabled());
        }
        // The deletes reach the server as well.
        assertEquals(0, rx().getAsJsonArray("orders").size());
    }
}
