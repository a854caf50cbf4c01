/*
 * Central table of server locations for the app. The static initializer picks one API base address
 * from the build flags in ProjectConfig and derives three web-page address templates from it.
 * Static helper methods build web-page addresses on each call, most with a millisecond timestamp
 * parameter. Nested interfaces hold host-less endpoint paths grouped by feature, a few full page
 * addresses, and request parameter names. Values set in the static block are fixed once the class
 * initializes, while the helper methods check ProjectConfig again on every call.
 */
package com.fentedex.common.http;

import com.fentedex.common.ProjectConfig;

/**
 * Holds only static members and keeps no per-instance state, so every value is read through the
 * class name.
 */
public class HttpInterface {
    //开发地址
    public static final String DEVELOP_URL = "http://ih-fat.devhost.example/";
    //测试地址
    public static final String TEST_URL = "http://ih-uat.devhost.example/";
    //pre预生产地址
    public static final String PRE_URL = "https://srv.apihost.example/";
    //正式地址
    public static final String RELEASE_URL = "https://srv.apihost.example/";

    //预生产地址
    public static final String PRE_BLUETOOTH = "hyper.apihost.example";
    //正式地址
    public static final String RELEASE_BLUETOOTH = "hyper.apihost.example";

    /**
     * Base of the release-mode page templates in the static block; those templates append a query
     * and a '#' route directly to this address.
     */
    public static final String CDN_BASE_URL = "https://cdn.h5host.example/1.0WeChatH5/H5_normal_page/index.html";

    /**
     * Ends with a slash so getProtoUrl, getScreenHelpUrl and the Login links can append a tenant
     * segment or a file name directly.
     */
    public static final String PROTO_URL = "https://cdn.h5host.example/protolib/";

    public static final String BLOOD_PRESSURE_REGULATION = "https://cdn.h5host.example/bloodPressureRegulation/bloodPressureRegulation.html";

    //人脸识别使用协议
    public static final String FACE_AGREEMENT = "https://cdn.h5host.example/agreement/rlsb/index.html";
    //网络地址
    public static final String BASE_URL;

    //问诊地址
    public static final String INQUIRY_QUESTION_URL_SERVICE;

    //填写问诊地址
    public static final String INPUT_INQUIRY_QUESTION_URL_SERVICE;

    //病历详情地址
    public static final String MEDICAL_RECORD;


    static {
        // The chain is checked in a fixed order: dev, then test, then pre. The release address is
        // the fallback when none of the three flags is set, and the first true flag wins if more
        // than one holds.
        String baseUrl;
        if (ProjectConfig.isDev()) {
            baseUrl = DEVELOP_URL;
        } else if (ProjectConfig.isTest()) {
            baseUrl = TEST_URL;
        } else if (ProjectConfig.isPre()) {
            baseUrl = PRE_URL;
        } else {
            baseUrl = RELEASE_URL;
        }
        // Assigned through a local because a blank final static field must be set exactly once in
        // the initializer. The templates below read it, so this assignment has to come first.
        BASE_URL = baseUrl;
        // Each template checks isRelease on its own rather than reusing the chain above: release
        // uses the CDN page, and any other mode uses BASE_URL plus the h5_customer path.
        // Everything after '#' is the page route and its type parameter, and the angle-bracket
        // tokens stay in the string because nothing here fills them in. Example in test mode: the
        // test base, then
        // h5_customer/?initNative=1/#/pages/beforeQuest/diagnosisQuest?type=1&cdCrt1=<cdCrt1>.
        INQUIRY_QUESTION_URL_SERVICE = ProjectConfig.isRelease() ? CDN_BASE_URL + "?initNative=1/#/pages/beforeQuest/diagnosisQuest?type=1&cdCrt1=<cdCrt1>" : BASE_URL + "h5_customer/?initNative=1/#/pages/beforeQuest/diagnosisQuest?type=1&cdCrt1=<cdCrt1>";
        // Same page and route as the template above but with type=2 and an idQueUser token, so the
        // two strings differ only inside the route part.
        INPUT_INQUIRY_QUESTION_URL_SERVICE = ProjectConfig.isRelease() ? CDN_BASE_URL + "?initNative=1/#/pages/beforeQuest/diagnosisQuest?type=2&idQueUser=<idQueUser>" : BASE_URL + "h5_customer/?initNative=1/#/pages/beforeQuest/diagnosisQuest?type=2&idQueUser=<idQueUser>";
        // Targets the medical-details route with an idPerform token; its base is chosen by the
        // same isRelease test as the other two templates.
        MEDICAL_RECORD = ProjectConfig.isRelease() ? CDN_BASE_URL + "?initNative=1/#/pages/medicalDetails/medicalDetails?type=1&idPerform=<idPerform>" : BASE_URL + "h5_customer/?initNative=1/#/pages/medicalDetails/medicalDetails?type=1&idPerform=<idPerform>";

    }

    /**
     * Builds a per-tenant document address: PROTO_URL, then the APP_LESSEE_USER segment, then the
     * name with .html. Example: protoName userAgreement gives PROTO_URL + tenant +
     * /userAgreement.html?time= followed by the current milliseconds, so two calls a millisecond
     * apart return different strings.
     */
    public static String getProtoUrl(String protoName) {
        return PROTO_URL + ProjectConfig.APP_LESSEE_USER + "/" + protoName + ".html?time=" + System.currentTimeMillis();
    }

    /**
     * Unlike the static templates, the choice between the release and test host is made on every
     * call. The code parameter receives the current time in milliseconds, not a value from the
     * caller, and from=app follows it.
     */
    public static String getScreenUrl() {
        String url;
        if (ProjectConfig.isRelease()) {
            url = "http://cdn.h5host.example/h5/questionnaire/index.html?code=";
        } else {
            url = "http://test.cdn.h5host.example/h5/questionnaire/index.html?code=";
        }

        return url + System.currentTimeMillis() + "&from=app";
    }

    /**
     * Returns a bare page address with no query. getScreenReportUrl relies on that when it starts
     * its own query with '?'.
     */
    public static String getScreenReport() {
        String url;
        if (ProjectConfig.isRelease()) {
            url = "https://cdn.h5host.example/h5/GXYsecondary/GXYsecondary.html";
        } else {
            url = "https://test.cdn.h5host.example/h5/GXYsecondary/GXYsecondary.html";
        }
        return url;
    }

    /**
     * Bare address shared by the three evaluation helpers below. Each of them starts its query
     * with '?', relying on this address having none.
     */
    public static String getBpReportUrl() {
        String url;
        if (ProjectConfig.isRelease()) {
            url = "https://cdn.h5host.example/cdqih5/InspectionCheck.html";
        } else {
            url = "https://test.cdn.h5host.example/cdqih5/InspectionCheck.html";
        }
        return url;
    }

    /**
     * Order matters here: the query must come before the '#' route, because anything after '#' is
     * the fragment, which the page's router reads and which is not sent as query. Example with
     * isAdd true: base?from=app&synType=add&rand=<millis>#/evaluationEdit. With isAdd false,
     * synType is edit.
     */
    public static String getComprehensiveEvaluate(boolean isAdd) {
        String url = getBpReportUrl();
        url += "?from=app";
        url += "&synType=" + (isAdd ? "add" : "edit");
        url += "&rand=" + System.currentTimeMillis();
        url += "#/evaluationEdit";
        return url;
    }

    /**
     * Same base and query shape as getComprehensiveEvaluate but without synType, and routed to the
     * report view.
     */
    public static String getComprehensiveEvaluateDetail() {
        return getBpReportUrl() + "?from=app&rand=" + System.currentTimeMillis() + "#/CDQIEvaluationReport";
    }

    /**
     * Carries no route fragment, so the page opens at its default view.
     */
    public static String getAssessmentReport() {
        return getBpReportUrl() + "?from=app&rand=" + System.currentTimeMillis();
    }

    /**
     * As in getScreenUrl, code carries the current milliseconds rather than a report identifier
     * supplied by the caller.
     */
    public static String getScreenReportUrl() {
        return getScreenReport() + "?code=" + System.currentTimeMillis() + "&from=app";
    }

    /**
     * Uses PROTO_URL directly, without the tenant segment that getProtoUrl inserts.
     */
    public static String getScreenHelpUrl() {
        return PROTO_URL + "screeningHelp.html?tempTime=" + System.currentTimeMillis();
    }

    /**
     * The entries here carry no host, apart from PRIVACY and SERVICE_AGREEMENT, which are full
     * addresses built from PROTO_URL.
     */
    public interface Login {

        String LOGIN = "basedata/usercenter/login";//登录
        String CHECK_CODE = "basedata/usercenter/comm/sms/check/detail";//检查验证码是否正确
        String REGISTER = "basedata/usercenter/register";//注册
        String CHANGE_PHONE = "basedata/usercenter/phone/update";//更换手机号
        String SENDCODE = "basedata/usercenter/comm/sms/query";//发送验证码
        String PHOTO_CODE = "basedata/usercenter/comm/imgcode/query";//发送到达上限次数发送图片验证码
        String FORGET_PWD = "basedata/usercenter/pwd/forget/update";//忘记密码
        String SET_PWD = "basedata/usercenter/pwd/set/update";//设置密码
        String MODIFY_PWD = "basedata/usercenter/pwd/update";//修改密码
        String LOGINOUT = "basedata/usercenter/logout";//退出登录
        /**
         * Interface fields are implicitly static and final, so these two are computed once when
         * the interface initializes. Unlike getProtoUrl, they carry no timestamp and add a d
         * segment before the file name.
         */
        String PRIVACY = PROTO_URL + ProjectConfig.APP_LESSEE_USER + "/d/privacyAgreement.html";
        String SERVICE_AGREEMENT = PROTO_URL + ProjectConfig.APP_LESSEE_USER + "/d/userAgreement.html";
    }

    public interface Auth {
        String USER_AUTHENTICATION = "business/certificate/young/realname/detail";//人脸识别信息
    }

    public interface TencentFace {
        String GET_FACE_DATA = "business/srvequity/face/verification";//获取人脸识别数据
        String UPDATE_FACE_TIME = "/business/srvequity/face/verification/success";//人脸识别成功后更新
    }

    /**
     * Paths split by the plan and task segments; every entry here is host-less.
     */
    public interface FollowUp {
        String FOLLOW_UP_ADD = "business/followup/plan/create";//新增随访
        String FOLLOW_UP_DEL = "business/followup/plan/del/or/ter";//删除或终止随访
        String UPDATE_CIRCLE = "business/followup/plan/update/period";//修改随访周期

        String TASK_CIRCLE_DATE = "business/followup/task/monthly/date";//根据随访计划id查询随访任务有出现日期的月份
        String BIZ_SD_DATA = "business/base/dyn/biz/sd/data";//随访记录的业务字典项
        String FOLLOW_UP_PAUSE = "business/followup/plan/sus/or/open";//暂停/开启随访
        String FOLLOW_UP_DETAIL = "business/followup/plan/detail";//查询随访任务,按照完成状态归类
        String FOLLOW_UP_LIST = "business/followup/plan/list";//查询某用户随访任务
        String FOLLOW_UP_LEGACY = "business/followup/task/legacy/list";//查询某用户遗留的随访任务
        String FOLLOW_UP_TASK = "/business/followup/task/within/date";  //查询随访任务详情
        String CANCEL_TASK = "business/followup/task/cancel";   //取消随访
        String UPDATE_TASK_DATE = "business/followup/task/update/plan/date";    //修改随访时间
        /**
         * These two history lists differ only in the task versus plan segment of the path.
         */
        String FOLLOW_RECORD_HISTORY = "business/followup/task/history/list";   //随访任务记录
        String FOLLOW_UP_HISTORY = "/business/followup/plan/history/list";
    }

    /**
     * Holds one full address, BLOOD_PRESSURE_REPORT; every other entry in this group is a
     * host-less path.
     */
    public interface Patient {//我的患者
        String GROUP_SEND_MSG = "basedata/message/im/batchsend/create";//群发消息

        String MY_RIGHT = "business/srvequity/list";//我的服务列表

        String EXCHANGE_RIGHTS = "business/srvequity/exchange/create";//兑换权益

        String QUERY_RECIPE_STATE = "business/srvequity/med/pres/complete/state";//查询患者处方信息

        String CHECK_STATE = "business/srvequity/performrecord/state";//查询患者的消息状态
        String QUERY_PROJECT_LIST = "basedata/tenant/proj/query/list";//查询医院开通项目
        String IM_HISTORY_MSG_ORDERID = "basedata/message/im/order/history/list";//根据订单id查询IM聊天记录
        String CHECK_SCREEN_APPLY = "business/base/meet/detail";   //查询筛查申请
        String ADD_SCREEN_APPLY = "business/base/meet/create";   //筛查同意
        String UPDATE_SCREEN_APPLY = "business/base/meet/update";   //筛查拒绝，停止随访
        String ADD_SCREEN_PERSON = "business/patientmanage/baseinfo/register/create";//添加筛查人员

        String INQUIRY_LIST_WAIT_ONGOING = "business/srvequity/inquiry/list";//问诊列表，未开始和进行中
        String INQUIRY_LIST_ONGOING = "business/srvequity/inquiring/list";//问诊列表，进行中
        String INQUIRY_LIST_END = "business/srvequity/inquiry/finish/list";//问诊列表，结束

        String CONSULT_DETAIL_TW = "business/srvequity/consulting/information/detail";//图文详情

        String BASE_LINE_TABLE_LIST = "business/base/dyn/my/list";//患者基本信息表，年龄、血压
        String CHECK_REPORT = "business/healthrecord/disease/rec/list";//检查报告
        /**
         * Same path as CHECK_REPORT above, so both names reach one endpoint, and editing one
         * leaves the other unchanged.
         */
        String COURSE_RECORD = "business/healthrecord/disease/rec/list";//病程记录列表
        String ADD_COURSE = "business/healthrecord/disease/rec/create";//添加病程记录
        String DEL_COURSE = "business/healthrecord/disease/rec/delete";//删除病程记录
        String UPDATE_COURSE = "business/healthrecord/disease/rec/update";//修改病程记录

        String CLINICAL_RECEPTION = "business/srvequity/receive/diagnosis";//接诊
        String IM_HISTORY_MSG_ID = "basedata/message/im/chat/history/list";//im聊天记录
        String WITHDRAW_MESSAGE = "basedata/message/im/record/delete";//撤回消息
        String REFUSE_EXAMINE = "business/srvequity/refuse/diagnosis";//拒绝诊查
        String RETURN_DIAGNOSIS = "business/srvequity/retreat/diagnosis";//退诊
        String CHECK_VISIT_AND_PRESCRIBE_STATE = "/business/phrmed/med/mroup/check";//添加病历前,检查是否已诊和已处方
        String PRES_URL = "business/phrmed/pres/url/detail";//查询推送处方
        String MEDIC_CERTIFICATION = "business/medicplan/record/home";//开通服药记录的家庭
        String SEARCH_MEDIC = "business/medicplan/medicine/v1/list";//搜索药品
        String MEDIC_PLAN_LIST_ALL = "business/medicplan/remind/all/list";//服药提醒列表
        String STOP_MEDIC_PLAN = "business/medicplan/remind/display";//暂停服药提醒
        String DEL_MEDIC_PLAN = "business/medicplan/remind/delete";//删除服药提醒
        String SAVE_MEDIC = "business/medicplan/remind/save";//添加服药计划
        String EDIT_MEDIC = "business/medicplan/remind/update";//编辑服药计划
        String SUGGEST_LIST = "business/patientmanage/suggest/list";//获取科室列表
        String END_INTERROGATION = "business/srvequity/end/diagnosis";//结束问诊
        String ADD_LABEL = "business/patientmanage/label/create";//添加患者标签

        String QUERY_LABEL_LIST = "business/patientmanage/label/querylist";//标签列表
        String UPDATE_LABEL = "business/patientmanage/label/update";//修改标签
        String DEL_LABEL = "business/patientmanage/label/delete";//删除标签
        String QUERY_LABEL_DETAILS = "business/patientmanage/label/getlabel";//查询标签颜色
        String QUERY_PAT_LABEL_LIST = "business/patientmanage/label/findlabel";//标签列表（手表）

        String SEARCH_APPLY_SCREEN = "business/patientmanage/screen/v2/list";//筛查申请搜索（手表）
        String SEARCH_ALL_SCREEN = "business/patientmanage/screen/list";//筛查申请搜索
        String SEARCH_ORG_SCREEN = "business/patientmanage/screen/hospital/list";//筛查信息--患者服务记录/配置权益用，可查询所有机构允许的权益
        String REPORT_EMP_CREATE = "business/patientmanage/relations/reportemp/create";//手表申请筛查
        String PATIENT_LIST = "business/patientmanage/relations/reportrelation/list";
        String PATIENT_ADD_SAVE = "business/patientmanage/relations/reportrelation/create";
        String PATIENT_QUERY_PATIENT = "business/patientmanage/patient/detail";
        String PATIENT_QUERY_PATIENT_DETAILS = "business/patientmanage/patient/baseinfo4doc/detail";
        String PATIENT_FORCED_UPDATE = "business/patientmanage/relations/reportrelation/delete/create";
        String PATIENT_MODIFY_INFO = "business/patientmanage/baseinfo/update";
        String PATIENT_DEL_PAT = "business/patientmanage/relations/reportrelation/delete";
        String QUERY_INFORMED_CONSENT = "business/patientmanage/relations/informed/detail";
        String PAT_SET_LABEL = "business/patientmanage/label/modify";

        /**
         * A full page address, not a path, unlike the report list and create entries that follow.
         */
        String BLOOD_PRESSURE_REPORT = "http://cdn.h5host.example/YSDBloodReportNew.html";
        String BLOOD_PRESSURE_REPORT_LIST = "business/healthrecord/bloodpressure/report/list";
        String CREATE_BLOOD_PRESSURE_REPORT = "business/healthrecord/bloodpressure/report/create";
        /**
         * 筛查筛查主页
         */
        String SCREENING_HOME = "business/patientmanage/screen/queryscreenreportcountbyidemp";//筛查主页
        String SCREENING_SUGGEST_LIST = "business/patientmanage/suggestView/list";//常规建议
        String SAVE_PAT_PROJECT = "business/patientmanage/relations/proj/create";
        String SCREEN_HISTORY_REPORT = "business/patientmanage/screen/queryscreenreportlist";
        String PATIENT_BP_RECORD = "business/healthrecord/bloodpressure/doc/all/list";//血压记录
        String BP_RULES = "business/healthrecord/bloodpressure/doc/rule/detail";//血压规则
        String PATIENT_BP_TREND_CHART = "business/healthrecord/bloodpressure/doc/dayavg/list";//日血压趋势图
        String PATIENT_BP_TREND_CHART_WEEK_MONTH = "business/healthrecord/bloodpressure/doc/avg/list";//周-月血压趋势图
        String PATIENT_BS_RECORD = "business/healthrecord/bloodsuger/doc/journal/list";//血糖记录
        String PATIENT_BS_TREND_CHART_DAY = "business/healthrecord/bloodsuger/doc/trend/list";//血糖趋势图
        String PATIENT_BS_TREND_CHART_WEEK_MONTH = "business/healthrecord/bloodsuger/doc/avg/list";//血周-月糖趋势图

        //获取推荐项目列表
        String GET_RECOMMEND_LIST = "business/srvpkg/svs/reco/list";
    }

    public interface Me {
        String AUDIT_CREATE = "business/certificate/manage/audit/req/0102/create";
        String AVATOR_CREATE = "business/certificate/manage/audit/req/06/create";
        String USER_INFO_UPDATE = "business/empmanage/baseinfo/update";
        String USER_INFO_CREATE = "business/empmanage/baseinfo/create";
        String SELECT_AUDIT_DETAIL = "business/empmanage/doctorAndAvatorAudit/detail";
        String QUERY_BY_CD_REGN = "basedata/dictionary/hospital/querybycdregn";
        String QUERY_HOSPITAL_BY_NAME = "basedata/dictionary/hospital/queryhospitalbyname";
        String ACCOUNT_DETAIL = "business/wallet/inex/detail/list"; //账户明细
        String ACCOUNT_MONTH_LIST = "business/wallet/inex/group/ex/list";//月账户列表
        String ACCOUNT_BALANCE = "business/wallet/balance";//账户余额
        String SET_TRANSACTION_PWD = "business/wallet/drawapply/update";//设置交易密码
        String APPLY_FOR_WITHDRAWAL = "business/wallet/drawapply/create";//申请提现
        String APPLY_FOR_WITHDRAWAL_PRE = "business/wallet/drawapply/prehandle/detail";//提现单前处理
        String BIND_BANKCARD = "business/wallet/bank/card/bind";//绑定银行卡
        String UNBIND_BANKCARD = "business/wallet/bank/card/unbind";//解绑银行卡
        String ACCOUNT_BANKCARD_LIST = "business/wallet/bank/card/list";//绑定银行卡列表
        String WITHDRAWAL_RULE = "business/wallet/drawapply/rules/detail";//提现规则
        /**
         * Full page address rather than a host-less path like its neighbours.
         */
        String WITHDRAWAL_INSTRUCTION = "https://cdn.h5host.example/explain/txsm.html";//提现说明服务地址
        String WITHDRAWAL_STATUS = "business/wallet/drawapply/status/detail";//提现状态
    }

    public interface Msg {
        String TYPE_MSG_LIST = "basedata/message/stationnews/list";//系统消息
        String SYS_MSG_CLASSIFY = "basedata/message/bizca/list";//系统消息分类
        String SYS_MSG_COUNT = "basedata/message/stationnews/bizca/count";//消息未读条数
        /**
         * Differs from SYS_MSG_COUNT only by lacking the bizca segment.
         */
        String SYS_MSG_ALL_COUNT = "basedata/message/stationnews/count";//消息未读条数
        String SYS_MSG_READ_ALL = "basedata/message/stationnews/all/update";//消息全部已读

        String PAC_DOC_LIST = "business/srvequity/doctor/patient/interaction";//医生患者聊天列表
    }

    public interface Prescribe {
        String ADD_DIAGNOSE = "business/phrmed/med/diag/create";//添加诊断
        String DELETE_DIAGNOSE = "business/phrmed/med/diag/delete";//删除诊断
        String UPDATE_DIAGNOSE = "business/phrmed/med/diag/update";//修改诊断
        String SEARCH_DIAGNOSE = "basedata/dictionary/disease/list";//搜索诊断
        /**
         * Distinct from Patient.SEARCH_MEDIC, which holds the v1 path under the same name, so the
         * two groups reach different endpoints.
         */
        String SEARCH_MEDIC = "business/medicplan/medicine/v2/list"; //搜索药品
        String OPEN_RECORD = "business/phrmed/person/med/mroup/create";//开通处方
        String SERVICE_PERMISSION = "business/srvpkg/svs/my/list";//服务权益列表
        String OPEN_SERVICE_PERMISSION = "business/srvpkg/svs/my/open/create";//开通服务权益
        String SERVICE_PERMISSION_DETAIL = "business/srvpkg/svs/my/open/detail";//开通服务权益详情
        String SAVE_WRITE_CASE = "business/base/param/memo/save";//保存书写备勿录
        String UPDATE_WRITE_CASE = "business/base/param/memo/update";//修改用户备勿录
        String DELETE_WRITE_CASE = "business/base/param/memo/delete";//删除用户备勿录
        String QUERY_WRITE_CASE = "business/base/param/memo/query";//查询用户备忘录
        String QUERY_WRITE_CASE_PAGE = "/business/base/param/memo/page";    //分页查询书写备忘录
        String ADD_DOCTORS_ORDER = "business/phrmed/ord/pres/create";//添加医嘱
        String UPDATE_DOCTORS_ORDER = "business/phrmed/ord/pres/update";//修改医嘱
        String DEL_DOCTORS_ORDER = "business/phrmed/ord/pres/delete";//删除医嘱
        String DOCTORS_ORDER_SIGN = "/business/phrmed/ord/pres/sign/rationalUse/create";//医嘱签字
        String BACK_DOCTORS_ORDER_SIGN = "business/phrmed/ord/pres/sign/rationalUse/callback/create";//撤回医嘱签字
        /**
         * Ends with a slash, unlike its neighbours, so any segment appended to it needs no
         * separator of its own.
         */
        String WRITE_CASE_DETAILS = "business/phrmed/person/new/edition/med/mroup/detail/";//病历书写详情
        String WRITE_CASE_CREATE = "business/phrmed/med/mroup/create";//创建病历书写信息
        String CHECK_PRESCRIBE_DETAIL = "business/phrmed/med/pres/detail";//查询处方详情
        String CHECK_REVIEW_DETAIL = "business/certificate/common/audit/detail";//查询信息审核详情
        String CHECK_RECORD_DETAIL = "business/phrmed/person/med/mroup/detail";
        String APPLAY_RECORD = "business/certificate/manage/audit/req/12/create";
        String UPDATE_USER_WRITE_CASE = "/business/base/param/memo/updateCount";  //更新书写备录引用次数
        String HISTORY_PRECSCRIBE = "business/phrmed/pat/med/pres/list";  //查询完成处方的处方编号
    }

    public interface Dictionary {
        String DICTIONARY_URL = "basedata/dictionary/business/item/bathbycds/list";//查询基础字典项
    }

    public interface Equipment {
        String BLOOD_LIST = "business/equipment/list";//设备列表
        String BLOOD_BINDING = "business/equipment/bind/create";//绑定设备
        String BLOOD_BINDING_STATES = "business/equipment/bindstatus/detail";//查询绑定设备的状态
        String BLOOD_MY_BINDING = "business/equipment/bind/list";//我的绑定列表
        String BLOOD_UN_BINDING = "business/equipment/bind/delete";//解绑设备
    }

    /**
     * File-storage token paths, split into private and public variants, plus one path that
     * exchanges a private token for an address.
     */
    public interface QiNiu {
        String PRIVATE_TOKEN = "basedata/file/token/pri";//私有云token
        String PUBLIC_TOKEN = "basedata/file/token/pub";//公有云token
        String PRIVATE_URL_CONVERSION = "basedata/file/url/exchange";//私有云token转换成url
    }


    /**
     * GET_LOVE_RECOMMEND holds the same path as Patient.GET_RECOMMEND_LIST, so the two names reach
     * one endpoint and must be edited together to stay in step.
     */
    public interface Home {
        String HOME_CONF = "basedata/appconf/app/conf/detail";//首页配置
        String CHECK_UPDATE = "basedata/appconf/app/ver/detail";//检查更新
        String HOME_PAGE_DETAIL = "business/empmanage/homepage/detail";//首页内容
        /**
         * HOME_EDU_LIST and SERVICE_PACKAGE_DETAILS_H5 are full addresses; the other entries in
         * this group are host-less paths.
         */
        String HOME_EDU_LIST = "https://srv.apihost.example/gxyedu/index/eduList";//横向科普列表

        String IM_INFO_DETAIL = "/business/patientmanage/iminfo/detail";//查询IM升级信息

        String QUERY_ORG_FOR_APP = "basedata/org/app/queryorgforapp";//根据机构id查询相关机构信息
        //查询平台展示信息列表（爱心帮扶推荐列表）

        String GET_LOVE_RECOMMEND = "business/srvpkg/svs/reco/list";
        //查询爱心帮扶详情
        String GET_LOVE_RECOMMEND_DETAILS = "/business/srvpkg/svs/reco/detail";


        String QUERY_SELF_ORGEMP = "business/empmanage/orgemp/queryselforgemp";  //获取患者建档人信息
        String SERVICE_PACKAGE_DETAILS_H5 = "https://cdn.h5host.example/filialObedienceSP/filialObedienceSP.html";  //服务包h5页

        String STANDARD_MEASUREMENT_LIST = "business/healthrecord/standardmeasurement/list";
        String STANDARD_MEASUREMENT_CREATE = "business/healthrecord/standardmeasurement/message/send/create";

        String SCAN_LOGIN = "basedata/usercenter/scanQrCode/query";//扫码登录接口
        String DOC_QR_CODE = "/business/empmanage/orcode/detail";    //查询医生二维码
    }

    /**
     * A base separate from BASE_URL that ProjectConfig does not switch, so it stays the same in
     * every mode.
     */
    public interface Edu {//健康教育地址
        String BASE_EDU_URL = "http://educ.apihost.example/gxyedu/";
    }

    /**
     * The string values, not the constant names, are the keys that get sent. For example, NEW_PWD
     * sends newPsd and OLD_PWD sends originPsd.
     */
    public interface ParamKeys {
        //登录
        String ACCOUNT = "account";
        String TYPE = "type";
        String PWD = "pwd";
        String CODE = "code";
        String SIGN_App = "signApp";
        String IMAGECODE = "imgcode";
        String PHONE = "phone";
        String VERNO = "verNo";
        String RNOTE = "rnote";
        String USERPROTECD = "userProteCD";
        String INSTR = "instr";
        String ID_EMP = "idEmp";
        String NEW_PWD = "newPsd";
        String OLD_PWD = "originPsd";
        String SD_MEDIC_CHANNEL = "sdMedicineChannel";
        String ID_SVSETRIGHTS = "idSvsetRights";
        String CDQUITY = "cdQuity";
        String ID_PERN = "idPern";
        String CURRENT_PAGE = "currentPage";
        String PAGE_SIZE = "pageSize";
        String FG_DIS = "fgDis";
        String SD_PLAT = "sdPlat";
        String ID_MEDIC_REMIND = "idMedicRemind";

        /**
         * Sends curVer, a different key from VERNO's verNo above.
         */
        String CURRENT_VER = "curVer";
    }

}
