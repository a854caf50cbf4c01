/*
 * Declares Retrofit endpoints for the account service, each returning an RxJava Observable that
 * emits a ResBean wrapper. Login, register and decrypt send a request body with POST, while the
 * password, phone and logout calls use GET, with the password and phone calls passing their fields
 * as query parameters.
 */
package com.fentedex.moudle_login.api;

import com.fentedex.moudle_login.bean.LoginBean;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LoginApi {
    //登录
    @POST("basedata/usercenter/login")
    Observable<ResBean<LoginBean>> login(@Body RequestBody params);

    //重置密码（忘记密码）
    @GET("basedata/usercenter/pwd/forget/update")
    Observable<ResBean<Boolean>> forgetPassword(@QueryMap Map<String, String> params);

    //修改密码（个人中心设置新密码）
    @GET("basedata/usercenter/pwd/update")
    Observable<ResBean<Boolean>> modifyPassword(@QueryMap Map<String, String> params);

    //注册
    @POST("basedata/usercenter/register")
    Observable<ResBean<Object>> register(@Body RequestBody body);

    //设置密码
    @GET("basedata/usercenter/pwd/set/update")
    Observable<ResBean<Boolean>> setPassword(@QueryMap Map<String, String> params);

    //更换手机号
    @GET("basedata/usercenter/phone/update")
    Observable<ResBean<Object>> replacePhone(@QueryMap Map<String, String> params);

    //退出登录
    @GET("basedata/usercenter/logout")
    Observable<ResBean<Object>> logout();

    /**
     * Posts the given body to the decrypt endpoint and returns the result as a single string
     * inside ResBean; callers pick the content and encoding of the body.
     */
    @POST("basedata/security/data/decrypt")
    Observable<ResBean<String>> decrypt(@Body RequestBody body);
}
