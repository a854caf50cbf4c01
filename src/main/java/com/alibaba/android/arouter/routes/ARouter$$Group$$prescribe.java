/*
 * Registers the 24 routes of the prescribe group into the router's path-to-RouteMeta map. Every
 * route is an Activity under /prescribe/profile, built from its class, a lowercase copy of the
 * path, the group name prescribe and a map from parameter names to integer type codes. loadInto
 * only puts into the map it is given, holds no state and needs no call order, so repeating it
 * replaces entries with equal ones. Parameter maps are per route, so a shared name such as
 * idPerform is listed separately under each route that uses it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.prescribe.activity.AdjustDosageActivity;
import com.fentedex.prescribe.activity.AuthUploadDemoActivity;
import com.fentedex.prescribe.activity.DoctorEnjoinAnalysisActivity;
import com.fentedex.prescribe.activity.ElecPrescriptionActivity;
import com.fentedex.prescribe.activity.HistoryPrescribeActivity;
import com.fentedex.prescribe.activity.HospitalRecordActivity;
import com.fentedex.prescribe.activity.MedicRecordDetailActivity;
import com.fentedex.prescribe.activity.OpenChatActivity;
import com.fentedex.prescribe.activity.OpenMedicRecordActivity;
import com.fentedex.prescribe.activity.OpenPrescribeActivity;
import com.fentedex.prescribe.activity.PrescribeDetailActivity;
import com.fentedex.prescribe.activity.PrescribePermissionActivity;
import com.fentedex.prescribe.activity.RecordStatusActivity;
import com.fentedex.prescribe.activity.SearchDiagnoseActivity;
import com.fentedex.prescribe.activity.SearchMedicActivity;
import com.fentedex.prescribe.activity.ServiceIntructionActivity;
import com.fentedex.prescribe.activity.ServicePermissionActivity;
import com.fentedex.prescribe.activity.SettingCaActivity;
import com.fentedex.prescribe.activity.WriteAdviceActivity;
import com.fentedex.prescribe.activity.WriteCaseActivity;
import com.fentedex.prescribe.activity.WriteQuickActivity;
import com.fentedex.prescribe.activity.WriteQuickAddOrUpdateActivity;
import com.fentedex.prescribe.activity.WriteSelfStackActivity;
import com.fentedex.prescribe.activity.WriteSelfStackAddOrUpdateActivity;

import java.util.Map;

/**
 * Every key here begins with /prescribe, matching the group argument passed to each build call.
 */
public class ARouter$$Group$$prescribe implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Of the five parameters, item, idMedpres, content and idMedService share code 8 while
    // comeFrom has code 3. This one route therefore records two distinct type codes.
    atlas.put("/prescribe/profile/AdjustDosageActivity", RouteMeta.build(RouteType.ACTIVITY, AdjustDosageActivity.class, "/prescribe/profile/adjustdosageactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("item", 8); put("comeFrom", 3); put("idMedpres", 8); put("content", 8); put("idMedService", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/AuthUploadDemoActivity", RouteMeta.build(RouteType.ACTIVITY, AuthUploadDemoActivity.class, "/prescribe/profile/authuploaddemoactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("claim", 3); put("typeId", 3); }}, -1, -2147483648));
    // idMedords is the only parameter in this group with code 9, so it is recorded with a
    // different type from the ids listed beside it.
    atlas.put("/prescribe/profile/DoctorEnjoinAnalysisActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorEnjoinAnalysisActivity.class, "/prescribe/profile/doctorenjoinanalysisactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("idMedords", 9); put("idMedpres", 8); put("contentJson", 8); put("idMedService", 8); put("idPerform", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/ElecPrescriptionActivity", RouteMeta.build(RouteType.ACTIVITY, ElecPrescriptionActivity.class, "/prescribe/profile/elecprescriptionactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("elecUrl", 8); }}, -1, -2147483648));
    // A null parameter map means no parameters are declared. HistoryPrescribeActivity,
    // ServiceIntructionActivity, ServicePermissionActivity, SettingCaActivity and
    // WriteQuickActivity are the five routes here built that way.
    atlas.put("/prescribe/profile/HistoryPrescribeActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryPrescribeActivity.class, "/prescribe/profile/historyprescribeactivity", "prescribe", null, -1, -2147483648));
    atlas.put("/prescribe/profile/HospitalRecordActivity", RouteMeta.build(RouteType.ACTIVITY, HospitalRecordActivity.class, "/prescribe/profile/hospitalrecordactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("reviewDetail", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/MedicRecordDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MedicRecordDetailActivity.class, "/prescribe/profile/medicrecorddetailactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("idPerform", 8); }}, -1, -2147483648));
    // This route and PrescribePermissionActivity declare the same three parameters, idSvs,
    // idService and cdSvs, all with code 8, so both record identical parameter types.
    atlas.put("/prescribe/profile/OpenChatActivity", RouteMeta.build(RouteType.ACTIVITY, OpenChatActivity.class, "/prescribe/profile/openchatactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("idSvs", 8); put("idService", 8); put("cdSvs", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/OpenMedicRecordActivity", RouteMeta.build(RouteType.ACTIVITY, OpenMedicRecordActivity.class, "/prescribe/profile/openmedicrecordactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("idPerform", 8); }}, -1, -2147483648));
    // fail has code 0, the same code that isAdd and isUpdate get in the last entry, while content
    // and idPerform use 8.
    atlas.put("/prescribe/profile/OpenPrescribeActivity", RouteMeta.build(RouteType.ACTIVITY, OpenPrescribeActivity.class, "/prescribe/profile/openprescribeactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("fail", 0); put("content", 8); put("idPerform", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/PrescribeDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PrescribeDetailActivity.class, "/prescribe/profile/prescribedetailactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("content", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/PrescribePermissionActivity", RouteMeta.build(RouteType.ACTIVITY, PrescribePermissionActivity.class, "/prescribe/profile/prescribepermissionactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("idSvs", 8); put("idService", 8); put("cdSvs", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/RecordStatusActivity", RouteMeta.build(RouteType.ACTIVITY, RecordStatusActivity.class, "/prescribe/profile/recordstatusactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("reviewDetail", 8); }}, -1, -2147483648));
    // This route mixes two codes: addType and idMeddiag use 8, while action, otherVerNo and
    // position use 3.
    atlas.put("/prescribe/profile/SearchDiagnoseActivity", RouteMeta.build(RouteType.ACTIVITY, SearchDiagnoseActivity.class, "/prescribe/profile/searchdiagnoseactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("addType", 8); put("action", 3); put("otherVerNo", 3); put("position", 3); put("idMeddiag", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/SearchMedicActivity", RouteMeta.build(RouteType.ACTIVITY, SearchMedicActivity.class, "/prescribe/profile/searchmedicactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("idMedpres", 8); put("source", 8); put("idMedService", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/ServiceIntructionActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceIntructionActivity.class, "/prescribe/profile/serviceintructionactivity", "prescribe", null, -1, -2147483648));
    atlas.put("/prescribe/profile/ServicePermissionActivity", RouteMeta.build(RouteType.ACTIVITY, ServicePermissionActivity.class, "/prescribe/profile/servicepermissionactivity", "prescribe", null, -1, -2147483648));
    atlas.put("/prescribe/profile/SettingCaActivity", RouteMeta.build(RouteType.ACTIVITY, SettingCaActivity.class, "/prescribe/profile/settingcaactivity", "prescribe", null, -1, -2147483648));
    atlas.put("/prescribe/profile/WriteAdviceActivity", RouteMeta.build(RouteType.ACTIVITY, WriteAdviceActivity.class, "/prescribe/profile/writeadviceactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("idPerform", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/WriteCaseActivity", RouteMeta.build(RouteType.ACTIVITY, WriteCaseActivity.class, "/prescribe/profile/writecaseactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("idPerform", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/WriteQuickActivity", RouteMeta.build(RouteType.ACTIVITY, WriteQuickActivity.class, "/prescribe/profile/writequickactivity", "prescribe", null, -1, -2147483648));
    // This add-or-update route lists the four memo parameters of WriteSelfStackActivity plus
    // dcomMemoVOSBean. The order of puts inside a parameter map does not affect lookup, because a
    // HashMap is keyed by name and keeps no order.
    atlas.put("/prescribe/profile/WriteQuickAddOrUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, WriteQuickAddOrUpdateActivity.class, "/prescribe/profile/writequickaddorupdateactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("cdMemoType", 8); put("titleName", 8); put("memoStatus", 8); put("cdMemoGroup", 8); put("dcomMemoVOSBean", 8); }}, -1, -2147483648));
    atlas.put("/prescribe/profile/WriteSelfStackActivity", RouteMeta.build(RouteType.ACTIVITY, WriteSelfStackActivity.class, "/prescribe/profile/writeselfstackactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("titleName", 8); put("cdMemoType", 8); put("memoStatus", 8); put("cdMemoGroup", 8); }}, -1, -2147483648));
    // Each put in this method targets a distinct key, so the atlas gains 24 entries for this
    // group. Any of these paths it already held is replaced instead.
    atlas.put("/prescribe/profile/WriteSelfStackAddOrUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, WriteSelfStackAddOrUpdateActivity.class, "/prescribe/profile/writeselfstackaddorupdateactivity", "prescribe", new java.util.HashMap<String, Integer>(){{put("isAdd", 0); put("isUpdate", 0); }}, -1, -2147483648));
  }
}
