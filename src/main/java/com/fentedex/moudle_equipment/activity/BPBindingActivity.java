package com.fentedex.moudle_equipment.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 血压计绑定 (route target, a plain page): opens with the patient's id.
 */
public class BPBindingActivity extends PlainActivity {
    String idPern;

    public BPBindingActivity() {
        super("血压计绑定");
    }
}
