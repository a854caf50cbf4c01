package com.fentedex.moudle_me.info.hospital.provinceCity.city;

import com.fentedex.common.base.PlainActivity;
import com.fentedex.common.bean.RegionEntity;

import java.util.ArrayList;

/**
 * Route target (module_me), a plain page: opens with its title and keeps its extras.
 */
public class CityActivity extends PlainActivity {
    private ArrayList<RegionEntity> cityData;
    private boolean isUserInfo;
    private boolean openOtherPager;

    public CityActivity() {
        super("选择城市");
    }
}
