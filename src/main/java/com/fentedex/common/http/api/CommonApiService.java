package com.fentedex.common.http.api;

import com.fentedex.common.bean.AppVersionVo;
import com.fentedex.common.bean.BarrelVo;
import com.fentedex.common.http.HttpInterface;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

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
}
