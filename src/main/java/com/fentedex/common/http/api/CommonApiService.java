package com.fentedex.common.http.api;

import com.fentedex.common.bean.AppVersionVo;
import com.fentedex.common.bean.BarrelVo;
import com.fentedex.common.http.HttpInterface;
import com.google.gson.JsonObject;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

/**
 * Server calls shared by every module.
 */
public interface CommonApiService {

    @GET(HttpInterface.QiNiu.PUBLIC_TOKEN)
    Observable<ResBean<BarrelVo>> getPubToken();

    @GET(HttpInterface.QiNiu.PRIVATE_TOKEN)
    Observable<ResBean<BarrelVo>> getPriToken();

    @GET(HttpInterface.Home.CHECK_UPDATE)
    Observable<ResBean<AppVersionVo>> checkUpdate(@Query("signApp") String signApp);

    /** The doctor's IM account: imAppId, imUserIdentifier and a fresh imUserSig. */
    @GET(HttpInterface.Home.IM_INFO_DETAIL)
    Observable<ResBean<JsonObject>> getImInfoDetail();

    @GET(HttpInterface.Login.SENDCODE)
    Observable<ResBean<String>> sendCode(@QueryMap Map<String, String> params);

    @GET(HttpInterface.Login.PHOTO_CODE)
    Observable<ResponseBody> imageCode(@QueryMap Map<String, String> params);
}
