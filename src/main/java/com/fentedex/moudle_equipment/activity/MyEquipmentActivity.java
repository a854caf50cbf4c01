package com.fentedex.moudle_equipment.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_equipment.R;

/**
 * 我的设备 (route target whose code is not in the first commit): opens with the patient's id.
 */
public class MyEquipmentActivity extends BaseActivity {
    String idPern;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_equipment_empty;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("我的设备");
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
