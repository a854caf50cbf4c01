/*
 * Opens patient-module screens and builds its fragments through ModuleRouter, all under the
 * PATIENT path prefix. Fragment helpers go through fragment(), which always attaches a bundle,
 * empty when the caller has no arguments; activity helpers navigate directly, with or without a
 * bundle. openChatActivity adds one key to the caller's bundle before launching.
 */
package com.fentedex.common.route.moudle;

import androidx.fragment.app.Fragment;

import com.jzgx.router.config.ModuleBundle;
import com.jzgx.router.router.ModuleRouter;

/**
 * Static launch helpers for the patient module.
 */
public class PatentIntent {
    /**
     * Ends with a slash so names append directly, e.g. PATIENT + "ChatActivity" gives
     * "/moudle_patient/profile/ChatActivity".
     */
    private static final String PATIENT = "/moudle_patient/profile/";

    /**
     * 患者列表
     */
    public static Fragment openPatientListFragment(String idEmp, boolean isChoose) {
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idEmp", idEmp);
        // isChoose goes in as a boolean extra, next to idEmp as a string.
        bundle.put("isChoose", isChoose);
        return fragment("PatientListFragment", bundle);
    }

    /**
     * 患者详情
     */
    public static void openPatientDetailsActivity(String idPern) {
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idPern", idPern);
        ModuleRouter.newInstance(PATIENT + "PatientDetailsActivity").withBundle(bundle).navigation();
    }

    /**
     * 手动添加患者
     */
    public static Fragment openManualAddFragment() {
        // An empty ModuleBundle is passed because fragment() always calls withBundle.
        return fragment("AddPatManualFragment", new ModuleBundle());
    }

    /**
     * 扫码添加患者
     */
    public static Fragment openAddPatQrCodeFragment() {
        return fragment("AddPatQrCodeFragment", new ModuleBundle());
    }

    /**
     * 待接诊列表
     */
    public static Fragment openWaitInquiryFragment(ModuleBundle bundle) {
        // The caller's bundle goes through untouched; its keys are up to the caller.
        return fragment("WaitInquiryFragment", bundle);
    }

    /**
     * 进行中列表
     */
    public static Fragment openConsultingInquiryFragment(ModuleBundle bundle) {
        return fragment("ConsultingInquiryFragment", bundle);
    }

    /**
     * 已结束列表
     */
    public static Fragment openEndInquiryFragment(ModuleBundle bundle) {
        return fragment("EndInquiryFragment", bundle);
    }

    /**
     * 问诊聊天
     */
    public static void openChatActivity(ModuleBundle bundle) {
        // callers put the patient's IM id as "imIdentifier"; the chat reads it as otherImId
        bundle.put("otherImId", bundle.getBundle().getString("imIdentifier"));
        // The put above changes the caller's own bundle object, so otherImId stays on it after the
        // launch.
        ModuleRouter.newInstance(PATIENT + "ChatActivity").withBundle(bundle).navigation();
    }

    /**
     * 问诊详情
     */
    public static void openInquiryDetailsActivity(ModuleBundle bundle) {
        ModuleRouter.newInstance(PATIENT + "InquiryDetailsActivity").withBundle(bundle).navigation();
    }

    /**
     * 随访任务
     */
    public static void openFollowTaskActivity() {
        ModuleRouter.newInstance(PATIENT + "FollowTaskActivity").navigation();
    }

    /**
     * 添加患者
     */
    public static void openAddPatientActivity() {
        ModuleRouter.newInstance(PATIENT + "AddPatientActivity").navigation();
    }

    /**
     * 问诊列表
     */
    public static void openPatientConsultActivity() {
        ModuleRouter.newInstance(PATIENT + "PatientConsultActivity").navigation();
    }

    /**
     * 筛查
     */
    public static void openSelectScreenActivity() {
        ModuleRouter.newInstance(PATIENT + "SelectScreenActivity").navigation();
    }

    /**
     * Prefixes the name with PATIENT, attaches the bundle and casts the result of navigation() to
     * Fragment; a null result is returned as null, and anything that is not a Fragment throws
     * ClassCastException.
     */
    private static Fragment fragment(String name, ModuleBundle bundle) {
        return (Fragment) ModuleRouter.newInstance(PATIENT + name).withBundle(bundle).navigation();
    }
}
