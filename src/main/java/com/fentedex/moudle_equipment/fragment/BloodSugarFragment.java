/*
 * Equipment list fragment for type "3" whose item taps open the blood-sugar binding screen with
 * the bundle the base class passes in.
 */
package com.fentedex.moudle_equipment.fragment;

import com.fentedex.common.route.moudle.EquipmentIntent;
import com.fentedex.moudle_equipment.bean.EquipmentVo;
import com.jzgx.router.config.ModuleBundle;

public class BloodSugarFragment extends BaseBloodFragment {
    @Override
    protected void onItemClick(EquipmentVo item, ModuleBundle bundle) {
        EquipmentIntent.openBSBindingActivit(bundle);
    }

    @Override
    protected String getType() {
        return "3";
    }
}
