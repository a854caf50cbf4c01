/*
 * Fills the atlas with the thirteen routes of the moudle_patient group, seven activities and six
 * fragments. Four entries carry a map from extra name to type code, and the other nine pass null.
 * Fragments and activities share one path scheme, /moudle_patient/profile/ plus the class name, so
 * only the RouteType argument tells them apart.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentedex.moudle_patient.activity.AddPatientActivity;
import com.fentedex.moudle_patient.activity.ChatActivity;
import com.fentedex.moudle_patient.activity.FollowTaskActivity;
import com.fentedex.moudle_patient.activity.InquiryDetailsActivity;
import com.fentedex.moudle_patient.activity.PatientConsultActivity;
import com.fentedex.moudle_patient.activity.PatientDetailsActivity;
import com.fentedex.moudle_patient.activity.SelectScreenActivity;
import com.fentedex.moudle_patient.fragment.AddPatManualFragment;
import com.fentedex.moudle_patient.fragment.AddPatQrCodeFragment;
import com.fentedex.moudle_patient.fragment.ConsultingInquiryFragment;
import com.fentedex.moudle_patient.fragment.EndInquiryFragment;
import com.fentedex.moudle_patient.fragment.PatientListFragment;
import com.fentedex.moudle_patient.fragment.WaitInquiryFragment;

import java.util.Map;

/**
 * Route table for the "moudle_patient" group.
 */
public class ARouter$$Group$$moudle_patient implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Like every entry here, the key is the mixed-case path and the third argument is its
    // lowercased copy.
    atlas.put("/moudle_patient/profile/AddPatientActivity", RouteMeta.build(RouteType.ACTIVITY, AddPatientActivity.class, "/moudle_patient/profile/addpatientactivity", "moudle_patient", null, -1, -2147483648));
    atlas.put("/moudle_patient/profile/PatientConsultActivity", RouteMeta.build(RouteType.ACTIVITY, PatientConsultActivity.class, "/moudle_patient/profile/patientconsultactivity", "moudle_patient", null, -1, -2147483648));
    // Declares three extras, isWho, idMedService and showBtn, all with type code 8.
    atlas.put("/moudle_patient/profile/InquiryDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, InquiryDetailsActivity.class, "/moudle_patient/profile/inquirydetailsactivity", "moudle_patient", new java.util.HashMap<String, Integer>(){{put("isWho", 8); put("idMedService", 8); put("showBtn", 8); }}, -1, -2147483648));
    // The five fragment routes from here to EndInquiryFragment declare no extras. The group's
    // sixth fragment, PatientListFragment, is the only fragment that does.
    atlas.put("/moudle_patient/profile/AddPatManualFragment", RouteMeta.build(RouteType.FRAGMENT, AddPatManualFragment.class, "/moudle_patient/profile/addpatmanualfragment", "moudle_patient", null, -1, -2147483648));
    atlas.put("/moudle_patient/profile/AddPatQrCodeFragment", RouteMeta.build(RouteType.FRAGMENT, AddPatQrCodeFragment.class, "/moudle_patient/profile/addpatqrcodefragment", "moudle_patient", null, -1, -2147483648));
    atlas.put("/moudle_patient/profile/WaitInquiryFragment", RouteMeta.build(RouteType.FRAGMENT, WaitInquiryFragment.class, "/moudle_patient/profile/waitinquiryfragment", "moudle_patient", null, -1, -2147483648));
    atlas.put("/moudle_patient/profile/ConsultingInquiryFragment", RouteMeta.build(RouteType.FRAGMENT, ConsultingInquiryFragment.class, "/moudle_patient/profile/consultinginquiryfragment", "moudle_patient", null, -1, -2147483648));
    atlas.put("/moudle_patient/profile/EndInquiryFragment", RouteMeta.build(RouteType.FRAGMENT, EndInquiryFragment.class, "/moudle_patient/profile/endinquiryfragment", "moudle_patient", null, -1, -2147483648));
    // This is the widest extras map in the group: six keys using three different codes. chatName,
    // otherImId and orderId have 8, isComp and isEnd have 0, and fgMedHospital has 3.
    atlas.put("/moudle_patient/profile/ChatActivity", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/moudle_patient/profile/chatactivity", "moudle_patient", new java.util.HashMap<String, Integer>(){{put("chatName", 8); put("otherImId", 8); put("orderId", 8); put("isComp", 0); put("fgMedHospital", 3); put("isEnd", 0); }}, -1, -2147483648));
    // A fragment route can declare extras too: idEmp has code 8 and isChoose has code 0, the same
    // code given to the two flags of the chat route.
    atlas.put("/moudle_patient/profile/PatientListFragment", RouteMeta.build(RouteType.FRAGMENT, PatientListFragment.class, "/moudle_patient/profile/patientlistfragment", "moudle_patient", new java.util.HashMap<String, Integer>(){{put("idEmp", 8); put("isChoose", 0); }}, -1, -2147483648));
    // Declares a single extra, idPern, with code 8.
    atlas.put("/moudle_patient/profile/PatientDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, PatientDetailsActivity.class, "/moudle_patient/profile/patientdetailsactivity", "moudle_patient", new java.util.HashMap<String, Integer>(){{put("idPern", 8); }}, -1, -2147483648));
    atlas.put("/moudle_patient/profile/FollowTaskActivity", RouteMeta.build(RouteType.ACTIVITY, FollowTaskActivity.class, "/moudle_patient/profile/followtaskactivity", "moudle_patient", null, -1, -2147483648));
    // This is the last entry. The order of the puts is free because every key in this method is
    // distinct.
    atlas.put("/moudle_patient/profile/SelectScreenActivity", RouteMeta.build(RouteType.ACTIVITY, SelectScreenActivity.class, "/moudle_patient/profile/selectscreenactivity", "moudle_patient", null, -1, -2147483648));
  }
}
