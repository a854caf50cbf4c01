/*
 * Registers the routes of the module_me group. loadInto fills the router's path-to-RouteMeta map
 * with one entry per screen. Each entry ties a path key to the Activity or Fragment class to open,
 * a lowercase copy of the path, the group name, and a map from parameter names to integer type
 * codes. The class keeps no state and the method only performs puts, so the order of calls does
 * not matter. Calling it again replaces each entry with an equal one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.moudle_me.MeFragment;
import com.fentedex.moudle_me.info.account.AccountActivity;
import com.fentedex.moudle_me.info.account.AccountBankActivity;
import com.fentedex.moudle_me.info.account.AccountDetailActivity;
import com.fentedex.moudle_me.info.account.BindCardActivity;
import com.fentedex.moudle_me.info.account.DealPasswordActivity;
import com.fentedex.moudle_me.info.account.MyBankActivity;
import com.fentedex.moudle_me.info.account.WithdrawalActivity;
import com.fentedex.moudle_me.info.hospital.HospitalActivity;
import com.fentedex.moudle_me.info.hospital.provinceCity.city.CityActivity;
import com.fentedex.moudle_me.info.hospital.provinceCity.county.CountyActivity;
import com.fentedex.moudle_me.info.hospital.provinceCity.province.ProvinceActivity;
import com.fentedex.moudle_me.info.hospital.search.SearchHospitalActivity;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationActivity;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationStatusActivity;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationVActivity;
import com.fentedex.moudle_me.info.userInfo.baseInfo.UserInfoActivity;

import java.util.Map;

/**
 * As an IRouteGroup the class is reached through loadInto. The group name module_me is the first
 * segment of every key and the fourth argument of every build call.
 */
public class ARouter$$Group$$module_me implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every build call ends with the same pair: -1 as the priority and -2147483648, which is
    // Integer.MIN_VALUE, as the extra int. Each parameter-map key names a value passed to the
    // screen, and its value is the type code recorded for it.
    atlas.put("/module_me/info/UserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/module_me/info/userinfoactivity", "module_me", new java.util.HashMap<String, Integer>(){{put("cdHospital", 8); put("nmHospital", 8); }}, -1, -2147483648));
    atlas.put("/module_me/info/hospital/HospitalActivity", RouteMeta.build(RouteType.ACTIVITY, HospitalActivity.class, "/module_me/info/hospital/hospitalactivity", "module_me", new java.util.HashMap<String, Integer>(){{put("isUserInfo", 0); put("cdRegn", 8); put("openOtherPager", 0); }}, -1, -2147483648));
    atlas.put("/module_me/info/hospital/provinceCity/ProvinceActivity", RouteMeta.build(RouteType.ACTIVITY, ProvinceActivity.class, "/module_me/info/hospital/provincecity/provinceactivity", "module_me", new java.util.HashMap<String, Integer>(){{put("isUserInfo", 0); put("openOtherPager", 0); }}, -1, -2147483648));
    atlas.put("/module_me/info/hospital/provinceCity/city/CityActivity", RouteMeta.build(RouteType.ACTIVITY, CityActivity.class, "/module_me/info/hospital/provincecity/city/cityactivity", "module_me", new java.util.HashMap<String, Integer>(){{put("isUserInfo", 0); put("cityData", 9); put("openOtherPager", 0); }}, -1, -2147483648));
    // The key's segment reads country while the class is CountyActivity. Callers must use the key
    // exactly as written, because a Map lookup matches the whole string, case included.
    atlas.put("/module_me/info/hospital/provinceCity/country/CountyActivity", RouteMeta.build(RouteType.ACTIVITY, CountyActivity.class, "/module_me/info/hospital/provincecity/country/countyactivity", "module_me", new java.util.HashMap<String, Integer>(){{put("countyData", 9); put("isUserInfo", 0); put("openOtherPager", 0); }}, -1, -2147483648));
    atlas.put("/module_me/info/hospital/search/SearchHospitalActivity", RouteMeta.build(RouteType.ACTIVITY, SearchHospitalActivity.class, "/module_me/info/hospital/search/searchhospitalactivity", "module_me", new java.util.HashMap<String, Integer>(){{put("isUserInfo", 0); put("openOtherPager", 0); }}, -1, -2147483648));
    atlas.put("/module_me/info/userInfo/AuthenticationActivity", RouteMeta.build(RouteType.ACTIVITY, AuthenticationActivity.class, "/module_me/info/userinfo/authenticationactivity", "module_me", new java.util.HashMap<String, Integer>(){{put("cdHospital", 8); put("nmHospital", 8); }}, -1, -2147483648));
    atlas.put("/module_me/info/userInfo/AuthenticationStatusActivity", RouteMeta.build(RouteType.ACTIVITY, AuthenticationStatusActivity.class, "/module_me/info/userinfo/authenticationstatusactivity", "module_me", new java.util.HashMap<String, Integer>(){{put("is_V", 0); put("status", 3); }}, -1, -2147483648));
    // A null parameter map marks a route with no declared parameters. Every /module_me/profile
    // route below is built this way except DealPasswordActivity, MyBankActivity and
    // WithdrawalActivity.
    atlas.put("/module_me/info/userInfo/AuthenticationVActivity", RouteMeta.build(RouteType.ACTIVITY, AuthenticationVActivity.class, "/module_me/info/userinfo/authenticationvactivity", "module_me", null, -1, -2147483648));
    atlas.put("/module_me/profile/AccountActivity", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class, "/module_me/profile/accountactivity", "module_me", null, -1, -2147483648));
    atlas.put("/module_me/profile/AccountBankActivity", RouteMeta.build(RouteType.ACTIVITY, AccountBankActivity.class, "/module_me/profile/accountbankactivity", "module_me", null, -1, -2147483648));
    atlas.put("/module_me/profile/AccountDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AccountDetailActivity.class, "/module_me/profile/accountdetailactivity", "module_me", null, -1, -2147483648));
    atlas.put("/module_me/profile/BindCardActivity", RouteMeta.build(RouteType.ACTIVITY, BindCardActivity.class, "/module_me/profile/bindcardactivity", "module_me", null, -1, -2147483648));
    atlas.put("/module_me/profile/DealPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, DealPasswordActivity.class, "/module_me/profile/dealpasswordactivity", "module_me", new java.util.HashMap<String, Integer>(){{put("title", 8); }}, -1, -2147483648));
    // This is the only FRAGMENT entry in the group; every other route here is an ACTIVITY, so
    // resolving this path yields a Fragment class.
    atlas.put("/module_me/profile/MeFragment", RouteMeta.build(RouteType.FRAGMENT, MeFragment.class, "/module_me/profile/mefragment", "module_me", null, -1, -2147483648));
    // noCard and fromPage carry different codes, 8 and 3, so this route records two distinct
    // parameter types.
    atlas.put("/module_me/profile/MyBankActivity", RouteMeta.build(RouteType.ACTIVITY, MyBankActivity.class, "/module_me/profile/mybankactivity", "module_me", new java.util.HashMap<String, Integer>(){{put("noCard", 8); put("fromPage", 3); }}, -1, -2147483648));
    atlas.put("/module_me/profile/WithdrawalActivity", RouteMeta.build(RouteType.ACTIVITY, WithdrawalActivity.class, "/module_me/profile/withdrawalactivity", "module_me", new java.util.HashMap<String, Integer>(){{put("balance", 8); }}, -1, -2147483648));
  }
}
