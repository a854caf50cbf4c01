/*
 * Retrofit interface for the home screen's server calls. Each method returns an RxJava Observable
 * that emits the server's ResBean wrapper around the typed payload, and no request is sent until
 * it is subscribed. Paths without a leading slash resolve against the base URL's path, while those
 * with one resolve against its host root. getHomeEduList uses a full URL, which bypasses the base
 * URL entirely.
 */
package com.fentedex.moudle_home.api;

import com.fentedex.common.bean.LoveRecommendEntity;
import com.fentedex.common.bean.ProjectListVo;
import com.fentedex.moudle_home.entity.DoctorTeamEntity;
import com.fentedex.moudle_home.entity.EduArticleEntity;
import com.fentedex.moudle_home.entity.HomeConfigEntity;
import com.fentedex.moudle_home.entity.HomeInfoEntity;
import com.fentedex.moudle_home.entity.LoveRecommendDetailsEntity;
import com.fentedex.moudle_home.entity.MeasureRemindResultEntity;
import com.fentedex.moudle_home.entity.Scan2LoginVo;
import com.fentedex.moudle_home.entity.StandardMeasurementVo;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HomeApiService {

    /**
     * Sends sceneStr as a query parameter, and the payload comes back as a plain string.
     */
    @GET("/business/empmanage/orcode/detail")
    Observable<ResBean<String>> getDocQrCode(@Query("sceneStr")String sceneStr);

    //业务模块配置接口
    @GET("basedata/appconf/app/conf/detail")
    Observable<ResBean<HomeConfigEntity>> getHomeConfig(@QueryMap Map<String, String> param);

    //首页信息
    @GET("business/empmanage/homepage/detail")
    Observable<ResBean<HomeInfoEntity>> getHomeInfo();

    /**
     * Same endpoint as the no-argument overload with an extra tag query parameter; Retrofit leaves
     * out the parameter when tag is null.
     */
    @GET("business/empmanage/homepage/detail")
    Observable<ResBean<HomeInfoEntity>> getHomeInfo(@Query("tag") String tag);

    //首页 爱心推荐 列表
    @GET("business/srvpkg/svs/reco/list")
    Observable<ResBean<LoveRecommendEntity>> getLoveRecommendList(@QueryMap Map<String, Object> params);

    //爱心推荐详情
    @GET("/business/srvpkg/svs/reco/detail")
    Observable<ResBean<LoveRecommendDetailsEntity>> getLoveRecommendDetails(@Query("idSvs") String idSvs);

    //首页的教育学院
    @GET("https://srv.clinic.example/edu/index/eduList")
    Observable<ResBean<List<EduArticleEntity>>> getHomeEduList();

    //获取项目列表
    @GET("basedata/tenant/proj/query/list")
    Observable<ResBean<List<ProjectListVo>>> queryProjectList(@Query("cdRule") String cdRule);

    /**
     * Each map entry becomes a query parameter, and Retrofit throws if a key or value is null.
     */
    @GET("business/empmanage/orgemp/queryselforgemp")
    Observable<ResBean<List<DoctorTeamEntity.DoctorTeamSelfEntity>>> querySelfOrgemp(@QueryMap Map<String, String> params);

    /**
     * Map entries are sent as query parameters in the same way as querySelfOrgemp.
     */
    @GET("basedata/org/app/queryorgforapp")
    Observable<ResBean<DoctorTeamEntity>> queryOrgForApp(@QueryMap Map<String, String> params);

    /**
     * Sends the scanned QR code string as the qrCode parameter.
     */
    @GET("basedata/usercenter/scanQrCode/query")
    Observable<ResBean<Scan2LoginVo>> scanLogin(@Query("qrCode") String qrCode);

    //首页 首页-测量提醒
    @GET("business/healthrecord/standardmeasurement/list")
    Observable<ResBean<StandardMeasurementVo>> queryStandardMeasurementList(@QueryMap Map<String, Object> param);



    /***
     * 首页-测量提醒-查询最新消息
     */
    @GET("business/healthrecord/standardmeasurement/message/send/create")
    Observable<ResBean<MeasureRemindResultEntity>> queryStandardMeasurementCreate();

}
