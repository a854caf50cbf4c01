/*
 * Main screen after login. loadData puts four tab fragments (home, education, patient list,
 * personal center) into CustomNavigationBar, starts an update check, registers an IM event
 * listener and handles the launch intent. Each incoming IM message becomes a notification, a saved
 * unread record and a ReceiveNewMessageEvent. When ChatActivity is on top, only a non-saving event
 * is posted instead. parseJpushMsg routes push intents that carry cdMsg and idBiz extras, both at
 * creation and in onNewIntent. Network changes and tab clicks both pass through showNetErr, which
 * reads tabIndex to toggle the error indicator.
 */
package com.fentedex.doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fentedex.common.ProjectConfig;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.base.BaseWebViewActivity;
import com.fentedex.common.bean.UnreadMessagesVo;
import com.fentedex.common.bean.event.HomeEduListEvent;
import com.fentedex.common.bean.event.ReceiveNewMessageEvent;
import com.fentedex.common.bean.event.ReceiveNewMessageNotSaveEvent;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.db.UnreadMessagesManage;
import com.fentedex.common.http.HttpInterface;
import com.fentedex.common.http.update.presenter.UpdatePresenter;
import com.fentedex.common.http.update.view.IUpdateView;
import com.fentedex.common.route.moudle.CommonIntent;
import com.fentedex.common.route.moudle.EduIntent;
import com.fentedex.common.route.moudle.HomeIntent;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.utils.ActivityUtils;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.NetworkChange;
import com.fentedex.common.utils.NotificationUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.TcImUtils;
import com.fentedex.common.utils.TencentMessageUtils;
import com.fentedex.common.widget.dialog.LogoutDialog;
import com.fentedex.common.widget.navigation.CustomNavigationBar;
import com.fentedex.doctor.jpush.JPushMsgEntity;
import com.fentedex.moudle_edu.fragment.InsEduFragment2;
import com.fentedex.moudle_home.home.HomeFragment;
import com.fentedex.moudle_me.MeFragment;
import com.fentedex.moudle_patient.activity.ChatActivity;
import com.fentedex.moudle_patient.fragment.PatientListFragment;
import com.jzgx.http.Utils.NetWorkUtils;
import com.jzgx.permission.PermissionUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.manager.TimLoginUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class HomeActivity extends BaseActivity implements IUpdateView {
    private CustomNavigationBar navigationBar;
    /**
     * Order equals tab position: 0 home, 1 education, 2 patient list, 3 personal center, matching
     * the title and icon arrays; selectTab(1) and selectTab(3) elsewhere depend on it.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private HomeFragment homeFragment;
    private InsEduFragment2 eduFragment;
    private PatientListFragment patientFragment;
    private MeFragment meFragment;
    private UpdatePresenter updatePresenter;
    /**
     * Set only by onTabClickEvent when a tab other than the current one is clicked; showNetErr can
     * show the error only while this is 0.
     */
    private int tabIndex = 0;// tab请求网络标识


    /**
     * The flag is set true whenever the layout is requested and reset to false in onDestroy, so it
     * tracks whether this screen is alive.
     */
    @Override
    public int getLayoutId() {
        // 主页面已经创建
        SharedPreferenceUtils.putBoolean("MainActivity_Create", true);
        return R.layout.activity_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        navigationBar = findViewById(R.id.navigationBar);
    }

    @Override
    public void setListener() {
        NetworkChange.getInstance().setOnNetWorkChange(home_onChange);
    }


    @Override
    public void loadData() {
        // Created once and reused if loadData runs again; onDestroy detaches its view.
        if (null == updatePresenter) {
            updatePresenter = new UpdatePresenter(this, this);
        }
        hiddenTitleBar();
        // The same two token calls run again in onNewIntent, so each new intent re-syncs the push
        // token.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        ThirdPushTokenMgr.getInstance().prepareThirdPushToken(this);
        String titles[] = {getString(R.string.gxy_jzgx_ca_sethome), getString(R.string.gxy_jzgx_ca_setdoc_name),
                getString(R.string.gxy_jzgx_ca_setpatient_manage), getString(R.string.gxy_jzgx_ca_setme)};
        // 首页
        homeFragment = (HomeFragment) HomeIntent.openHomeFragment();
        // 监听首页事件
        homeFragment.setOnHomeActionListener(new HomeFragment.OnHomeActionListener() {
            // Lets HomeFragment move the bar to the personal-center tab, index 3 in fragmentList.
            @Override
            public void onSwitchMe() {
                // 跳转到个人中心
                navigationBar.selectTab(3);
            }
        });
        fragmentList.add(homeFragment);
        // 教育
        eduFragment = (InsEduFragment2) EduIntent.openInsEduFragment2();
        fragmentList.add(eduFragment);
        // 患者管理
        patientFragment = (PatientListFragment) PatentIntent.openPatientListFragment(getIdEmp(), false);
        fragmentList.add(patientFragment);
        // 个人中心
        meFragment = (MeFragment) MeIntent.openMeFragment();
        fragmentList.add(meFragment);

        // The title array, both icon arrays and fragmentList are read by index, so all four must
        // keep the same length and order.
        navigationBar
                .titleItems(titles)// 设置标题
                .normalIconItems(new int[]{R.drawable.gxy_jzgx_ic_nav_home_off, R.drawable.gxy_jzgx_ic_nav_doc_home_off,
                        R.drawable.gxy_jzgx_ic_nav_patient_manage_off, R.drawable.gxy_jzgx_ic_nav_me_off})// 设置未选中图标
                .selectIconItems(new int[]{R.drawable.gxy_jzgx_ic_nav_home_on, R.drawable.gxy_jzgx_ic_nav_doc_home_on,
                        R.drawable.gxy_jzgx_ic_nav_patient_manage_on, R.drawable.gxy_jzgx_ic_nav_me_on})// 设置选中图标
                // 设置Fragment
                .fragmentList(fragmentList).fragmentManager(getSupportFragmentManager())
                // 红点
                .addLayoutRule(1)
                .addLayoutBottom(100)
                // 执行监听
                .onTabClickListener(new CustomNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        // Tapping the tab that is already selected returns true and skips tracking
                        // and the network check; any other tab records tabIndex and returns false.
                        if (position == navigationBar.getmViewPager().getCurrentItem()) {
                            return true;
                        }
                        // 重写点击事件获取选中的菜单,非当前菜单
                        tabIndex = position;
                        // Each non-home tab passes its own fixed key to AppUtils.mobclickAgent;
                        // tab 0 sends none.
                        if (1 == tabIndex) {
                            AppUtils.mobclickAgent("hmtc_ysapp_30017");
                        }
                        if (2 == tabIndex) {
                            AppUtils.mobclickAgent("hmtc_ysapp_30018");
                        }
                        if (3 == tabIndex) {
                            AppUtils.mobclickAgent("hmtc_ysapp_30019");
                        }
                        // Runs after tabIndex is updated, so the indicator reflects the newly
                        // chosen tab.
                        showNetErr();
                        return false;
                    }
                })
                .mode(0).build();
        // 检查App升级
        updatePresenter.checkUpdate(false, false, false);
        TUIKit.removeIMEventListener(null);
        TimLoginUtils.getInstance().addIMEventListener(new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                // Messages caught by isNotHaveUnNumber produce no notification, no unread record
                // and no event.
                if (TencentMessageUtils.isNotHaveUnNumber(msg)) {
                    // 不计入未读消息
                    return;
                }
                // With ChatActivity on top, the event carries an UnreadMessagesVo built with a
                // second argument of 0. The order ID, notification and saving steps below are all
                // skipped.
                if (ActivityUtils.isActivityTop(ChatActivity.class)) {
                    // 如果是聊天窗口，只发送大循环
                    UnreadMessagesVo unreadMessagesVo = TencentMessageUtils.getUnreadMessagesVo(msg, 0);
                    EventBus.getDefault().post(new ReceiveNewMessageNotSaveEvent(unreadMessagesVo));
                    return;
                }
                // 保存视频订单ID
                String orderId = TencentMessageUtils.getAVCallOrderId(msg);
                // Any result other than "0", including null, overwrites the static
                // TRTCAVCallImpl.idOrder, so the latest such message wins.
                if (!"0".equals(orderId)) {
                    TRTCAVCallImpl.idOrder = orderId;
                }

                // 生成未读消息数据
                UnreadMessagesVo unreadMessagesVo = TencentMessageUtils.getUnreadMessagesVo(msg);
                // 跳转的页面
                Intent target;
                // The notification reopens HomeActivity when the login flag is set and
                // SplashActivity otherwise, so a logged-out user goes through the splash routing.
                if (SharedPreferenceUtils.getBoolean(Globe.SP_ISLOGIN, false)) {
                    target = new Intent(mContext, HomeActivity.class);
                } else {
                    target = new Intent(mContext, SplashActivity.class);
                }
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from outside an existing task, as
                // when the notification is tapped.
                target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NotificationUtils.getInstance(mContext).setNotification(msg.getUserID()
                        , TencentMessageUtils.getRecordNotificationNumber(), ProjectConfig.getLesseeName()
                        , TencentMessageUtils.getLastMsg(msg), target);
                // 计入未读消息
                UnreadMessagesManage.getInstance(mContext).saveAndUpload(unreadMessagesVo);
                // 发送大循环
                EventBus.getDefault().post(new ReceiveNewMessageEvent(unreadMessagesVo));
            }

            @Override
            public void onForceOffline() {
                super.onForceOffline();
                // Uses whatever activity is on top rather than this one, since another screen may
                // be showing; with no top activity, nothing is cleared and no dialog appears.
                Activity activity = ActivityUtils.getTopActivity();
                if (null != activity) {
                    AppUtils.clearCacheApp(activity);
                    LogoutDialog.showLogoutDialog(activity,
                            "当前登陆状态已失效，请重新登陆！");
                }
            }

            @Override
            public void onDisconnected(int code, String desc) {
                super.onDisconnected(code, desc);
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                // An expired signature triggers a new fetch of IM account details, passing null as
                // the second argument.
                TcImUtils.getImInfoDetail(HomeActivity.this, null);
            }
        });
        // The callback ignores the grant result, so a denial changes nothing on this screen.
        PermissionUtil.checkMultiple(this, granted -> {
        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}
        );
        parseJpushMsg(getIntent());
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped; no view id has a case, so every other click falls to
        // default.
        if (OneClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an intent is delivered to the existing instance: it re-syncs the push token
        // and routes the new intent's push extras.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        ThirdPushTokenMgr.getInstance().prepareThirdPushToken(this);
        parseJpushMsg(intent);
    }

    /**
     * 处理极光推送消息
     *
     * @param intent
     */
    public static void parseJpushMsg(Intent intent) {
        // Returns early on a null intent or an empty cdMsg, but idBiz is not checked and may be
        // null. The three message types are tested in order, and a cdMsg that matches none does
        // nothing. Being static, the method uses no state of this activity.
        if (null == intent) {
            return;
        }
        String cdMsg = intent.getStringExtra("cdMsg");
        String idBiz = intent.getStringExtra("idBiz");
        if (TextUtils.isEmpty(cdMsg)) {
            return;
        }
        // 下发患者
        if (JPushMsgEntity.isReportsDoctor(cdMsg)) {
            PatentIntent.openPatientDetailsActivity(idBiz);
        } else if (JPushMsgEntity.isSecondScreen(cdMsg)) {
            // 继发性高血压初筛表
            String idEmp = SharedPreferenceUtils.getString(Globe.SP_ID_EMP, "");
            // idEmp defaults to an empty string when none is stored. The page opens only when the
            // top activity is not already a BaseWebViewActivity, so repeated pushes don't stack
            // web screens.
            String screenUrl = HttpInterface.getScreenUrl();
            // 当前页面不是网页页面时才打开
            if (!(ActivityUtils.getTopActivity() instanceof BaseWebViewActivity)) {
                CommonIntent.openBaseWebViewActivity(screenUrl, "继发性高血压初筛表", idEmp, idBiz);
            }
        } else if (JPushMsgEntity.isScreenReport(cdMsg)) {
            // 继发性高血压-筛查结果
            if (!(ActivityUtils.getTopActivity() instanceof BaseWebViewActivity)) {
                String screenReportUrl = HttpInterface.getScreenReportUrl();
                // The report page gets the title and idBiz but no idEmp.
                CommonIntent.openBaseWebViewActivity(screenReportUrl, "继发性高血压初筛报告", idBiz);
            }

        }
    }


    /**
     * 网络监听
     */
    private NetworkChange.OnNetWorkChange home_onChange = new NetworkChange.OnNetWorkChange() {
        // All five network values are ignored; the handler only recomputes the indicator from the
        // current state.
        @Override
        public void onChange(int wifi, int mobile, int other, int type, int main) {
            showNetErr();
        }
    };

    /**
     * The first call is always overridden by the if/else below. The final state is shown only when
     * the network is unavailable and tabIndex is 0. For example, offline on tab 2 hides it, and
     * online on tab 0 hides it.
     */
    private void showNetErr() {
        navigationBar.showNetErr(true);
        if (!NetWorkUtils.isNetworkAvailable() && tabIndex == 0) {
            navigationBar.showNetErr(true);
        } else {
            navigationBar.showNetErr(false);
        }

    }


    /**
     * Delivered on the main thread: switches to tab 1 (education) and then gives the event's URL
     * to eduFragment; if that fragment is null, only the tab changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenEduFragment(HomeEduListEvent event) {
        navigationBar.selectTab(1);
        if (null != eduFragment) {
            eduFragment.setLoadUrl(event.getUrl());
        }
    }

    @Override
    protected boolean eventBusEnable() {
        return true;
    }

    @Override
    public void updateTip(boolean isLast, String status) {

    }


    /**
     * 使用物理按键控制退出
     */
    @Override
    public void onBackPressed() {
        // Back press calls BaseActivity's exit() instead of the default back handling.
        exit();
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before super.onDestroy, and the presenter is detached afterwards,
        // only if it was created.
        SharedPreferenceUtils.putBoolean("MainActivity_Create", false);
        super.onDestroy();
        if (null != updatePresenter) {
            updatePresenter.onDetachedView();
        }
    }
}
