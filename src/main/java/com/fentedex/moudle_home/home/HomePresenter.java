/*
 * Drives the home screen by wiring click handling into the banner, menu, hot-choice and article
 * lists, fetching profile data and the home layout configuration, and pushing the results into the
 * view, the adapters and SharedPreferences. Profile data goes through parseBaseInfo before the
 * configuration goes through parseHomeConfig, because the menu flags are filled from the service
 * map that the profile step builds. getLocalCache and the isInitMenu chain in getHomeInfo both
 * keep that order. The configuration is cached with its MD5, so the server can reply with a full
 * document, a text patch or nothing. Unread counts sit in one map shared by the view badge and the
 * menu adapter, and the IM SDK is re-initialised and logged in again whenever profile data carries
 * IM credentials.
 */
package com.fentedex.moudle_home.home;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.fentedex.common.ProjectConfig;
import com.fentedex.common.bean.DocOrgItemVo;
import com.fentedex.common.bean.event.AllDotReFreshEvent;
import com.fentedex.common.bean.event.HomeEduListEvent;
import com.fentedex.common.bean.event.UpdateUserInfoEvent;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.mvp.IBasePresenter;
import com.fentedex.common.route.moudle.CommonIntent;
import com.fentedex.common.route.moudle.HomeIntent;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.route.moudle.PrescribeIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.AuthenticationUtils;
import com.fentedex.common.utils.GsonUtils;
import com.fentedex.common.utils.ScreenUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.ToastUtils;
import com.fentedex.common.utils.event.RecyclerViewUtils;
import com.fentedex.common.widget.banner.BannerLayout;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.common.widget.dialog.HomeQrCodeDialog;
import com.fentedex.moudle_home.R;
import com.fentedex.moudle_home.adapter.HomeArticleAdapter;
import com.fentedex.moudle_home.adapter.HomeBannerAdapter;
import com.fentedex.moudle_home.adapter.HomeHotChoiceAdapter;
import com.fentedex.moudle_home.adapter.HomeMenuAdapter;
import com.fentedex.moudle_home.entity.EduArticleEntity;
import com.fentedex.moudle_home.entity.HomeConfigDetailEntity;
import com.fentedex.moudle_home.entity.HomeConfigEntity;
import com.fentedex.moudle_home.entity.HomeInfoEntity;
import com.fentedex.moudle_home.entity.ScanRequestVo;
import com.jzgx.qrcode.QrCodeUtils;
import com.sksamuel.diffpatch.DiffMatchPatch;
import com.tencent.imsdk.manager.BaseManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.manager.TimLoginUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class HomePresenter implements IBasePresenter {

    private IHomeView homeView;
    private HomeModel homeModel;

    /**
     * Set only by initHomeMenuAdapter, and used by menuAction's dialogs and the IM SDK
     * re-initialisation in parseBaseInfo, so that initializer must run before either.
     */
    private Context mContext;
    /**
     * Kept so parseHomeConfig can rebuild the grid layout manager when the row count changes.
     */
    private RecyclerView rvMenu;

    private HomeMenuAdapter homeMenuAdapter;
    /**
     * Replaced as a whole by parseHomeConfig with the server list plus any hidden padding items;
     * onMenuScrolled measures the scroll bar against its size.
     */
    private List<HomeConfigDetailEntity.Menu.MenuBean> menuData = new ArrayList<>();
    /**
     * Row count (span count) passed to the horizontal grid layout manager; it is 2 until a
     * configuration with four or fewer menu items sets it to 1.
     */
    private int mMenuColumn = 2;

    /**
     * JSON of the doctor's organisation list, written by parseBaseInfo and handed to the doctor
     * team screen; it stays null until profile data with a non-null list has been parsed.
     */
    private String docOrgList;

    /**
     * Red-dot counts keyed by name, shared between the unread badge ("unReadCount") and the menu
     * adapter; parseBaseInfo and getUnReadData both replace it, and it may be null.
     */
    private Map<String, Integer> reddot;

    private HomeBannerAdapter adapterBanner;
    private HomeArticleAdapter articleAdapter;
    private HomeHotChoiceAdapter hotChoiceAdapter;

    /**
     * Service records keyed by service code; parseBaseInfo clears and refills it, and
     * parseHomeConfig reads it to mark opened menu items and set their price. With duplicate codes
     * the later record wins.
     */
    private Map<String, HomeInfoEntity.ServiceInfoBean> serviceInfoMap = new HashMap<>();

    private HomeFragment fragment;

    /**
     * The presenter creates its own HomeModel; the adapters, mContext and rvMenu stay null until
     * the init methods run.
     */
    public HomePresenter(IHomeView homeView, HomeFragment fragment) {
        this.homeView = homeView;
        this.fragment = fragment;
        this.homeModel = new HomeModel();
    }

    /**
     * Values are counted in menu items, with mMenuColumn * 4 items treated as visible. With 10
     * items in two rows and firstPos 1, the window ends at min(1 + 8, 10) = 9.
     */
    public void onMenuScrolled(int firstPos) {
        int itemCount = this.menuData.size();
        int windowEnd = firstPos + (this.mMenuColumn * 4);
        int visibleLastItem = Math.min(windowEnd, itemCount);
        this.homeView.updateScrollBar(itemCount, firstPos, visibleLastItem);
    }

    public void initBannerAdapter(Context mContext, BannerLayout bannerView) {
        // Each banner item is as wide as the screen less the dp2px value of 30, computed once here
        // when the adapter is built.
        int itemWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 30f);
        adapterBanner = new HomeBannerAdapter(itemWidth);
        adapterBanner.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeConfigDetailEntity.Banner.BannerBean bannerBean = adapterBanner.getData().get(position);
                String type = bannerBean.getType();
                AppUtils.mobclickAgent("hmtc_ysapp_30016");
                // Only "h5" and "hybird" types act: the first opens a web view with the banner's
                // href and title, and the second posts the href on the event bus for the hybrid
                // view. Any other type does nothing beyond the analytics event above.
                if ("h5".equals(type)) {
                    // 跳转教育webView
                    CommonIntent.openBaseWebViewActivity(bannerBean.getHref(), bannerBean.getTitle());
                } else if ("hybird".equals(type)) {
                    // 混合类更新Hybird Webview
                    EventBus.getDefault().post(new HomeEduListEvent(bannerBean.getHref()));
                }
            }
        });
        bannerView.setAdapter(adapterBanner);
    }

    public void initHomeMenuAdapter(final Context mContext, RecyclerView rvMenu) {
        this.mContext = mContext;
        this.rvMenu = rvMenu;
        // Lays the menu out with the default two rows; parseHomeConfig builds a new layout manager
        // once the real menu size is known.
        RecyclerViewUtils.initHorizontalGridLayoutManager(rvMenu, mContext, this.mMenuColumn);
        homeMenuAdapter = new HomeMenuAdapter();
        homeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeConfigDetailEntity.Menu.MenuBean menuBean = homeMenuAdapter.getData().get(position);
                // The padding items that parseHomeConfig inserts have show set to false, so
                // tapping those gaps does nothing.
                if (menuBean.isShow()) {
                    menuAction(mContext, menuBean.getId(), menuBean);
                }
            }
        });
        rvMenu.setAdapter(homeMenuAdapter);
    }

    /**
     * Restores the last saved profile and configuration so the screen fills before the network
     * answers. The profile goes first because parseHomeConfig reads the service map built by
     * parseBaseInfo, and the adapter init methods must already have run because parseHomeConfig
     * writes into them.
     */
    public void getLocalCache() {
        String strCache = SharedPreferenceUtils.getString("HomeInfo", "");
        if (!TextUtils.isEmpty(strCache)) {
            // A null parse result skips the profile step, but the configuration below is still
            // read.
            HomeInfoEntity homeInfo = GsonUtils.getInstance().formJson(strCache, HomeInfoEntity.class);
            if (homeInfo != null) {
                parseBaseInfo(homeInfo);
            }
        }

        String strHomeConfig = SharedPreferenceUtils.getString("HomeConfig", "");
        if (!TextUtils.isEmpty(strHomeConfig)) {
            parseHomeConfig(strHomeConfig);
        }
    }

    public void initHotChoiceAdapter(Context mContext, RecyclerView rvHotChoice) {
        RecyclerViewUtils.initVerticalGridLayoutManager(rvHotChoice, mContext, 2);
        RecyclerViewUtils.addHotChoiceDivider(rvHotChoice, mContext, 2);
        hotChoiceAdapter = new HomeHotChoiceAdapter();
        hotChoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeConfigDetailEntity.Ad.AdBean adBean = hotChoiceAdapter.getData().get(position);
                String type = adBean.getType();
                // Uses the same type rule as the banner, but the target comes from the ad's route
                // instead of an href.
                if ("h5".equals(type)) {
                    // 跳转教育webView
                    CommonIntent.openBaseWebViewActivity(adBean.getRoute(), adBean.getTitle());
                } else if ("hybird".equals(type)) {
                    // 混合类更新Hybird Webview
                    EventBus.getDefault().post(new HomeEduListEvent(adBean.getRoute()));
                }
            }
        });
        rvHotChoice.setAdapter(hotChoiceAdapter);
    }

    public void initArticleAdapter(Context mContext, RecyclerView rvArticle) {
        RecyclerViewUtils.initLinearNotLineV(mContext, rvArticle);
        articleAdapter = new HomeArticleAdapter();
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every article goes to the hybrid view through the event bus using its link, with
                // no type check.
                String route = articleAdapter.getData().get(position).getLink();
                EventBus.getDefault().post(new HomeEduListEvent(route));
            }
        });
        rvArticle.setAdapter(articleAdapter);
    }

    public void scan(FragmentActivity activity) {
        // Cancel and failure are ignored, so no toast appears when the user backs out of the
        // scanner.
        QrCodeUtils.scan(activity, new QrCodeUtils.QrCodeRecognitionListener() {
            @Override
            public void onSuccess(String tag) {
                if (!TextUtils.isEmpty(tag)) {
                    StringReader stringReader = new StringReader(tag);
                    JsonReader jsonReader = new JsonReader(stringReader);
                    // The text is checked as JSON first, so plain-text codes fall through to the
                    // toast instead of being parsed. Only scene "1002" is handled, and the raw
                    // text is passed to the scan-login screen unchanged.
                    if (GsonUtils.getInstance().isJsonValid(jsonReader)) {
                        ScanRequestVo scanRequestVo = GsonUtils.getInstance().formJson(tag, ScanRequestVo.class);
                        String scene = scanRequestVo.getScene();
                        if (TextUtils.equals(scene, "1002")) {
                            HomeIntent.openScan2LoginActivity(tag);
                            return;
                        }
                    }
                }
                // Reached for empty text, invalid JSON and any scene other than "1002".
                ToastUtils.showShort("无法识别的二维码");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Context mContext, String tag) {

            }
        });
    }

    /**
     * 默认按钮功能
     */
    public void menuAction(Context mContext, String menuId,
                           HomeConfigDetailEntity.Menu.MenuBean menuBean) {
        // Gating applies only to items whose settings require real-name status. If certification
        // has not started or has failed, a dialog offers the certification screen; if it is under
        // review, a notice is shown. Both dialogs return without running the item's action, and
        // any other state falls through to the switch.
        HomeConfigDetailEntity.Menu.MenuBean.FgIdtstatusBean fgIdtstatus = menuBean.getFgIdtstatus();
        // 验证认证状态
        if (fgIdtstatus != null && fgIdtstatus.isRealName()) {
            // 非认证状态
            if (AuthenticationUtils.isNoStartPhysicianAuth() || AuthenticationUtils.isPhysicianAuthFail()) {
                CommonDialog.showIOSAlertDialogDoubleBtn(this.mContext, "",
                        "认证成功后才可使用\n此功能哦~", "去认证", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 执业医师认证，跳转到认证的主页面
                                MeIntent.openAuthenticationActivity("", "");
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return;
            } else if (AuthenticationUtils.isPhysicianAuthing()) {
                CommonDialog.showIOSAlertDialogSingleBtn(this.mContext, "",
                        "您的认证资料正在审核\n中，请耐心等待", "我知道了",
                        null, R.color.GXY_JZGX_COLOR_BLACK_000000, 0);
                return;
            }
        }

        // Dispatch is by the menu id string. Ids 10002, 10004, 10008, 10011 and 10088 do nothing,
        // 10005 and 10010 only log an analytics event, and any unlisted id shows the
        // in-development toast.
        switch (menuId) {
            case "10001":
                HomeIntent.openLoveRecommendActivity();
                break;
            case "10002":
            case "10004":
            case "10008":
            case "10011":
            case "10088":
                break;
            case "10003":
                PatentIntent.openFollowTaskActivity();
                AppUtils.mobclickAgent("hmtc_ysapp_30011");
                break;
            case "10005":
                AppUtils.mobclickAgent("hmtc_ysapp_30006");
                break;
            case "10006":
                AppUtils.mobclickAgent("hmtc_ysapp_30007");
                PatentIntent.openAddPatientActivity();
                break;
            case "10007":
                AppUtils.mobclickAgent("hmtc_ysapp_30010");
                // When isOpenFunction is true (the service still needs opening), the service
                // permission screen is shown instead of patient consultation.
                if (isOpenFunction(menuBean)) {
                    PrescribeIntent.openServicePermissionActivity();
                } else {
                    PatentIntent.openPatientConsultActivity();
                }
                break;
            case "10009":
                AppUtils.mobclickAgent("hmtc_ysapp_30005");
                // docOrgList is still null here if no profile data with an organisation list has
                // been parsed.
                HomeIntent.openDoctorTeamActivity(null, docOrgList);
                break;
            case "10010":
                AppUtils.mobclickAgent("hmtc_ysapp_30015");
                break;
            case "10016":
                AppUtils.mobclickAgent("hmtc_ysapp_30008");
                HomeIntent.openStandardMeasureActivity();
                break;
            case "10017":
                AppUtils.mobclickAgent("hmtc_ysapp_37001");
                PatentIntent.openSelectScreenActivity();
                break;
            case "护理服务":
                CommonIntent.openBaseWebViewActivity("https://nurse-test.example/doctor/wx_nurse_gdzs-doctor-mp.html?h5=1&tenantId=205&tenantCode=tenant&mobile=00000000000&pass=PASSWORD_PLACEHOLDER#/main", "护理服务");
                break;
            default:
                ToastUtils.showShort(R.string.gxy_jzgx_function_development_ing);
                break;
        }
    }

    /**
     * 是否属于开通过功能
     */
    private boolean isOpenFunction(HomeConfigDetailEntity.Menu.MenuBean menuBean) {
        HomeConfigDetailEntity.Menu.MenuBean.FgOpenBean fgOpen = menuBean.getFgOpen();
        // This is true only when the menu has open settings, needs opening and parseHomeConfig
        // has not marked it finished from the service's shelf status.
        return fgOpen != null && fgOpen.isNeedOpen() == true && menuBean.isFgOpenFinished() == false;
    }

    public void getHomeInfo(final boolean isInitMenu) {
        // Fetches the profile, caches it as JSON under "HomeInfo" and parses it. The loading
        // dialog opened in onStart is closed here only when isInitMenu is false. Otherwise
        // getHomeConfig is chained, and its callbacks close the dialog, so the configuration is
        // requested after the profile step whether or not it succeeded.
        HttpReqHelper.reqHttpResBean(this.fragment, this.homeModel.getHomeInfo(), new HttpReqCallback<HomeInfoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                HomePresenter.this.fragment.showDelayCloseDialog();
            }

            @Override
            public void onSuccess(HomeInfoEntity homeInfoEntity) {
                if (homeInfoEntity != null) {
                    SharedPreferenceUtils.putString("HomeInfo", GsonUtils.getInstance().toJson(homeInfoEntity));
                    // 基础信息的解析
                    parseBaseInfo(homeInfoEntity);
                }

                if (isInitMenu == true) {
                    getHomeConfig();
                } else {
                    HomePresenter.this.fragment.dismissDelayCloseDialog();
                }
            }

            @Override
            public void onFailure(String code, String failMsg, boolean isNetError) {
                // After a failed profile request the menu uses whatever service map is already
                // held, such as the one from the local cache.
                HomePresenter.this.homeView.showToast(failMsg);

                if (isInitMenu == true) {
                    getHomeConfig();
                } else {
                    HomePresenter.this.fragment.dismissDelayCloseDialog();
                }
            }
        });
    }

    /**
     * Also called with the cached copy from getLocalCache, so every section it reads may be absent
     * and each one is checked before use.
     */
    private void parseBaseInfo(HomeInfoEntity homeInfoEntity) {
        HomeInfoEntity.DinfoBean dinfoBean = homeInfoEntity.getDinfo();
        // 认证信息
        List<HomeInfoEntity.AuditInfoBean> auditInfoList = homeInfoEntity.getAuditInfo();
        // An absent audit list is stored as an empty string rather than keeping the previous
        // value.
        SharedPreferenceUtils.putString("auditInfo", auditInfoList == null ? "" : GsonUtils.getInstance().toJson(auditInfoList));
        HomeInfoEntity.BaseInfoBean baseInfoBean = homeInfoEntity.getBaseInfo();
        if (baseInfoBean != null) {
            SharedPreferenceUtils.putString("service_phone", baseInfoBean.getCustomerSerTel());
        }
        if (dinfoBean != null) {
            // 是否实名认证
            SharedPreferenceUtils.putBoolean("fgIdtstatus", dinfoBean.realNameStatus());
            SharedPreferenceUtils.putInt("fgCertify", dinfoBean.getFgCertify());
            // 用户签名
            SharedPreferenceUtils.putString("CdSign", dinfoBean.getCdSign());
            // 员工ID
            SharedPreferenceUtils.putString(Globe.SP_ID_EMP, dinfoBean.getIdEmp());
            // 头像地址
            SharedPreferenceUtils.putString("avator", dinfoBean.getAvator());
            // 姓名
            SharedPreferenceUtils.putString("nmEmp", dinfoBean.getNmEmp());
            // 医院
            SharedPreferenceUtils.putString("naCdHospital", dinfoBean.getNmHospital());
            SharedPreferenceUtils.putString("cdHospital", dinfoBean.getCdHospital());

            SharedPreferenceUtils.putBoolean("FgJoinOrg", dinfoBean.isFgJoinOrg());
            SharedPreferenceUtils.putString("idOrg", dinfoBean.getIdOrg());

            // 科室
            SharedPreferenceUtils.putString("naSdDept2", dinfoBean.getNaDept2());
            // 职位
            SharedPreferenceUtils.putString("naSdTitle", dinfoBean.getNaTitle());
            SharedPreferenceUtils.putString("headerUrl", dinfoBean.getAvator());
            SharedPreferenceUtils.putString("headerUrl", dinfoBean.getAvator());
            SharedPreferenceUtils.putString("headerUrl", dinfoBean.getAvator());

            // 医院是否属于前三
            SharedPreferenceUtils.putBoolean("isTopThreeHospitals", dinfoBean.isTopThreeHospitals());

            // The header views and the UpdateUserInfoEvent below are updated only when the doctor
            // section is present.
            homeView.setDoctorName(dinfoBean.getNmEmp());
            homeView.setDoctorTitle(dinfoBean.getNaTitle());
            homeView.setVipVisible(AuthenticationUtils.isVerfiyAuthSuccess());

            homeView.setHeadUrl(dinfoBean.getAvator());

            List<DocOrgItemVo> docOrgItemList = dinfoBean.getDocOrgList();
            if (docOrgItemList != null) {
                this.docOrgList = GsonUtils.getInstance().toJson(docOrgItemList);
            }

            //向其他界面释放个人信息变更的消息
            EventBus.getDefault().post(new UpdateUserInfoEvent());

        }

        // 不展示完善界面
        homeView.completeUserInfoDialogDismiss();

        // 开通功能显示处理
        this.serviceInfoMap.clear();
        // The map is cleared first so services the server no longer lists stop counting as opened;
        // with no service list it stays empty.
        List<HomeInfoEntity.ServiceInfoBean> listServiceInfo = homeInfoEntity.getServiceInfo();
        if (listServiceInfo != null) {
            for (int i = 0; i < listServiceInfo.size(); i++) {
                HomeInfoEntity.ServiceInfoBean serviceInfoBean = listServiceInfo.get(i);
                String cdSv = serviceInfoBean.getCdSv();
                serviceInfoMap.put(cdSv, serviceInfoBean);
            }
        }

        // 是否处理未读消息
        this.reddot = homeInfoEntity.getReddot();
        if (this.reddot != null) {
            // A missing "unReadCount" entry shows 0, while a null map leaves the badge as it was.
            Integer unReadCountInteger = reddot.get("unReadCount");
            homeView.setUnReadAllCount(unReadCountInteger != null ? unReadCountInteger : 0);
        }

        // 腾讯的账户信息
        HomeInfoEntity.ThirdInfoBean thirdInfoBean = homeInfoEntity.getThirdInfo();
        if (thirdInfoBean != null) {
            if (thirdInfoBean.getImInfo() != null) {
                final HomeInfoEntity.ThirdInfoBean.ImInfoBean imInfoBean = thirdInfoBean.getImInfo();
                if (imInfoBean != null) {
                    SharedPreferenceUtils.putInt("imAppId", imInfoBean.getImAppId());
                    SharedPreferenceUtils.putString("imUserIdentifier", imInfoBean.getImUserIdentifier());
                    SharedPreferenceUtils.putString("imUserSig", imInfoBean.getImUserSig());
                    Log.e("TAG", "tencent imAppId===" + imInfoBean.getImAppId());

                    //关闭之前初始化的IM,使最新的IMAppId生效
                    BaseManager.getInstance().unInitSDK();

                    //重新初始化IM
                    TimLoginUtils.getInstance().initTimSDK(this.mContext.getApplicationContext(), imInfoBean.getImAppId(), ProjectConfig.isDebug());
                    // Login always follows a fresh init. An active session is logged out first,
                    // and loginIm runs from both logout callbacks, so a failed logout still leads
                    // to a login attempt.
                    if (TimLoginUtils.getInstance().isLogin() == false) {
                        loginIm(imInfoBean);
                    } else {
                        TimLoginUtils.getInstance().logout(new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                loginIm(imInfoBean);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                loginIm(imInfoBean);
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * On success the IM identifier and signature are stored as the current user in ProfileManager
     * and AllDotReFreshEvent is posted; start, progress and failure callbacks do nothing.
     */
    private void loginIm(final HomeInfoEntity.ThirdInfoBean.ImInfoBean imInfoBean) {
        TimLoginUtils.getInstance().login(imInfoBean.getImUserIdentifier(), imInfoBean.getImUserSig(), new TimLoginUtils.OnIMLoginListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoginIng() {

            }

            @Override
            public void onSuccess() {
                // IM登录成功,保存用户信息
                UserModel currentLoginUser = new UserModel();
                currentLoginUser.userId = imInfoBean.getImUserIdentifier();
                currentLoginUser.userSig = imInfoBean.getImUserSig();

                ProfileManager.getInstance().setUserModel(currentLoginUser);
                EventBus.getDefault().post(new AllDotReFreshEvent());
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {

            }
        });
    }

    /**
     * Requests the menu, banner and ad configuration. The cached MD5 is sent only when a cached
     * configuration with at least one menu item exists, so the server can answer with a full
     * document, a patch against the cache, or nothing when the cache is current.
     */
    private void getHomeConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("confVer", "100");
        params.put("signApp", ProjectConfig.getAppSign());
        params.put("signAppModules", "menu,banner,ad");

        boolean isHaveOldData = true;

        String strCache = SharedPreferenceUtils.getString("HomeConfig", "");
        if (TextUtils.isEmpty(strCache)) {
            // Clearing the stored MD5 here makes strMd5 below read empty, so no md5 is sent and an
            // empty reply counts as having no data.
            SharedPreferenceUtils.putString("HomeConfigMD5", "");
            isHaveOldData = false;
        } else {
            HomeConfigDetailEntity localHomeConfigDetail = new Gson().fromJson(
                    strCache, HomeConfigDetailEntity.class);
            if (localHomeConfigDetail != null) {
                HomeConfigDetailEntity.Menu menuCache = localHomeConfigDetail.getMenu();
                // A cache with no menu items counts as no data, so no md5 is sent even though one
                // may be stored.
                if (menuCache == null || menuCache.getData().size() <= 0) {
                    isHaveOldData = false;
                }
            } else {
                isHaveOldData = false;
            }
        }

        String strMd5 = SharedPreferenceUtils.getString("HomeConfigMD5", "");
        if (!TextUtils.isEmpty(strMd5) && isHaveOldData)
            params.put("md5", strMd5);

        HttpReqHelper.reqHttpResBean(this.fragment, this.homeModel.getHomeConfig(params), new HttpReqCallback<HomeConfigEntity>() {
            @Override
            public void onSuccess(HomeConfigEntity homeConfigEntity) {
                HomePresenter.this.fragment.dismissDelayCloseDialog();
                if (homeConfigEntity == null) {
                    homeView.showToast("获取基础配置失败");
                    return;
                }
                String data = homeConfigEntity.getConf();
                String md5 = homeConfigEntity.getMd5();
                String patch = homeConfigEntity.getPatch();
                // With an empty conf and a stored MD5, a returned patch is applied to the cached
                // text, and with no patch the cached text is kept. With no stored MD5 there is
                // nothing to rebuild from, so the method stops with a toast and the cache is left
                // untouched.
                if (TextUtils.isEmpty(data)) {
                    if (!TextUtils.isEmpty(strMd5)) {
                        if (!TextUtils.isEmpty(patch)) {
                            data = getNewJson(strCache, patch);
                        } else {
                            data = strCache;
                        }
                    } else {
                        if (TextUtils.isEmpty(data)) {
                            homeView.showToast("暂无基础配置数据");
                            return;
                        }
                    }
                }

                // The new MD5 and the resulting text are saved together, so the next request's md5
                // describes exactly the cached document.
                SharedPreferenceUtils.putString("HomeConfigMD5", md5);
                SharedPreferenceUtils.putString("HomeConfig", data);
                parseHomeConfig(data);
            }

            @Override
            public void onFailure(String code, String failMsg, boolean isNetError) {
                HomePresenter.this.fragment.dismissDelayCloseDialog();
                homeView.showToast(failMsg);
            }
        });
    }

    /**
     * Must run after the adapter init methods, since it writes into the hot choice, menu and
     * banner adapters and rebuilds rvMenu's layout manager with mContext. A null parse result
     * shows the failure toast, and each missing section leaves its adapter untouched.
     */
    private void parseHomeConfig(String data) {
        HomeConfigDetailEntity detailEntity = new Gson().fromJson(data, HomeConfigDetailEntity.class);
        if (detailEntity != null) {
            HomeConfigDetailEntity.Ad ad = detailEntity.getAd();
            if (ad != null) {
                List<HomeConfigDetailEntity.Ad.AdBean> hotChoiceData = ad.getData();
                hotChoiceAdapter.setNewData(hotChoiceData);
            }

            HomeConfigDetailEntity.Menu menu = detailEntity.getMenu();
            if (menu != null) {
                this.menuData = menu.getData();
                // The size is taken before padding, so the five-item case, which grows to seven,
                // does not also trigger the six-item case.
                int menuDataSize = menuData.size();

                // 菜单数为5或6时补充不显示的占位item
                if (menuDataSize == 5) {
                    // Five items a–e become a, b, c, hidden, d, hidden, e, because the second
                    // insert at index 5 counts the first hidden item. Six items a–f become a, b,
                    // c, d, e, hidden, f.
                    HomeConfigDetailEntity.Menu.MenuBean menuBean_4 = new HomeConfigDetailEntity.Menu.MenuBean();
                    menuBean_4.setShow(false);
                    menuData.add(3, menuBean_4);

                    HomeConfigDetailEntity.Menu.MenuBean menuBean_6 = new HomeConfigDetailEntity.Menu.MenuBean();
                    menuBean_6.setShow(false);
                    menuData.add(5, menuBean_6);
                }
                if (menuDataSize == 6) {
                    HomeConfigDetailEntity.Menu.MenuBean menuBean_5 = new HomeConfigDetailEntity.Menu.MenuBean();
                    menuBean_5.setShow(false);
                    menuData.add(5, menuBean_5);
                }

                for (int i = 0; i < menuData.size(); i++) {
                    HomeConfigDetailEntity.Menu.MenuBean menuBean = menuData.get(i);
                    if (menuBean == null)
                        continue;

                    // Only items that need opening are matched to a service by code; without a
                    // matching service the item keeps the open flag and price parsed from the
                    // configuration.
                    HomeConfigDetailEntity.Menu.MenuBean.FgOpenBean fgOpenBean = menuBean.getFgOpen();
                    if (fgOpenBean != null && fgOpenBean.isNeedOpen()) {
                        HomeInfoEntity.ServiceInfoBean serviceInfoBean = this.serviceInfoMap.get(fgOpenBean.getCdSv());
                        if (serviceInfoBean != null) {
                            menuBean.setFgOpenFinished(serviceInfoBean.getFgShelfStatus());
                            menuBean.setPrice(serviceInfoBean.getPrice());
                        }
                    }
                }

                // 处理后的数据进行适配器替换
                // 菜单数大于4时显示两行,否则显示一行
                this.mMenuColumn = 2;

                // Counted after padding, so five or six items (seven once padded) get two rows and
                // four or fewer get one.
                if (menuData.size() > 4) {
                    this.mMenuColumn = 2;
                } else {
                    this.mMenuColumn = 1;
                }

                RecyclerViewUtils.initHorizontalGridLayoutManager(this.rvMenu, mContext, this.mMenuColumn);

                // The red-dot map is handed over before the new data, so the refreshed items draw
                // with the current counts.
                homeMenuAdapter.setRedDotMap(reddot);
                homeMenuAdapter.setNewData(menuData);
            }

            HomeConfigDetailEntity.Banner banner = detailEntity.getBanner();
            if (banner != null) {
                List<HomeConfigDetailEntity.Banner.BannerBean> bannerData = banner.getData();
                adapterBanner.setNewData(bannerData);
            }
        } else {
            homeView.showToast("获取基础配置失败");
        }
    }

    /**
     * 获取首页教育列表
     */
    public void getEduList() {
        // Loads articles into the article list; a null list shows the empty toast and keeps the
        // previous items, while an empty list clears them.
        HttpReqHelper.reqHttpResBean(this.fragment, this.homeModel.getHomeEduList(), new HttpReqCallback<List<EduArticleEntity>>() {

            @Override
            public void onSuccess(List<EduArticleEntity> list) {
                if (list == null) {
                    homeView.showToast("暂无推荐列表");
                    return;
                }

                articleAdapter.setNewData(list);
            }

            @Override
            public void onFailure(String code, String failMsg, boolean isNetError) {
                homeView.showToast(failMsg);
            }
        });
    }

    private String getNewJson(String oldText, String patchText) {
        //将补丁应用到旧的json上得到新的json
        DiffMatchPatch dmp = new DiffMatchPatch();
        // patch_fromText parses the patch text, and patch_apply returns an array whose first
        // element is the patched text. The per-patch success flags in the second element are not
        // checked.
        LinkedList patches = (LinkedList) dmp.patch_fromText(patchText);
        Object[] result = dmp.patch_apply(patches, oldText);
        return result[0].toString();
    }

    public void getDocQrCode() {
        // Loads the doctor's QR code behind a blocking dialog. On success the QR dialog is shown
        // with showNow before its URL is set, so it is already attached when setQrCodeUrl runs.
        HttpReqHelper.reqHttpResBean(this.fragment, this.homeModel.getDocQrCode(), new HttpReqCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                HomePresenter.this.fragment.showDialog();
            }

            @Override
            public void onSuccess(String data) {
                HomePresenter.this.fragment.dismissDialog();

                HomeQrCodeDialog homeQrCodeDialog = new HomeQrCodeDialog();
                homeQrCodeDialog.showNow(HomePresenter.this.fragment.getChildFragmentManager(), "");
                homeQrCodeDialog.setQrCodeUrl(data);
            }

            @Override
            public void onFailure(String code, String failMsg, boolean isNetError) {
                HomePresenter.this.fragment.dismissDialog();
                HomePresenter.this.fragment.showToast(failMsg);
            }
        });
    }

    public void getUnReadData() {
        // Requests only the reddot and statisInfo parts of home info to refresh badges and patient
        // statistics; failures are ignored, so this refresh shows no toast.
        HttpReqHelper.reqHttpResBean(this.fragment, this.homeModel.getHomeInfo("reddot,statisInfo"), new HttpReqCallback<HomeInfoEntity>() {

            @Override
            public void onSuccess(HomeInfoEntity homeInfoEntity) {
                if (homeInfoEntity != null) {
                    // Replaces the shared map even with null, which a later updateUnReadStatus
                    // also hands to the menu adapter; the adapter step is skipped if the menu has
                    // not been set up.
                    reddot = homeInfoEntity.getReddot();
                    if (homeMenuAdapter != null) {
                        homeMenuAdapter.setRedDotMap(reddot);
                        homeMenuAdapter.notifyDataSetChanged();
                    }

                    if (reddot != null) {
                        Integer unReadCountInteger = reddot.get("unReadCount");
                        // 消息小红点显示
                        homeView.setUnReadAllCount(unReadCountInteger == null ? 0 : unReadCountInteger);
                    }
                    // 更新统计数据
                    HomeInfoEntity.PatientData patientData = homeInfoEntity.getPatientData();
                    if (patientData != null) {
                        homeView.updateStaticInfo(patientData.getPataient_increased_nm(),
                                patientData.getPataient_qualified(), patientData.getPataient_qualified_increased(),
                                patientData.getPataient_total());
                    }

                }
            }

            @Override
            public void onFailure(String code, String failMsg, boolean isNetError) {

            }
        });
    }

    /**
     * 更新小红点的按钮
     */
    public void updateUnReadStatus() {
        // Redraws the menu with the last stored red-dot map and makes no request; nothing happens
        // before the menu adapter exists.
        if (homeMenuAdapter != null) {
            homeMenuAdapter.setRedDotMap(reddot);
            homeMenuAdapter.notifyDataSetChanged();
        }
    }

}
