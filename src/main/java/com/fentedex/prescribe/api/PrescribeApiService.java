/*
 * Declares the HTTP endpoints the prescribing features call through Retrofit: diagnoses,
 * medication orders and their signing with a rational-drug-use analysis, medicine and disease
 * search, past prescriptions, electronic medical records, audit requests and service permissions.
 * Each method returns an RxJava Observable of a ResBean wrapping the typed payload, so callers
 * subscribe to send the request and read the result. Writes go as POST with a prebuilt okhttp
 * RequestBody, and reads and deletes go as GET, mostly with parameters from a query map, while the
 * two list calls take none.
 */
package com.fentedex.prescribe.api;

import com.fentedex.common.bean.AddDiagnoseVo;
import com.fentedex.common.bean.DoctorsRequestVo;
import com.fentedex.common.bean.PrescribeDetailVo;
import com.fentedex.prescribe.entity.DoctorsSignAndAnalysisEntity;
import com.fentedex.prescribe.entity.HistoryPrescribeVo;
import com.fentedex.prescribe.entity.RecordDetailVo;
import com.fentedex.prescribe.entity.ReviewDetailVo;
import com.fentedex.prescribe.entity.SearchDiagnoseVo;
import com.fentedex.prescribe.entity.SearchMedicVo;
import com.fentedex.prescribe.entity.ServicePermissionDetailVo;
import com.fentedex.prescribe.entity.ServicePermissionVo;
import com.fentedex.prescribe.entity.WriteCastDetailsEntity;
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
 * A QueryMap turns each map entry into a name=value query parameter, so callers must use the
 * server's parameter names as keys, and Retrofit rejects the call if a value in the map is null.
 * RequestBody callers choose the content type themselves. The deletes and several create calls
 * report only an Integer in the ResBean, while adding or updating a diagnosis or order returns an
 * AddDiagnoseVo or DoctorsRequestVo. getWriteCastDetails is the one read with a single named
 * parameter, sent as ?idPerform=value.
 */
public interface PrescribeApiService {

    //添加诊断
    @POST("business/phrmed/med/diag/create")
    Observable<ResBean<AddDiagnoseVo>> addDiagnose(@Body RequestBody body);

    //添加医嘱 药物
    @POST("business/phrmed/ord/pres/create")
    Observable<ResBean<DoctorsRequestVo>> addDoctorsOrder(@Body RequestBody body);

    //删除诊断
    @GET("business/phrmed/med/diag/delete")
    Observable<ResBean<Integer>> delDiagnose(@QueryMap Map<String, Object> queryMap);

    //删除医嘱
    @GET("business/phrmed/ord/pres/delete")
    Observable<ResBean<Integer>> delDoctorsOrder(@QueryMap Map<String, Object> queryMap);

    //医嘱签署合理用药分析
    @POST("/business/phrmed/ord/pres/sign/rationalUse/create")
    Observable<ResBean<DoctorsSignAndAnalysisEntity>> doctorsOrderSign(@Body RequestBody body);

    //医嘱签署合理用药分析回调
    @POST("business/phrmed/ord/pres/sign/rationalUse/callback/create")
    Observable<ResBean<Integer>> backDoctorsOrderSign(@Body RequestBody body);

    //搜索药品
    @GET("business/medicplan/medicine/v2/list")
    Observable<ResBean<SearchMedicVo>> searchMedic(@QueryMap Map<String, Object> queryMap);

    //搜索诊断
    @GET("basedata/dictionary/disease/list")
    Observable<ResBean<SearchDiagnoseVo>> searchDiagnose(@QueryMap Map<String, Object> queryMap);

    //修改诊断
    @POST("business/phrmed/med/diag/update")
    Observable<ResBean<AddDiagnoseVo>> updateDiagnose(@Body RequestBody body);

    //修改医嘱 药物
    @POST("business/phrmed/ord/pres/update")
    Observable<ResBean<DoctorsRequestVo>> updateDoctorsOrder(@Body RequestBody body);

    //历史处方信息查询
    @GET("business/phrmed/pat/med/pres/list")
    Observable<ResBean<List<HistoryPrescribeVo>>> historyPrescribe();

    //处方详情信息查询
    @GET("business/phrmed/med/pres/detail")
    Observable<ResBean<PrescribeDetailVo>> prescribeDetail(@QueryMap Map<String, Object> queryMap);

    //提交审核申请
    @POST("business/certificate/manage/audit/req/12/create")
    Observable<ResBean<Integer>> applayRecord(@Body RequestBody body);

    //申请开通电子病历
    @POST("business/phrmed/person/med/mroup/create")
    Observable<ResBean<Integer>> openRecord(@Body RequestBody body);

    //查询电子病历详情
    @GET("business/phrmed/person/med/mroup/detail")
    Observable<ResBean<RecordDetailVo>> checkRecordDetail(@QueryMap Map<String, Object> queryMap);

    //查看审核状态详情
    @GET("business/certificate/common/audit/detail")
    Observable<ResBean<ReviewDetailVo>> checkReviewDetail(@QueryMap Map<String, Object> queryMap);

    //申请开通服务权限
    @POST("business/srvpkg/svs/my/open/create")
    Observable<ResBean<Integer>> openServicePermission(@Body RequestBody body);

    //服务权限列表
    @GET("business/srvpkg/svs/my/list")
    Observable<ResBean<List<ServicePermissionVo>>> servicePermission();

    //查询服务权限详情
    @GET("business/srvpkg/svs/my/open/detail")
    Observable<ResBean<ServicePermissionDetailVo>> servicePermissionDetail(@QueryMap Map<String, Object> queryMap);

    //创建病历
    @POST("business/phrmed/med/mroup/create")
    Observable<ResBean<Integer>> createWriteCast(@Body RequestBody body);

    //查询病历详情
    @GET("business/phrmed/person/new/edition/med/mroup/detail/")
    Observable<ResBean<WriteCastDetailsEntity>> getWriteCastDetails(@Query("idPerform") String idPerform);
}
