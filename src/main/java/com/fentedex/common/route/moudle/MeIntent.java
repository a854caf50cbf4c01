/*
 * Opens the pages of the personal-centre module through string route paths, so callers never
 * reference those page classes directly. Each method packs its arguments into a ModuleBundle under
 * fixed keys, hands it to a ModuleRouter built for one path, and calls navigation. Four region and
 * hospital pickers are started for a result with fixed request codes 2002 to 2005. openMeFragment
 * returns the routed object instead of starting a page. The methods share no state and can be
 * called in any order.
 */
package com.fentedex.common.route.moudle;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.fentedex.common.bean.RegionEntity;
import com.fentedex.common.utils.AppUtils;
import com.jzgx.router.config.ModuleBundle;
import com.jzgx.router.router.ModuleRouter;

import java.util.ArrayList;

public class MeIntent {
    /**
     * 个人信息页
     */
    public static void openUserInfoActivity(String cdHospital, String nmHospital){
        // The key strings are a contract with the destination page: renaming a key here without
        // changing what the page reads leaves that value unset there.
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("cdHospital", cdHospital);  //医院编码
        bundle.put("nmHospital", nmHospital);  //医院名称
        ModuleRouter.newInstance("/module_me/info/UserInfoActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 省
     */
    public static void openProvinceActivity(boolean isUserInfo,boolean openOtherPager){
        // The same isUserInfo and openOtherPager keys are also sent by the city, search and
        // hospital routes below, so a page in the picker chain can hand on the flags it received
        // by calling the next method with them.
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("isUserInfo", isUserInfo);
        bundle.put("openOtherPager", openOtherPager);
        ModuleRouter.newInstance("/module_me/info/hospital/provinceCity/ProvinceActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 市
     */
    public static void openCityActivityForResult(ArrayList<RegionEntity> cityData, boolean isUserInfo,boolean openOtherPager,Activity mActivity){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("cityData", cityData);
        bundle.put("isUserInfo", isUserInfo);
        bundle.put("openOtherPager", openOtherPager);
        // Request code 2002 goes to mActivity with this route, so its result handling can tell the
        // city picker apart from the search (2003), hospital (2004) and county (2005) pickers
        // started below.
        ModuleRouter.newInstance("/module_me/info/hospital/provinceCity/city/CityActivity")
                .withBundle(bundle)
                .navigation(mActivity, 2002);
    }

    /**
     * 搜索医院
     */
    public static void openSearchHospitalActivityForResult(boolean isUserInfo,boolean openOtherPager,Activity mActivity){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("isUserInfo", isUserInfo);
        bundle.put("openOtherPager", openOtherPager);
        ModuleRouter.newInstance("/module_me/info/hospital/search/SearchHospitalActivity")
                .withBundle(bundle)
                .navigation(mActivity, 2003);
    }

    /**
     * 选择医院
     */
    public static void openHospitalActivityForResult(String cdRegn, boolean isUserInfo, boolean openOtherPager, Activity mActivity){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("cdRegn", cdRegn);
        bundle.put("isUserInfo", isUserInfo);
        bundle.put("openOtherPager", openOtherPager);
        ModuleRouter.newInstance("/module_me/info/hospital/HospitalActivity")
                .withBundle(bundle)
                .navigation(mActivity, 2004);
    }

    /**
     * 县
     */
    public static void openCountryActivityForResult(ArrayList<RegionEntity> countyData, boolean openOtherPager, Activity mActivity){
        ModuleBundle bundle = new ModuleBundle();
        // Unlike the city, search and hospital routes, no isUserInfo flag is sent here, so the
        // county page receives only the region list and openOtherPager.
        bundle.put("countyData", countyData);
        bundle.put("openOtherPager", openOtherPager);
        ModuleRouter.newInstance("/module_me/info/hospital/provinceCity/country/CountyActivity")
                .withBundle(bundle)
                .navigation(mActivity, 2005);
    }

    /**
     * 我的Fragment
     */
    public static Fragment openMeFragment(){
        // navigation() hands back an Object here; the cast assumes the path is registered as a
        // Fragment and throws ClassCastException otherwise.
        return (Fragment) ModuleRouter.newInstance("/module_me/profile/MeFragment")
                .navigation();
    }

    /**
     * 认证
     */
    public static void openAuthenticationActivity(String cdHospital, String nmHospital){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("cdHospital", cdHospital);
        bundle.put("nmHospital", nmHospital);
        ModuleRouter.newInstance("/module_me/info/userInfo/AuthenticationActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 认证状态
     */
    public static void openAuthStatusActivity(int status, boolean is_V){
        ModuleBundle bundle = new ModuleBundle();
        // status is put as an int and is_V as a boolean; if the page reads them from an Android
        // Bundle with a getter of another type, it gets that getter's default instead of the sent
        // value.
        bundle.put("status", status);
        bundle.put("is_V", is_V);
        ModuleRouter.newInstance("/module_me/info/userInfo/AuthenticationStatusActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * V认证
     */
    public static void openAuthenticationVActivity(){
        ModuleRouter.newInstance("/module_me/info/userInfo/AuthenticationVActivity")
                .navigation();
    }

    /**
     * 账户详情
     */
    public static void openAccountDetailActivity(){
        ModuleRouter.newInstance("/module_me/profile/AccountDetailActivity")
                .navigation();
    }

    /**
     * 账户
     */
    public static void openAccountActivity(){
        ModuleRouter.newInstance("/module_me/profile/AccountActivity")
                .navigation();
    }
    /**
     * 我的银行卡
     */
    public static void openMyBankActivity(int fromPage, String noCard){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("fromPage", fromPage);
        bundle.put("noCard", noCard);
        ModuleRouter.newInstance("/module_me/profile/MyBankActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 交易密码
     */
    public static void openDealPasswordActivity(String title){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("title", title);
        ModuleRouter.newInstance("/module_me/profile/DealPasswordActivity")
                .withBundle(bundle)
                .navigation();
    }
    /**
     * 账户银行卡
     */
    public static void openAccountBankActivity(){
        ModuleRouter.newInstance("/module_me/profile/AccountBankActivity")
                .navigation();
    }
    /**
     * 绑卡
     */
    public static void openBindCardActivity(){
        ModuleRouter.newInstance("/module_me/profile/BindCardActivity")
                .navigation();
        // AppUtils.mobclickAgent is called with a fixed event id after the navigation call, once
        // per call of this method; it is the only method in this class that does anything beyond
        // routing.
        AppUtils.mobclickAgent("hmtc_ysapp_18006");
    }
    /**
     * 我要提现
     */
    public static void openWithdrawalActivity(String balance){
        ModuleBundle bundle = new ModuleBundle();
        // The balance is passed as a String, so whatever formatting the caller applied reaches the
        // withdrawal page unchanged.
        bundle.put("balance", balance);
        ModuleRouter.newInstance("/module_me/profile/WithdrawalActivity")
                .withBundle(bundle)
                .navigation();
    }
}
