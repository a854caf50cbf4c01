package com.fentedex.moudle_me.info.hospital.provinceCity.county;

import com.fentedex.common.base.PlainActivity;
import com.fentedex.common.bean.RegionEntity;

import java.util.ArrayList;

/**
 * Route target (module_me), a plain page: opens with its title and keeps its extras.
 */
public class CountyActivity extends PlainActivity {
    private ArrayList<RegionEntity> countyData;
    private boolean isUserInfo;
    private boolean openOtherPager;

    public CountyActivity() {
        super("选择区县");
    }
}
