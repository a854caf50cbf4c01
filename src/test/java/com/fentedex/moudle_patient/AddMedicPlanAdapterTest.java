package com.fentedex.moudle_patient;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.bean.DicChildVo;
import com.fentedex.moudle_patient.activity.AddMedicPlanActivity;
import com.fentedex.moudle_patient.adapter.AddMedicPlanAdapter;
import com.fentedex.moudle_patient.bean.MedicPlanBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class AddMedicPlanAdapterTest extends PatientTestCase {

    private static String type(EditText field, String keys) {
        field.setText("");
        for (char key : keys.toCharArray()) {
            field.getText().append(String.valueOf(key));
        }
        return field.getText().toString();
    }

    @Test
    public void amountUnitAndMedicineOfAPlanRow() {
        AddMedicPlanActivity host = Robolectric.buildActivity(AddMedicPlanActivity.class).setup().get();
        RecyclerView plans = host.findViewById(R.id.rv_plan);
        AddMedicPlanAdapter adapter = (AddMedicPlanAdapter) plans.getAdapter();
        MedicPlanBean plan = adapter.getData().get(0);
        EditText amount = row(plans, 0).findViewById(R.id.et_medicine_amount);
        assertEquals("0", type(amount, "00"));
        assertEquals("5", type(amount, ".5"));
        assertEquals("12.3456", type(amount, "12.34567"));
        assertEquals("12.3456", plan.getHowLong());

        adapter.setUnitList(new Gson().<List<DicChildVo>>fromJson("[{\"cdSdca\":\"01\",\"naSdca\":\"片\"},{\"cdSdca\":\"02\",\"naSdca\":\"粒\"}]",
                new TypeToken<List<DicChildVo>>() {
                }.getType()));
        tap(row(plans, 0).findViewById(R.id.ll_dosage));
        PopupWindow units = ReflectionHelpers.getField(adapter, "popWindow");
        tap(((LinearLayout) units.getContentView().findViewById(R.id.ll_units)).getChildAt(1));
        assertFalse(units.isShowing());
        assertEquals("粒", plan.getNaMedicUnit());
        assertEquals("02", ReflectionHelpers.getField(plan, "medicUnit"));
        View row = row(plans, 0);
        assertEquals("粒", ((TextView) row.findViewById(R.id.tv_units)).getText().toString());
        assertEquals("12.3456", ((EditText) row.findViewById(R.id.et_medicine_amount)).getText().toString());

        tap(row.findViewById(R.id.tv_medicine_name));
        assertSame(plan, ReflectionHelpers.getField(host, "searchPlan"));
    }
}
