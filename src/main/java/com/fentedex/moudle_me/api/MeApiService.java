/*
 * Declares the Retrofit endpoints that the personal-center code calls for the wallet, bank cards,
 * doctor profile and audit data, hospital lookups, ID number checks and dictionary data. GET calls
 * take their parameters either as a query map or as a single named query value. POST calls take a
 * RequestBody that the caller has already encoded. Every method returns an Observable of ResBean
 * wrapping the typed payload, and the caller must subscribe to start the request and read the
 * result.
 */
package com.fentedex.moudle_me.api;

import com.fentedex.common.http.HttpInterface;
import com.fentedex.moudle_me.entity.AccountBillSummary;
import com.fentedex.moudle_me.entity.AccountDetailVo;
import com.fentedex.moudle_me.entity.BalanceVo;
import com.fentedex.moudle_me.entity.BankCardVo;
import com.fentedex.moudle_me.entity.BaseDataEntity;
import com.fentedex.moudle_me.entity.HospitalEntity;
import com.fentedex.moudle_me.entity.IdCardEntity;
import com.fentedex.moudle_me.entity.SearchHospitalEntity;
import com.fentedex.moudle_me.entity.UpdateAuditInfoEntity;
import com.fentedex.moudle_me.entity.UserInfoDetailEntity;
import com.fentedex.moudle_me.entity.UserInfoEntity;
import com.fentedex.moudle_me.entity.WithdrawalPreVo;
import com.fentedex.moudle_me.entity.WithdrawalRulesVo;
import com.fentedex.moudle_me.entity.WithdrawalStatusVo;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL of the Retrofit
 * instance that creates this interface. queryUserInfo and queryAuditDetail map to the same path
 * and payload type, so either name issues the same request. The query maps differ in type: most
 * take Map<String, Object>, whose values Retrofit turns into strings, while the two profile
 * lookups take Map<String, String>. Retrofit rejects a query map that holds a null key or value,
 * so callers should leave absent parameters out rather than put null. getBaseData's path must be a
 * compile-time constant because it is used inside an annotation.
 */
public interface MeApiService {
    //用户账户
    @GET("business/wallet/balance")
    Observable<ResBean<BalanceVo>> balance();

    //提现规则
    @GET("business/wallet/drawapply/rules/detail")
    Observable<ResBean<WithdrawalRulesVo>> withdrawalRule(@QueryMap Map<String, Object> map);

    //提现申请预处理
    @POST("business/wallet/drawapply/prehandle/detail")
    Observable<ResBean<WithdrawalPreVo>> withdrawlPre(@Body RequestBody requestBody);

    //提现申请
    @POST("business/wallet/drawapply/create")
    Observable<ResBean<Object>> withdrawl(@Body RequestBody requestBody);

    //提现申请状态
    @GET("business/wallet/drawapply/status/detail")
    Observable<ResBean<WithdrawalStatusVo>> withdrawalStatus(@QueryMap Map<String, Object> map);

    //设置密码、修改密码
    @POST("business/wallet/drawapply/update")
    Observable<ResBean<Object>> dealPassword(@Body RequestBody requestBody);

    //账户收支月度汇总
    @GET("business/wallet/inex/group/ex/list")
    Observable<ResBean<List<AccountBillSummary>>> accountMonthList(@QueryMap Map<String, Object> map);

    //账户收支明细
    @GET("business/wallet/inex/detail/list")
    Observable<ResBean<AccountDetailVo>> accountDetail(@QueryMap Map<String, Object> map);

    //银行卡列表
    @GET("business/wallet/bank/card/list")
    Observable<ResBean<List<BankCardVo>>> bankCardList(@QueryMap Map<String, Object> map);

    //绑定银行卡
    @POST("business/wallet/bank/card/bind")
    Observable<ResBean<BankCardVo>> bindCard(@Body RequestBody requestBody);

    //解绑银行卡
    @POST("business/wallet/bank/card/unbind")
    Observable<ResBean<Object>> unBindCard(@Body RequestBody requestBody);

    //请求接口 用户基本信息
    @GET("business/empmanage/doctorAndAvatorAudit/detail")
    Observable<ResBean<UserInfoDetailEntity>> queryUserInfo(@QueryMap Map<String, String> map);
    //请求接口 用户基本信息
    @GET("business/empmanage/doctorAndAvatorAudit/detail")
    Observable<ResBean<UserInfoDetailEntity>> queryAuditDetail(@QueryMap Map<String, String> map);

    //信息审核状态查询
    @GET("business/empmanage/homepage/detail")
    Observable<ResBean<UpdateAuditInfoEntity>> getAuditInfo(@Query("tag") String tag);

    //根据醫院代碼获取醫院信息
    @GET("basedata/dictionary/hospital/querybycdregn")
    Observable<ResBean<HospitalEntity>> getHospitalByCd(@QueryMap Map<String, Object> params);

    //根据醫院名称获取醫院信息
    @GET("basedata/dictionary/hospital/queryhospitalbyname")
    Observable<ResBean<SearchHospitalEntity>> getHospitalByName(@QueryMap Map<String, Object> params);


    //请求接口 新增用户基本信息
    @POST("business/empmanage/baseinfo/create")
    Observable<ResBean<UserInfoEntity>> createUserInfo(@Body RequestBody requestBody);

    //    请求接口 修改用户基本信息
    @POST("business/empmanage/baseinfo/update")
    Observable<ResBean<UserInfoEntity>> updateUserInfo(@Body RequestBody requestBody);

    //    请求接口 头像审核 06
    @POST("business/certificate/manage/audit/req/06/create")
    Observable<ResBean<Integer>> submitAvator(@Body RequestBody requestBody);

    //    请求接口 用户认证信息审核
    @POST("business/certificate/manage/audit/req/0102/create")
    Observable<ResBean<Integer>> submitAuth(@Body RequestBody requestBody);

    //身份证号校验，答出性别和出生日期
    @GET("business/empmanage/idtno/check")
    Observable<ResBean<IdCardEntity>> checkIdCard(@Query("idtno") String idtno);

    //基础字典项（科室、职称），按字典代码答出
    @POST(HttpInterface.Dictionary.DICTIONARY_URL)
    Observable<ResBean<Map<String, List<BaseDataEntity>>>> getBaseData(@Body RequestBody requestBody);
}
