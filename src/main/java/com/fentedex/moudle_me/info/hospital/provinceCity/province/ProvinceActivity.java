package com.fentedex.moudle_me.info.hospital.provinceCity.province;

import com.fentedex.common.base.PlainActivity;

/**
 * Route target (module_me), a plain page: opens with its title and keeps its extras.
 */
public class ProvinceActivity extends PlainActivity {
    private boolean isUserInfo;
    private boolean openOtherPager;

    public ProvinceActivity() {
        super("选择省份");
    }
}
