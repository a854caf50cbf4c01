package com.fentedex.moudle_me.info.hospital.provinceCity.county;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.RegionEntity;
import com.fentedex.moudle_me.R;

import java.util.ArrayList;

/**
 * Route target (module_me) in its plainest form: opens with its title and keeps its extras.
 */
public class CountyActivity extends BaseActivity {
    private ArrayList<RegionEntity> countyData;
    private boolean isUserInfo;
    private boolean openOtherPager;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_me_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("选择区县");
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
