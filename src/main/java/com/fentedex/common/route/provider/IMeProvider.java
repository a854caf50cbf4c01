/*
 * Holds the router path strings for the personal-center screens: province, city, county and
 * hospital pickers, hospital search, the profile page, real-name checks, bank card, payment
 * password, withdrawal, balance and ledger screens, plus one fragment path and one service path.
 * Callers pass a constant to the router to reach its target, and through IFragmentProvider the
 * interface also carries whatever that base declares.
 */
package com.fentedex.common.route.provider;

import com.fentedex.common.route.provider.base.IFragmentProvider;

public interface IMeProvider extends IFragmentProvider {

    /**
     * 选择省份
     */
    String SELECT_PROVINCE = "/module_me/info/hospital/provinceCity/ProvinceActivity";

    /**
     * 选择城市
     */
    String SELECT_CITY = "/module_me/info/hospital/provinceCity/city/CityActivity";

    /**
     * 选择区县
     */
    String SELECT_COUNTRY = "/module_me/info/hospital/provinceCity/country/CountyActivity";

    /**
     * 选择所在医院
     */
    String SELECT_HOSPITAL = "/module_me/info/hospital/HospitalActivity";

    /**
     * 搜索医院
     */
    String SEARCH_HOSPITAL = "/module_me/info/hospital/search/SearchHospitalActivity";

    /**
     * 个人资料界面
     */
    String USER_INFO = "/module_me/info/UserInfoActivity";

    /**
     * 实名验证界面
     */
    String AUTHENTICATION_ACTIVITY = "/module_me/info/userInfo/AuthenticationActivity";

    /**
     * 实名验证-证件验证界面
     */
    String AUTHENTICATION_V_ACTIVITY = "/module_me/info/userInfo/AuthenticationVActivity";

    /**
     * 审核状态
     */
    String AUTHENTICATION_STATUS_ACTIVITY = "/module_me/info/userInfo/AuthenticationStatusActivity";




    /**
     * Each of these profile paths shares the /module_me/profile prefix, and a value here must be
     * changed together with the path its target is registered under, or the two no longer meet.
     */
    String ME_PROFILE_MY_BANK_ACTIVITY = "/module_me/profile/MyBankActivity";
    String ME_PROFILE_BIND_CARD_ACTIVITY = "/module_me/profile/BindCardActivity";
    String ME_PROFILE_DEAL_PASSWORD_ACTIVITY = "/module_me/profile/DealPasswordActivity";
    String ME_PROFILE_WITHDRAWAL_ACTIVITY = "/module_me/profile/WithdrawalActivity";
    String ME_PROFILE_ME_FRAGMENT = "/module_me/profile/MeFragment";

    /**
     * Kept apart from the group above but uses the same /module_me/profile prefix.
     */
    String ME_PROFILE_ACCOUNT_BANK_ACTIVITY = "/module_me/profile/AccountBankActivity";

    /**
     * 账户余额
     */
    String ME_PROFILE_ACCOUNT_ACTIVITY = "/module_me/profile/AccountActivity";

    /**
     * 账户明细
     */
    String ME_PROFILE_ACCOUNT_DETAIL_ACTIVITY = "/module_me/profile/AccountDetailActivity";
    /**
     * 我的模块Service
     */
    String ME_MAIN_SERVICE = "/moudle_me/main/service";
}
