/*
 * Drives the medication-plan rows of the plan-adding screen and checks three things: the amount
 * field's input rules, with every edit reaching the row's plan bean; the unit popup that all rows
 * share, which writes the chosen unit into the row that opened it; and the medicine-name tap,
 * which hands the row's bean to the activity. Each test builds a fresh activity, so no state
 * crosses tests. Row views are looked up again after each action because a redraw may bind a
 * different view.
 */
package com.fentedex.moudle_patient;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.moudle_patient.activity.AddMedicPlanActivity;
import com.fentedex.moudle_patient.adapter.AddMedicPlanAdapter;
import com.fentedex.moudle_patient.bean.MedicPlanBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class AddMedicPlanAdapterTest extends PatientTestCase {

    /**
     * Clears the field and appends one character at a time, so each keystroke goes through the
     * field's filters and watchers on its own, as typing would. It returns what is left:
     * "12.34567" keeps "12.3456", because the final 7 would be a fifth decimal and is refused.
     */
    private static String type(EditText field, String keys) {
        field.setText("");
        for (char key : keys.toCharArray()) {
            field.getText().append(String.valueOf(key));
        }
        return field.getText().toString();
    }

    @Test
    public void amountUnitAndMedicineOfPlanRows() {
        AddMedicPlanActivity host = Robolectric.buildActivity(AddMedicPlanActivity.class).setup().get();
        RecyclerView plans = host.findViewById(R.id.rv_plan);
        AddMedicPlanAdapter adapter = (AddMedicPlanAdapter) plans.getAdapter();
        MedicPlanBean plan = adapter.getData().get(0);
        EditText amount = row(plans, 0).findViewById(R.id.et_medicine_amount);
        // A second leading zero and a leading point are both refused, so "00" stays "0" and ".5"
        // becomes "5".
        assertEquals("0", type(amount, "00"));
        assertEquals("5", type(amount, ".5"));
        assertEquals("12.3456", type(amount, "12.34567"));
        assertEquals("12.3456", plan.getHowLong());

        // A second row makes it possible to check below that a unit picked for one row does not
        // leak into the other.
        adapter.addData(new MedicPlanBean());
        tap(row(plans, 0).findViewById(R.id.ll_dosage));
        // The popup is a single adapter field shared by all rows. items is captured once here and
        // reused after row 1 opens the popup again, which only works because the same window is
        // shown each time.
        PopupWindow units = ReflectionHelpers.getField(adapter, "popWindow");
        LinearLayout items = units.getContentView().findViewById(R.id.ll_units);
        assertEquals(4, items.getChildCount());
        assertEquals("片", ((TextView) items.getChildAt(0)).getText().toString());
        // The pick goes to row 0, the row whose dosage was tapped last; the asserts below show
        // item 1 is 粒 with code 02, while item 2 goes to row 1 as mg.
        tap(items.getChildAt(1));
        assertFalse(units.isShowing());
        tap(row(plans, 1).findViewById(R.id.ll_dosage));
        tap(items.getChildAt(2));
        assertEquals("粒", plan.getNaMedicUnit());
        assertEquals("02", ReflectionHelpers.getField(plan, "medicUnit"));
        assertEquals("mg", text(row(plans, 1), R.id.tv_units));
        // Row 0 is fetched again after the other row changed, to check that its redraw still shows
        // its own unit and amount.
        View row = row(plans, 0);
        assertEquals("粒", text(row, R.id.tv_units));
        assertEquals("12.3456", ((EditText) row.findViewById(R.id.et_medicine_amount)).getText().toString());

        tap(row.findViewById(R.id.tv_medicine_name));
        assertSame(plan, ReflectionHelpers.getField(host, "searchPlan"));
    }

    /**
     * Looks the row up on every call, since the view bound at position 0 can change after a
     * redraw.
     */
    private static EditText amount(AddMedicPlanActivity host) {
        return row(host.findViewById(R.id.rv_plan), 0).findViewById(R.id.et_medicine_amount);
    }

    /**
     * Row 0's bean as the adapter holds it, the object every edit of the amount must reach.
     */
    private static MedicPlanBean plan(AddMedicPlanActivity host) {
        return ((AddMedicPlanAdapter) ((RecyclerView) host.findViewById(R.id.rv_plan)).getAdapter()).getData().get(0);
    }

    @Test
    public void aDeletedDigitStaysDeletedAfterTheRowIsDrawnAgain() {
        AddMedicPlanActivity host = Robolectric.buildActivity(AddMedicPlanActivity.class).setup().get();
        type(amount(host), "125");
        // The last digit is deleted straight on the Editable, not by retyping, and the bean must
        // still follow: "125" loses its 5.
        amount(host).getText().delete(2, 3);
        assertEquals("12", plan(host).getHowLong());
        // Adding a time draws the row again, and the amount comes back from the bean, so a bean
        // left at "125" would bring the 5 back.
        tap(row(host.findViewById(R.id.rv_plan), 0).findViewById(R.id.ll_add_time));
        assertEquals("12", amount(host).getText().toString());
    }

    @Test
    public void aDigitTypedOverASelectionOrBeforeTheEndLandsWhereTyped() {
        AddMedicPlanActivity host = Robolectric.buildActivity(AddMedicPlanActivity.class).setup().get();
        EditText amount = amount(host);
        type(amount, "125");
        // Edits away from the end: replacing position 0 gives "325", then inserting before it
        // gives "9325", and the bean follows each step.
        amount.getText().replace(0, 1, "3");
        assertEquals("325", amount.getText().toString());
        amount.getText().insert(0, "9");
        assertEquals("9325", amount.getText().toString());
        assertEquals("9325", plan(host).getHowLong());
        type(amount, "12.3456");
        // Replacing positions 3 to 7, the four decimals 3456, with one 9 leaves "12.9".
        amount.getText().replace(3, 7, "9");
        assertEquals("12.9", amount.getText().toString());
        assertEquals("12.9", plan(host).getHowLong());
    }
}
