/*
 * Declares the Retrofit HTTP contract the patient module uses to reach its backend. It covers
 * screening reports and search, patient labels, follow-up plans and tasks, visit records,
 * medication plans, doctor–patient relations, blood pressure and blood sugar records and trends,
 * IM history, consultations and service rights. Retrofit builds the implementation from the
 * annotations, and a request is sent only when the returned RxJava Observable is subscribed. Every
 * response is wrapped in ResBean, whose type argument tells the converter what to parse the
 * payload into. Inputs travel as URL query parameters (@Query, @QueryMap), as a Map serialized by
 * the Retrofit instance's converter, or as a RequestBody the caller has already built.
 */
package com.fentedex.moudle_patient.api;

import com.fentedex.common.bean.BloodPressureReportListEntity;
import com.fentedex.common.bean.LoveRecommendEntity;
import com.fentedex.common.bean.PrescribeDetailVo;
import com.fentedex.common.bean.ProjectListVo;
import com.fentedex.moudle_patient.base.CheckViPreStateEntity;
import com.fentedex.moudle_patient.bean.AcceptsVo;
import com.fentedex.moudle_patient.bean.AddPatSmartEntity;
import com.fentedex.moudle_patient.bean.AddScreenApplyVo;
import com.fentedex.moudle_patient.bean.BPRulesVo;
import com.fentedex.moudle_patient.bean.BizVo;
import com.fentedex.moudle_patient.bean.ConsultDetailsVo;
import com.fentedex.moudle_patient.bean.CourseRecordVo;
import com.fentedex.moudle_patient.bean.FollowRecordHistoryVo;
import com.fentedex.moudle_patient.bean.FollowUpDetailVo;
import com.fentedex.moudle_patient.bean.FollowUpHistoryVo;
import com.fentedex.moudle_patient.bean.FollowUpLegacyVo;
import com.fentedex.moudle_patient.bean.FollowUpTaskVo;
import com.fentedex.moudle_patient.bean.ImMsgInfoVo;
import com.fentedex.moudle_patient.bean.ImStatesVo;
import com.fentedex.moudle_patient.bean.InformedConsentVo;
import com.fentedex.moudle_patient.bean.InqioryEndVo;
import com.fentedex.moudle_patient.bean.LabelVo;
import com.fentedex.moudle_patient.bean.MedicPlanBeanNewVo;
import com.fentedex.moudle_patient.bean.MedicationRemindEntity;
import com.fentedex.moudle_patient.bean.MyRightsVo;
import com.fentedex.moudle_patient.bean.PatInquiryListVo;
import com.fentedex.moudle_patient.bean.PeripheryLabelVo;
import com.fentedex.moudle_patient.bean.PresUrlVo;
import com.fentedex.moudle_patient.bean.ScreenApplyDetailVo;
import com.fentedex.moudle_patient.bean.ScreenHistoryReportVo;
import com.fentedex.moudle_patient.bean.ScreenSuggestVo;
import com.fentedex.moudle_patient.bean.ScreeningHomeVo;
import com.fentedex.moudle_patient.bean.SearchMedicBean;
import com.fentedex.moudle_patient.bean.SearchScreenVo;
import com.fentedex.moudle_patient.bean.SmartRecommendVo;
import com.fentedex.moudle_patient.bean.TaskDateVo;
import com.fentedex.moudle_patient.bean.TemplateVo;
import com.fentedex.moudle_patient.model.bean.AddPatSuccessVo;
import com.fentedex.moudle_patient.model.bean.BPRecordNewDataVo;
import com.fentedex.moudle_patient.model.bean.BPTrendChartVo;
import com.fentedex.moudle_patient.model.bean.BSRecordDataVo;
import com.fentedex.moudle_patient.model.bean.BSTrendChartVo;
import com.fentedex.moudle_patient.model.bean.PatientDetailVo;
import com.fentedex.moudle_patient.model.bean.PatientVo;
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

public interface PatientApiService {
    //筛查
    @GET("business/patientmanage/screen/queryscreenreportlist")
    Observable<ResBean<ScreenHistoryReportVo>> screenHistoryReport(@QueryMap Map<String, Object> params);

    //筛查
    @GET("business/patientmanage/screen/queryscreenreportcountbyidemp")
    Observable<ResBean<ScreeningHomeVo>> screeningHome(@QueryMap Map<String, Object> params);

    //医生首页搜索患者
    @GET("business/patientmanage/screen/list")
    Observable<ResBean<SearchScreenVo>> searchScreen(@QueryMap Map<String, Object> params);

    //申请筛查统计列表
    @GET("business/patientmanage/screen/v2/list")
    Observable<ResBean<SearchScreenVo>> searchApplyScreen(@QueryMap Map<String, Object> params);

    //机构级别搜索患者
    @GET("business/patientmanage/screen/hospital/list")
    Observable<ResBean<SearchScreenVo>> searchOrgScreen(@QueryMap Map<String, Object> params);

    //报告筛查建议
    @POST("business/patientmanage/suggestView/list")
    Observable<ResBean<ScreenSuggestVo>> screenData(@Body RequestBody requestBody);

    /**
     * Creates a patient label. The Map body is serialized by the configured converter, so each key
     * becomes a top-level field of the request JSON, and any Object values are converted as the
     * converter sees fit. The created label comes back as a LabelVo, which lets the caller use the
     * server's copy, including any identifier it assigned, rather than the data it sent.
     */
    @POST("business/patientmanage/label/create")
    Observable<ResBean<LabelVo>> addLabel(@Body Map<String, Object> paramsMap);

    /**
     * Assigns labels to a patient through the "modify" path, which is distinct from "update"
     * below. The payload is typed as Object, so the converter maps it to no specific bean. Callers
     * can rely only on the ResBean wrapper itself, and anything they need from the result body has
     * to be read from a generic structure.
     */
    @POST("business/patientmanage/label/modify")
    Observable<ResBean<Object>> patSetLabel(@Body Map<String, Object> paramsMap);

    /**
     * Edits an existing label's own definition through the "update" path and returns the resulting
     * LabelVo. The Map body has the same shape rules as addLabel. Keeping this separate from
     * patSetLabel matters because calling the wrong one changes either a label itself or a
     * patient's label assignment.
     */
    @POST("business/patientmanage/label/update")
    Observable<ResBean<LabelVo>> upDateLabel(@Body Map<String, Object> paramsMap);

    //获取标签详情
    @GET("business/patientmanage/label/getlabel")
    Observable<ResBean<LabelVo>> queryLabeDetails(@Query("idLabel") String idLabel);

    //获取标签列表
    @GET("business/patientmanage/label/querylist")
    Observable<ResBean<List<PeripheryLabelVo>>> queryLabelList(@Query("fgStatis") String fgStatis);

    //获取标签列表
    @GET("business/patientmanage/label/findlabel")
    Observable<ResBean<List<PeripheryLabelVo>>> queryPatLabelList(@Query("idPern") String idPern);

    /**
     * Deletes a label with a GET request, so the label id travels in the URL query string as
     * "?idLabel=…" rather than in a body. If idLabel is null, Retrofit omits the parameter
     * entirely and the request reaches the server with no id. The payload is untyped, as with
     * patSetLabel, so the result is judged from the ResBean wrapper alone.
     */
    @GET("business/patientmanage/label/delete")
    Observable<ResBean<Object>> delLabel(@Query("idLabel") String idLabel);

    //查询知情同意书
    @GET("business/patientmanage/relations/informed/detail")
    Observable<ResBean<InformedConsentVo>> queryInformedConsent(@Query("idDocPernRel") String idDocPernRel);

    //修改患者隐私信息
    @POST("business/patientmanage/baseinfo/update")
    Observable<ResBean<Object>> getModifyInfo(@Body Map<String, String> paramsMap);

    //获取二维码
    @GET("/business/empmanage/orcode/detail")
    Observable<ResBean<String>> getDocQrCode(@Query("sceneStr") String sceneStr);

    //上传随访模板
    @POST("business/followup/plan/create")
    Observable<ResBean<Integer>> followUpAdd(@Body RequestBody requestBody);

    //获取随访任务
    @GET("/business/followup/task/within/date")
    Observable<ResBean<FollowUpTaskVo>> followUpTask(@QueryMap Map<String, Object> params);

    /**
     * 获取当月随访任务日期
     **/
    @GET("business/followup/task/monthly/date")
    Observable<ResBean<TaskDateVo>> followUpTaskDate(@QueryMap Map<String, Object> params);

    /**
     * 取消任务
     **/
    @POST("business/followup/task/cancel")
    Observable<ResBean<Integer>> cancelTask(@Body RequestBody requestBody);

    /**
     * 修改频率
     **/
    @POST("business/followup/plan/update/period")
    Observable<ResBean<Integer>> updateCircle(@Body RequestBody requestBody);

    /**
     * 修改随访日期
     **/
    @POST("business/followup/task/update/plan/date")
    Observable<ResBean<Integer>> updateTaskDate(@Body RequestBody requestBody);

    /**
     * 获取随访剩余任务详情
     **/
    @GET("business/followup/task/legacy/list")
    Observable<ResBean<FollowUpLegacyVo>> followUpLegacy(@QueryMap Map<String, Object> params);

    /**
     * 获取报告（月）
     **/
    @GET("business/healthrecord/disease/rec/list")
    Observable<ResBean<FollowUpLegacyVo>> checkReport(@QueryMap Map<String, Object> params);


    /**
     * 历史随访任务
     **/
    @GET("business/followup/task/history/list")
    Observable<ResBean<FollowRecordHistoryVo>> followRecordHistory(@QueryMap Map<String, Object> params);

    /**
     * 随访历史列表
     **/
    @GET("/business/followup/plan/history/list")
    Observable<ResBean<FollowUpHistoryVo>> followUpHistory(@QueryMap Map<String, Object> params);

    /**
     * 随访列表（仍在执行）
     **/
    @GET("business/followup/plan/list")
    Observable<ResBean<FollowUpHistoryVo>> followUpList(@QueryMap Map<String, Object> params);

    /**
     * 随访暂停
     **/
    @POST("business/followup/plan/sus/or/open")
    Observable<ResBean<Integer>> followUpPause(@Body RequestBody requestBody);

    /**
     * 随访终止
     **/
    @POST("business/followup/plan/del/or/ter")
    Observable<ResBean<Integer>> followUpdate(@Body RequestBody requestBody);

    /**
     * 随访详情
     **/
    @GET("business/followup/plan/detail")
    Observable<ResBean<FollowUpDetailVo>> followUpDetail(@QueryMap Map<String, Object> params);

    /**
     * 添加就诊记录
     **/
    @POST("business/healthrecord/disease/rec/create")
    Observable<ResBean<Integer>> addCourse(@Body RequestBody requestBody);

    //查询就诊记录
    @GET("business/healthrecord/disease/rec/list")
    Observable<ResBean<CourseRecordVo>> courseRecord(@QueryMap Map<String, Object> params);

    //修改就诊记录
    @POST("business/healthrecord/disease/rec/update")
    Observable<ResBean<Integer>> updateCourse(@Body RequestBody requestBody);

    //删除就诊记录
    @GET("business/healthrecord/disease/rec/delete")
    Observable<ResBean<Integer>> delCourse(@QueryMap Map<String, Object> params);

    //获取推荐列表
    @GET("business/srvpkg/svs/reco/list")
    Observable<ResBean<LoveRecommendEntity>> getRecommendList(@QueryMap Map<String, Object> params);

    //获取建议列表
    @GET("business/patientmanage/suggest/list")
    Observable<ResBean<SmartRecommendVo>> getSuggestList(@QueryMap Map<String, Object> params);

    //发送组消息
    @POST("basedata/message/im/batchsend/create")
    Observable<ResBean<Object>> getGroupSendMsg(@Body Map<String, Object> paramsMap);

    //保存用药信息
    @POST("business/medicplan/remind/save")
    Observable<ResBean<Object>> saveMedic(@Body RequestBody requestBody);

    //修改用药信息
    @POST("business/medicplan/remind/update")
    Observable<ResBean<Object>> editMedic(@Body RequestBody requestBody);

    //停止用药计划
    @POST("business/medicplan/remind/display")
    Observable<ResBean<Object>> stopMedicPlan(@Body RequestBody requestBody);

    //删除用药计划
    @POST("business/medicplan/remind/delete")
    Observable<ResBean<Object>> delMedicPlan(@Body RequestBody requestBody);

    //搜索药品
    @GET("business/medicplan/medicine/v1/list")
    Observable<ResBean<SearchMedicBean>> searchMedic(@QueryMap Map<String, String> paramsMap);

    //建立关注
    @POST("business/patientmanage/relations/proj/create")
    Observable<ResBean<Object>> saveProject(@Body Map<String, Object> paramsMap);

    //验证id
    @GET("business/patientmanage/patient/detail")
    Observable<ResBean<PatientVo>> queryPatientInfo(@Query("idtno") String idtno);

    //查询患者列表
    @GET("business/patientmanage/relations/reportrelation/list")
    Observable<ResBean<List<PatientVo>>> getPatientList(@Query("idEmp") String idEmp);

    //建立关系
    @POST("business/patientmanage/relations/reportrelation/create")
    Observable<ResBean<AddPatSuccessVo>> saveAddPatient(@Body Map<String, String> paramsMap);

    //删除关系强行建立
    @POST("business/patientmanage/relations/reportrelation/delete/create")
    Observable<ResBean<AddPatSuccessVo>> getForcedUpdate(@Body Map<String, String> paramsMap);

    //删除关系
    @POST("business/patientmanage/relations/reportrelation/delete")
    Observable<ResBean<Object>> getDelPat(@Query("idPern") String idPern);

    //查询患者详情
    @GET("business/patientmanage/patient/baseinfo4doc/detail")
    Observable<ResBean<PatientDetailVo>> getPatientDetails(@QueryMap Map<String, String> paramsMap);

    //血压详情 本月/本周
    @GET("business/healthrecord/bloodpressure/doc/all/list")
    Observable<ResBean<BPRecordNewDataVo>> getBPRecord(@QueryMap Map<String, Object> paramsMap);

    /**
     * Fetches the blood pressure rule settings for one patient, identified by idPern, and parses
     * them into BPRulesVo. Unlike the neighbouring record and trend calls, it takes only a single
     * query parameter, so no time range or paging applies to it.
     */
    @GET("business/healthrecord/bloodpressure/doc/rule/detail")
    Observable<ResBean<BPRulesVo>> getBPRules(@Query("idPern") String idPern);

    //血压趋势 日  /business/healthrecord/bloodpressure/doc/dayavg/list
    @GET("business/healthrecord/bloodpressure/doc/dayavg/list")
    Observable<ResBean<BPTrendChartVo>> getBPTrendChart(@QueryMap Map<String, String> paramsMap);

    //血压趋势 周/月 /business/healthrecord/bloodpressure/doc/avg/list
    @GET("business/healthrecord/bloodpressure/doc/avg/list")
    Observable<ResBean<List<BPTrendChartVo.DataBean>>> getBPTrendChartWeekMonth(@QueryMap Map<String, String> paramsMap);

    //生成血压报告
    @GET("business/healthrecord/bloodpressure/report/create")
    Observable<ResBean<BloodPressureReportListEntity.DhmtcPressureReportPagesBean.RecordsBean>> createBloodPressureReport(@QueryMap Map<String, Object> paramsMap);

    //血压报告列表
    @GET("business/healthrecord/bloodpressure/report/list")
    Observable<ResBean<BloodPressureReportListEntity>> getBloodPressureReportList(@QueryMap Map<String, Object> paramsMap);

    /**
     * Loads blood sugar journal entries for the doctor's view. The map holds only String values,
     * so numbers such as dates or page indexes must be converted to text by the caller before the
     * call. The response is a single BSRecordDataVo rather than a list, so any grouping or paging
     * of entries comes from the server's object.
     */
    @GET("business/healthrecord/bloodsuger/doc/journal/list")
    Observable<ResBean<BSRecordDataVo>> getBSRecord(@QueryMap Map<String, String> paramsMap);

    /**
     * Daily blood sugar trend. The payload is a plain List of BSTrendChartVo, one element per
     * point, whereas the daily blood pressure trend (getBPTrendChart) wraps its points inside one
     * BPTrendChartVo object. Chart code for the two measures therefore cannot treat the two
     * responses the same way.
     */
    @GET("business/healthrecord/bloodsuger/doc/trend/list")
    Observable<ResBean<List<BSTrendChartVo>>> getBSTrendChartDay(@QueryMap Map<String, String> paramsMap);

    /**
     * Weekly or monthly blood sugar averages. This uses a separate path from the daily trend but
     * returns the same List of BSTrendChartVo. The period is chosen only through the String values
     * in the map, since the method signature carries no separate period argument.
     */
    @GET("business/healthrecord/bloodsuger/doc/avg/list")
    Observable<ResBean<List<BSTrendChartVo>>> getBSTrendChartWeekMonth(@QueryMap Map<String, String> paramsMap);

    //查询IM聊天内容
    @POST("basedata/message/im/chat/history/list")
    Observable<ResBean<List<ImMsgInfoVo>>> getImHistoryMsgID(@Body Map<String, Object> paramsMap);

    //查询当前IM聊天内容
    @POST("basedata/message/im/order/history/list")
    Observable<ResBean<List<ImMsgInfoVo>>> getImHistoryMsgOrder(@Body Map<String, String> paramsMap);

    //消息撤回
    @GET("basedata/message/im/record/delete")
    Observable<ResBean<Object>> withdrawMessage(@QueryMap Map<String, String> paramsMap);

    //查询项目列表
    @GET("basedata/tenant/proj/query/list")
    Observable<ResBean<List<ProjectListVo>>> queryProjectList();

    /**
     * Loads the medication record summary for one patient from the "record/home" path into a
     * MedicationRemindEntity. Like the other String-keyed query maps, every parameter value must
     * be a non-null String. This call is separate from medicPlanList, which lists the remind plans
     * themselves from the "remind/all/list" path.
     */
    @GET("business/medicplan/record/home")
    Observable<ResBean<MedicationRemindEntity>> getMedicCertification(@QueryMap Map<String, String> paramsMap);

    //关注设备
    @POST("business/patientmanage/relations/reportemp/create")
    Observable<ResBean<AddPatSmartEntity>> addPatFromSmart(@Body RequestBody requestBody);

    //查询用药计划列表
    @GET("business/medicplan/remind/all/list")
    Observable<ResBean<MedicPlanBeanNewVo>> medicPlanList(@QueryMap Map<String, String> paramsMap);

    //查询处方详情
    @GET("business/phrmed/med/pres/detail")
    Observable<ResBean<PrescribeDetailVo>> prescribeDetail(@QueryMap Map<String, Object> paramsMap);

    //查询处方URL
    @GET("business/phrmed/pres/url/detail")
    Observable<ResBean<PresUrlVo>> getPresUrl(@QueryMap Map<String, String> paramsMap);

    //申请筛查
    @POST("business/base/meet/create")
    Observable<ResBean<AddScreenApplyVo>> addScreenApply(@Body RequestBody requestBody);

    //修改申请筛查
    @POST("business/base/meet/update")
    Observable<ResBean<AddScreenApplyVo>> updateScreenApply(@Body RequestBody requestBody);

    //查询申请筛查详情
    @GET("business/base/meet/detail")
    Observable<ResBean<ScreenApplyDetailVo>> checkScreenApply(@QueryMap Map<String, Object> paramsMap);

    //添加患者
    @POST("business/patientmanage/baseinfo/register/create")
    Observable<ResBean<String>> addScreenPerson(@Body RequestBody requestBody);

    //查询我的权益
    @GET("business/srvequity/list")
    Observable<ResBean<List<MyRightsVo>>> myRights(@QueryMap Map<String, String> paramsMap);

    //查询咨询列表待接诊
    @GET("business/srvequity/inquiry/list")
    Observable<ResBean<PatInquiryListVo>> inquiryListWaitOngoing(@QueryMap Map<String, String> paramsMap);

    //查询咨询列表已结束
    @GET("business/srvequity/inquiry/finish/list")
    Observable<ResBean<InqioryEndVo>> inquiryListEnd(@QueryMap Map<String, Object> paramsMap);

    //查询咨询列表进行中
    @GET("business/srvequity/inquiring/list")
    Observable<ResBean<List<PatInquiryListVo.ConsultingListBean>>> inquiryListOngoing(@Query("cdSv") String cdSv);

    //查询图文咨询详情
    @GET("business/srvequity/consulting/information/detail")
    Observable<ResBean<ConsultDetailsVo>> consultDetail(@Query("idPerform") String idPerform);

    //接受诊断
    @POST("business/srvequity/receive/diagnosis")
    Observable<ResBean<AcceptsVo>> clinicalReception(@Body Map<String, String> paramsMap);

    //拒绝诊断
    @POST("business/srvequity/refuse/diagnosis")
    Observable<ResBean<Object>> refuseExamine(@Body Map<String, String> paramsMap);

    //退回诊断
    @POST("business/srvequity/retreat/diagnosis")
    Observable<ResBean<Object>> returnDiagnosis(@Body Map<String, String> paramsMap);

    //结束会话
    @POST("business/srvequity/end/diagnosis")
    Observable<ResBean<Object>> endInterrogation(@Body Map<String, String> paramsMap);

    //模板
    @GET("business/base/dyn/my/list")
    Observable<ResBean<List<TemplateVo>>> baseLineTableList(@QueryMap Map<String, String> paramsMap);

    //查询会话状态
    @GET("business/srvequity/performrecord/state")
    Observable<ResBean<ImStatesVo>> getImCheckState(@Query("idPerform") String idPerform);

    //查询处方单状态
    @GET("business/srvequity/med/pres/complete/state")
    Observable<ResBean<Boolean>> queryRecipeState(@Query("idPerform") String idPerform);

    //查询当前是否存在诊结未填写处方
    @GET("/business/phrmed/med/mroup/check")
    Observable<ResBean<CheckViPreStateEntity>> checkVisitAndPrescribeState(@Query("idPerform") String idPerform);

    //兑换权益
    @GET("business/srvequity/exchange/create")
    Observable<ResBean<String>> exchangeRights(@QueryMap Map<String, String> paramsMap);

    //业务数据
    @GET("business/base/dyn/biz/sd/data")
    Observable<ResBean<List<BizVo>>> biz(@QueryMap Map<String, Object> params);
}
