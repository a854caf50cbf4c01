/*
 * Hosts a single BloodSugarFragment in fl_equipment and passes it the patient id as the idPern
 * argument.
 */
package com.fentedex.moudle_equipment.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_equipment.R;
import com.fentedex.moudle_equipment.fragment.BloodSugarFragment;

/**
 * The patient's device list (route target, a plain page): the
 * blood-sugar devices, in BloodSugarFragment.
 */
public class EquipmentListActivity extends BaseActivity {
    String idPern;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_equipment_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("设备列表");
        // Added only on first creation; after recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            BloodSugarFragment fragment = new BloodSugarFragment();
            Bundle arguments = new Bundle();
            // idPern is not assigned in this class, so the argument carries whatever it holds when
            // initView runs.
            arguments.putString("idPern", idPern);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_equipment, fragment).commit();
        }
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
