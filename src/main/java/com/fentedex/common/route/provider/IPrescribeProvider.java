/*
 * Collects the router path strings for the prescription module's screens: history, case and advice
 * writing, medicine and diagnosis search, dosage adjustment, pharmacist results, permissions, CA
 * settings and opening a chat. Every value shares the /prescribe/profile prefix, and callers hand
 * a constant to the router to open its screen. Through IFragmentProvider the interface also
 * carries the base's members.
 */
package com.fentedex.common.route.provider;

import com.fentedex.common.route.provider.base.IFragmentProvider;

public interface IPrescribeProvider extends IFragmentProvider {
    String PRESCRIBE_HISTORY_ACTIVITY = "/prescribe/profile/HistoryPrescribeActivity";
    /**
     * Holds the same path string as WRITE_ADVICE_ACTIVITY further down, so both constants lead to
     * one screen and must be changed together.
     */
    String ADVICE_DES_ACTIVITY = "/prescribe/profile/WriteAdviceActivity";
    /**
     * Differs from WRITE_SELF_STACK_ACTIVITY only by the AddOrUpdate suffix, so the two constants
     * reach distinct targets.
     */
    String WRITE_SELF_STACK_ADD_OR_UPDATE_ACTIVITY = "/prescribe/profile/WriteSelfStackAddOrUpdateActivity";
    String WRITE_CASE_ACTIVITY = "/prescribe/profile/WriteCaseActivity";
    String PRESCRIBE_RECORD_STATUS_ACTIVITY = "/prescribe/profile/RecordStatusActivity";
    /**
     * 处方管理列表
     */
    String PRESCRIBE_HOSPITAL_RECORD_ACTIVITY = "/prescribe/profile/HospitalRecordActivity";
    /**
     * 开处方
     */
    String PRESCRIBE_OPEN_ACTIVITY = "/prescribe/profile/OpenPrescribeActivity";
    /**
     * 开处方病历/处方选择主项
     */
    String PRESCRIBE_OPEN_RECORD_ACTIVITY = "/prescribe/profile/OpenMedicRecordActivity";
    /**
     * 药品管理
     */
    String PRESCRIBE_SEARCH_MEDIC_ACTIVITY = "/prescribe/profile/SearchMedicActivity";
    /**
     * 诊断
     */
    String PRESCRIBE_SEARCH_DIAGNOSE_ACTIVITY = "/prescribe/profile/SearchDiagnoseActivity";
    /**
     * 调剂剂量
     */
    String PRESCRIBE_ADJUST_DOSAGE_ACTIVITY = "/prescribe/profile/AdjustDosageActivity";
    /**
     * 药师审方结果展示
     */
    String PRESCRIBE_DETAIL_ACTIVITY = "/prescribe/profile/PrescribeDetailActivity";
    /**
     * 服务介绍
     */
    String PRESCRIBE_SERVICE_INTRODUCTION_ACTIVITY = "/prescribe/profile/ServiceIntructionActivity";
    /**
     * 电子处方
     */
    String PRESCRIBE_ELEC_PRESCRIBE_ORDER = "/prescribe/profile/ElecPrescriptionActivity";
    /**
     * Declared without a doc comment, unlike its neighbours, but follows the same prefix rule.
     */
    String PRESCRIBE_AUTH_UPLOAD_DEMO_ACTIVITY = "/prescribe/profile/AuthUploadDemoActivity";
    /**
     * 服务权限
     */
    String PRESCRIBE_SERVICE_PERMISSION_ACTIVITY = "/prescribe/profile/ServicePermissionActivity";
    /**
     * 开处方权限
     */
    String PRESCRIBE_PERMISSION_ACTIVITY = "/prescribe/profile/PrescribePermissionActivity";
    /**
     * 处方笺详情(审方列表点进去展示)
     */
    String PRESCRIBE_RECORD_DETAIL_ACTIVITY = "/prescribe/profile/MedicRecordDetailActivity";
    /**
     * ca设置
     */
    String PRESCRIBE_SETTINGCA_ACTIVITY = "/prescribe/profile/SettingCaActivity";
    /**
     * 医嘱意见(修改处方单)
     */
    String DOCTOR_ENJOIN_ANALYSIS_ACTIVITY = "/prescribe/profile/DoctorEnjoinAnalysisActivity";
    /**
     * 开启会话
     */
    String PRESCRIBE_SERVICE_OPEN_CHAT_ACTIVITY = "/prescribe/profile/OpenChatActivity";

    /**
     * Same string as ADVICE_DES_ACTIVITY; either name navigates to the same target.
     */
    String WRITE_ADVICE_ACTIVITY = "/prescribe/profile/WriteAdviceActivity";

    String WRITE_SELF_STACK_ACTIVITY = "/prescribe/profile/WriteSelfStackActivity";

    String WRITE_QUICK_ACTIVITY = "/prescribe/profile/WriteQuickActivity";

    /**
     * Differs from WRITE_QUICK_ACTIVITY only by the AddOrUpdate suffix, so the two reach different
     * targets.
     */
    String WRITE_QUICK_ADD_OR_UPDATE_ACTIVITY = "/prescribe/profile/WriteQuickAddOrUpdateActivity";
}
