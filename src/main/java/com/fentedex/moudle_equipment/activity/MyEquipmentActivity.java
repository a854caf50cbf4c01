package com.fentedex.moudle_equipment.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 我的设备 (route target, a plain page): opens with the patient's id.
 */
public class MyEquipmentActivity extends PlainActivity {
    String idPern;

    public MyEquipmentActivity() {
        super("我的设备");
    }
}
