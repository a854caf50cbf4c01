package com.fentedex.common.http.api;

import com.fentedex.common.bean.AppVersionVo;
import com.fentedex.common.bean.BarrelVo;
import com.fentedex.common.bean.MemoEntity;
import com.fentedex.common.bean.PrescribeDetailVo;
import com.fentedex.common.http.HttpInterface;
import com.google.gson.JsonObject;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.LinkedHashMap;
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

    @GET(HttpInterface.Prescribe.CHECK_PRESCRIBE_DETAIL)
    Observable<ResBean<PrescribeDetailVo>> prescribeDetail(@QueryMap Map<String, Object> params);

    @GET(HttpInterface.Prescribe.QUERY_WRITE_CASE)
    Observable<ResBean<List<MemoEntity>>> queryWriteQuick(@QueryMap Map<String, Object> params);

    @POST(HttpInterface.Prescribe.SAVE_WRITE_CASE)
    Observable<ResBean<Integer>> saveWriteQuick(@Body RequestBody body);
    /** The items of the dictionary codes in the body ({"cds": "code1,code2"}), keyed by code. */
    @POST(HttpInterface.Dictionary.DICTIONARY_URL)
    Observable<ResBean<LinkedHashMap<String, Object>>> getDictionary(@Body RequestBody body);
}
