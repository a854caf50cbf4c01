/*
 * Opens the prescription module's pages by route path, in two styles. Most methods attach an
 * optional ModuleBundle to a ModuleRouter for one path and call navigation, so the router starts
 * the page itself. The methods ending in ForResult instead take the router's Postcard, resolve it
 * with ARouter's LogisticsCenter.completion, and copy its destination class and extras into an
 * Intent. The caller launches that Intent, which leaves the launch mechanism and request code to
 * the caller. openDoctorEnjoinAnalysisActivity lets the router start its page for a result with a
 * request code the caller gives. No state is shared between calls.
 */
package com.fentedex.common.route.moudle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.fentedex.common.bean.MemoEntity;
import com.fentedex.common.utils.GsonUtils;
import com.jzgx.router.config.ModuleBundle;
import com.jzgx.router.router.ModuleRouter;

import java.util.ArrayList;

public class PrescribeIntent {
    /**
     * 认证上传示例界面路由跳转
     */
    public static void openAuthUploadDemoActivity(int typeId, int claim){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("typeId", typeId);
        bundle.put("claim", claim);
        ModuleRouter.newInstance("/prescribe/profile/AuthUploadDemoActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 开通业务的填写申请服务权限页面路由跳转
     */
    public static void openServicePermissionActivity(){
        ModuleRouter.newInstance("/prescribe/profile/ServicePermissionActivity")
                .navigation();
    }

    /**
     * 开通问诊业务界面路由跳转
     */
    public static void openChatActivity(String idSvs, String idService, String cdSvs){
        // idSvs, idService and cdSvs are sent under the same keys as in
        // openPrescribePermissionActivity, so a page can forward what it received to either route
        // unchanged.
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idSvs", idSvs);
        bundle.put("idService", idService);
        bundle.put("cdSvs", cdSvs);
        ModuleRouter.newInstance("/prescribe/profile/OpenChatActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 业务介绍界面路由跳转
     */
    public static void openIntroductionActivity(){
        ModuleRouter.newInstance("/prescribe/profile/ServiceIntructionActivity")
                .navigation();
    }

    /**
     * 开方界面路由跳转
     */
    public static void openPrescribeActivity(String idPerform, String content, boolean isFail){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idPerform", idPerform);
        bundle.put("content", content);
        // isFail travels under the key "fail", not "isFail", so anything reading it must use
        // "fail"; the ForResult variant below uses the same key.
        bundle.put("fail", isFail);
        ModuleRouter.newInstance("/prescribe/profile/OpenPrescribeActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 开方界面路由跳转，返回Intent由调用方启动
     */
    public static Intent openPrescribeActivityForResult(Context mContext, String idPerform, String content, boolean isFail){
        // Builds the same bundle as openPrescribeActivity but returns an Intent instead of
        // navigating, so the caller can start the page for a result.
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idPerform", idPerform);
        bundle.put("content", content);
        bundle.put("fail", isFail);
        Postcard postcard = ModuleRouter.newInstance("/prescribe/profile/OpenPrescribeActivity")
                .withBundle(bundle)
                .getPostcard();
        // completion looks the path up in ARouter's route table and fills in the postcard's
        // destination class; without it getDestination has nothing to return, and an unregistered
        // path makes this call throw instead.
        LogisticsCenter.completion(postcard);

        // The Intent targets the resolved class directly, so the router's navigation call is never
        // made for this launch.
        Intent intent = new Intent(mContext, postcard.getDestination());
        // putExtras copies the postcard's extras, which hold the bundle values, into the Intent,
        // so the page sees the same keys as when it is opened through navigation.
        intent.putExtras(postcard.getExtras());

        return intent;
    }

    /**
     * 申请业务权限界面路由跳转
     */
    public static void openPrescribePermissionActivity(String idSvs, String idService, String cdSvs){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idSvs", idSvs);
        bundle.put("idService", idService);
        bundle.put("cdSvs", cdSvs);
        ModuleRouter.newInstance("/prescribe/profile/PrescribePermissionActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 备案状态界面路由跳转
     */
    public static void openRecordStatusActivity(String reviewDetail){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("reviewDetail", reviewDetail);
        ModuleRouter.newInstance("/prescribe/profile/RecordStatusActivity")
                .withBundle(bundle)
                .navigation();
    }
    /**
     * 设置CA界面路由跳转
     */
    public static void openSettingCaActivity(){
        ModuleRouter.newInstance("/prescribe/profile/SettingCaActivity")
                .navigation();
    }

    /**
     * 医院备案界面路由跳转
     */
    public static void openHospitalRecordActivity(String reviewDetail){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("reviewDetail", reviewDetail);
        ModuleRouter.newInstance("/prescribe/profile/HospitalRecordActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 历史处方列表界面路由跳转
     */
    public static void openHistoryPrescribeActivity(){
        ModuleRouter.newInstance("/prescribe/profile/HistoryPrescribeActivity")
                .navigation();
    }

    /**
     * 搜索药品界面路由跳转
     */
    public static void openSearchMedicActivity(String source, String idMedService, String idMedpres){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("source", source);
        bundle.put("idMedService", idMedService);
        bundle.put("idMedpres", idMedpres);
        ModuleRouter.newInstance("/prescribe/profile/SearchMedicActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 调整剂量界面路由跳转
     */
    public static void openAdjustDosageActivity(int comeFrom, String content, String item, String idMedService, String idMedpres){
        // source, idMedService and idMedpres are sent under the same keys as in
        // openSearchMedicActivity; this route adds comeFrom, content and item.
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("comeFrom", comeFrom);
        bundle.put("content", content);
        bundle.put("item", item);
        bundle.put("idMedService", idMedService);
        bundle.put("idMedpres", idMedpres);
        ModuleRouter.newInstance("/prescribe/profile/AdjustDosageActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 电子处方路由跳转
     */
    public static void openElecPrescriptionActivity(String elecUrl){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("elecUrl", elecUrl);
        ModuleRouter.newInstance("/prescribe/profile/ElecPrescriptionActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 搜索诊断界面路由跳转
     */
    public static void openSearchDiagnoseActivity(int action, String type, int position, String idMeddiags, int otherVerNo){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("action", action);   //activity跳转的类型
        // The type argument is stored under "addType" and idMeddiags under "idMeddiag", so here
        // the key names differ from the parameter names.
        bundle.put("addType", type);  //添加诊断类型
        bundle.put("position", position);
        bundle.put("idMeddiag", idMeddiags);
        bundle.put("otherVerNo", otherVerNo);   //其他诊断的verNo
        ModuleRouter.newInstance("/prescribe/profile/SearchDiagnoseActivity")
                .withBundle(bundle)
                .navigation();
    }
    /**
     * 病历详情界面路由跳转
     */
    public static void openMedicRecordDetailActivity(String idPerform){
        // idPerform is the only value sent to the record detail, medic record, write case and
        // write advice pages, each time under the same key.
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idPerform", idPerform);
        ModuleRouter.newInstance("/prescribe/profile/MedicRecordDetailActivity")
                .withBundle(bundle)
                .navigation();
    }
    /**
     * 处方详情界面路由跳转
     */
    public static void openPrescribeDetailActivity(String content){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("content", content);
        ModuleRouter.newInstance("/prescribe/profile/PrescribeDetailActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 电子病历界面路由跳转
     */
    public static void openMedicRecordActivity(String idPerform){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idPerform", idPerform);
        ModuleRouter.newInstance("/prescribe/profile/OpenMedicRecordActivity")
                .withBundle(bundle)
                .navigation();
    }
    /**
     * 医嘱分析界面路由跳转
     */
    public static void openDoctorEnjoinAnalysisActivity(Activity mActivity, int requestCode, String idMedService, String idPerform, String idMedpres, ArrayList<String> idMedords, String contentJson){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idMedService", idMedService);
        bundle.put("idPerform", idPerform);
        bundle.put("idMedpres", idMedpres);
        bundle.put("idMedords", idMedords);
        bundle.put("contentJson", contentJson);
        // The page is started for a result with mActivity and requestCode; unlike the fixed codes
        // in MeIntent, the code comes from the caller, so mActivity's result handling must test
        // that same value.
        ModuleRouter.newInstance("/prescribe/profile/DoctorEnjoinAnalysisActivity")
                .withBundle(bundle)
                .navigation(mActivity, requestCode);

    }

    /**
     * 写病历界面路由跳转
     */
    public static void openWriteCaseActivity(String idPerform){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idPerform", idPerform);
        ModuleRouter.newInstance("/prescribe/profile/WriteCaseActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 写医嘱界面路由跳转
     */
    public static void openWriteAdviceActivity(String idPerform){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("idPerform", idPerform);
        ModuleRouter.newInstance("/prescribe/profile/WriteAdviceActivity")
                .withBundle(bundle)
                .navigation();
    }

    /**
     * 快捷输入界面路由跳转
     */
    public static Intent openWriteQuickActivityForResult(Context mContext){
        // No bundle is attached here, so the resulting Intent carries only whatever extras the
        // postcard already holds.
        Postcard postcard = ModuleRouter.newInstance("/prescribe/profile/WriteQuickActivity")
                .getPostcard();
        // Must run before getDestination, for the same reason as in
        // openPrescribeActivityForResult.
        LogisticsCenter.completion(postcard);

        Intent intent = new Intent(mContext, postcard.getDestination());
        intent.putExtras(postcard.getExtras());

        return intent;
    }

    /**
     * 写备忘录界面路由跳转
     */
    public static Intent openWriteSelfStackActivityForResult(Context mContext, String cdMemoType, String cdMemoGroup, String memoStatus, String titleName){
        // The four memo fields use the same keys as openWriteQuickAddOrUpdateActivityForResult, so
        // a page holding these values can pass them on to that route unchanged.
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("cdMemoType", cdMemoType);
        bundle.put("cdMemoGroup", cdMemoGroup);
        bundle.put("memoStatus", memoStatus);
        bundle.put("titleName", titleName);
        Postcard postcard = ModuleRouter.newInstance("/prescribe/profile/WriteSelfStackActivity")
                .withBundle(bundle)
                .getPostcard();
        LogisticsCenter.completion(postcard);

        Intent intent = new Intent(mContext, postcard.getDestination());
        intent.putExtras(postcard.getExtras());

        return intent;
    }

    /**
     * 新增或修改备忘录界面路由跳转
     */
    public static Intent openWriteSelfStackAddOrUpdateActivityForResult(Context mContext, boolean isAdd, boolean isUpdate){
        ModuleBundle bundle = new ModuleBundle();
        // isAdd and isUpdate are independent flags; nothing here stops both being true or both
        // false, so the page decides what each combination means.
        bundle.put("isAdd", isAdd);
        bundle.put("isUpdate", isUpdate);
        Postcard postcard = ModuleRouter.newInstance("/prescribe/profile/WriteSelfStackAddOrUpdateActivity")
                .withBundle(bundle)
                .getPostcard();
        LogisticsCenter.completion(postcard);

        Intent intent = new Intent(mContext, postcard.getDestination());
        intent.putExtras(postcard.getExtras());

        return intent;
    }

    /**
     * 新增或修改快捷输入界面路由跳转，备忘录条目以JSON传递
     */
    public static Intent openWriteQuickAddOrUpdateActivityForResult(Context mContext, String cdMemoType, String cdMemoGroup, String memoStatus, String titleName, MemoEntity.DcomMemoVOSBean dcomMemoVOSBean){
        ModuleBundle bundle = new ModuleBundle();
        bundle.put("cdMemoType", cdMemoType);
        bundle.put("cdMemoGroup", cdMemoGroup);
        bundle.put("memoStatus", memoStatus);
        bundle.put("titleName", titleName);
        // The memo item is turned into a JSON string with GsonUtils rather than put as an object,
        // so the page must parse that string back into MemoEntity.DcomMemoVOSBean to use it.
        bundle.put("dcomMemoVOSBean", GsonUtils.getInstance().toJson(dcomMemoVOSBean));
        Postcard postcard = ModuleRouter.newInstance("/prescribe/profile/WriteQuickAddOrUpdateActivity")
                .withBundle(bundle)
                .getPostcard();
        LogisticsCenter.completion(postcard);

        // Same resolve-and-copy steps as the other ForResult methods; the returned Intent has not
        // been started yet.
        Intent intent = new Intent(mContext, postcard.getDestination());
        intent.putExtras(postcard.getExtras());

        return intent;
    }
}
