package com.fentedex.moudle_home.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expectanim.ExpectAnim;
import com.google.android.material.appbar.AppBarLayout;
import com.fentedex.common.CommonApplication;
import com.fentedex.common.base.LazyLoadFragment;
import com.fentedex.common.bean.event.AllDotReFreshEvent;
import com.fentedex.common.bean.event.AuthenticationStatusEvent;
import com.fentedex.common.bean.event.HomeEduListEvent;
import com.fentedex.common.bean.event.HomeUserInfoEvent;
import com.fentedex.common.bean.event.ReceiveNewMessageEvent;
import com.fentedex.common.bean.event.UpdateHeaderEvent;
import com.fentedex.common.db.UnreadMessagesManage;
import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.route.moudle.MsgIntent;
import com.fentedex.common.utils.ActivityUtils;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.AuthenticationUtils;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.ScreenUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.common.utils.StatuBarUtils;
import com.fentedex.common.utils.TcImUtils;
import com.fentedex.common.widget.CarouselMsgView;
import com.fentedex.common.widget.GallerySnapHelper;
import com.fentedex.common.widget.ScrollBar;
import com.fentedex.common.widget.TipView;
import com.fentedex.common.widget.banner.BannerLayout;
import com.fentedex.common.widget.dialog.CommonDialog;
import com.fentedex.common.widget.dialog.CustomDialog;
import com.fentedex.moudle_home.R;
import com.fentedex.moudle_home.adapter.HomeCarouselMsgAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.github.florent37.expectanim.core.Expectations.bottomOfParent;
import static com.github.florent37.expectanim.core.Expectations.invisible;
import static com.github.florent37.expectanim.core.Expectations.leftOfParent;
import static com.github.florent37.expectanim.core.Expectations.rightOfParent;
import static com.github.florent37.expectanim.core.Expectations.scale;

public class HomeFragment extends LazyLoadFragment implements IHomeView,
        AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    private FrameLayout include_exponent;
    private LinearLayout llRoot;
    private TextView tvPatientTotal;
    private ImageView ivPatient, ivQualified;
    private TextView tvPatientIncrease, tvQualified, tvQualifiedIncrease;
    private ImageView ivHead;

    private TextView tvName;
    private TextView tvDocTitle;
    private ImageView ivVip;
    private RelativeLayout rlHead;
    private LinearLayout llDocInfo;
    private TextView tvScanTitle;
    private LinearLayout llScan;
    private TextView tvQrTitle;
    private LinearLayout llQr;
    private TipView tipViewCount;
    private TextView tvMsgTitle;
    private LinearLayout llMsg;

    private AppBarLayout ablBar;
    private RecyclerView rvMenu;//首页快捷菜单
    private ScrollBar menuScrollBar;//菜单滚动条
    private View vMsg2Count;
    private CarouselMsgView carouselMsgView;//跑马灯
    private LinearLayout llCarouselMsg;
    private BannerLayout bannerLayout;//banner
    private RecyclerView rvHotChoiceness;
    private LinearLayout llHotChoiceness;
    private LinearLayout llArticle;
    private RecyclerView rcArticle;
    private LinearLayout llArticleRoot;

    private HomePresenter homePresenter;
    private int localCount;
    private ExpectAnim expectAnimMove;

    private CustomDialog customDialog;
    private CustomDialog completeUserInfoDialog;

    private OnHomeActionListener onHomeActionListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvPatientTotal = findViewById(R.id.tv_patientTotal);
        include_exponent = findViewById(R.id.include_exponent);
        llRoot = findViewById(R.id.ll_root);
        tvPatientTotal = findViewById(R.id.tv_patientTotal);
        ivPatient = findViewById(R.id.iv_patient);
        tvPatientIncrease = findViewById(R.id.tv_patientIncrease);
        tvQualified = findViewById(R.id.tv_qualified);
        ivQualified = findViewById(R.id.iv_qualified);
        tvQualifiedIncrease = findViewById(R.id.tv_qualifiedIncrease);

        ivHead = findViewById(R.id.ivHead);
        ivVip = findViewById(R.id.ivVip);
        rlHead = findViewById(R.id.rlHead);
        tvName = findViewById(R.id.tvName);
        tvDocTitle = findViewById(R.id.tvDocTitle);
        llDocInfo = findViewById(R.id.llDocInfo);
        tvScanTitle = findViewById(R.id.tvScanTitle);
        llScan = findViewById(R.id.llScan);

        tvQrTitle = findViewById(R.id.tvQrTitle);
        llQr = findViewById(R.id.llQr);
        tipViewCount = findViewById(R.id.tipViewCount);
        tvMsgTitle = findViewById(R.id.tvMsgTitle);
        llMsg = findViewById(R.id.llMsg);

        ablBar = findViewById(R.id.abl_bar);
        rvMenu = findViewById(R.id.rvMenu);
        menuScrollBar = findViewById(R.id.menuScrollBar);
        vMsg2Count = findViewById(R.id.vMsg2Count);
        carouselMsgView = findViewById(R.id.carouselMsgView);
        llCarouselMsg = findViewById(R.id.llCarouselMsg);
        bannerLayout = findViewById(R.id.bannerLayout);
        rvHotChoiceness = findViewById(R.id.rvHotChoiceness);
        llHotChoiceness = findViewById(R.id.llHotChoiceness);
        llArticle = findViewById(R.id.ll_article);
        rcArticle = findViewById(R.id.rcArticle);
        llArticleRoot = findViewById(R.id.ll_article_root);

        //状态栏高度
        StatuBarUtils.setStatusBarHeight(findViewById(R.id.view_bar), getActivity());
        include_exponent.setVisibility(View.GONE);
        AppUtils.mobclickAgent("hmtc_ysapp_30001");
        homePresenter = new HomePresenter(this, this);
        initHomeMenu();
        initCarouselMsgView();
        initBanner();
        initHotChoice();
        initArticle();
        getLocalCache();
    }

    private void getLocalCache() {
        homePresenter.getLocalCache();
    }

    private void initHomeMenu() {
        homePresenter.initHomeMenuAdapter(mContext, rvMenu);
        if (rvMenu.getOnFlingListener() != null) {
            rvMenu.setOnFlingListener(null);
        }
        new GallerySnapHelper().attachToRecyclerView(rvMenu);
        rvMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPos = ((GridLayoutManager) rvMenu.getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition();
                homePresenter.onMenuScrolled(firstPos);
            }
        });
        rvMenu.setNestedScrollingEnabled(false);
    }

    private void initCarouselMsgView() {
        carouselMsgView.setTipList(new ArrayList<>(), R.layout.item_home_carousel_msg, new HomeCarouselMsgAdapter());
        llCarouselMsg.setVisibility(View.GONE);
    }

    private void initHotChoice() {
        homePresenter.initHotChoiceAdapter(mContext, rvHotChoiceness);
        rvHotChoiceness.setNestedScrollingEnabled(false);
    }

    private void initBanner() {
        bannerLayout.setAutoPlaying(true);
        bannerLayout.setCenterScale(1.0f);
        bannerLayout.setShowIndicator(false);
        bannerLayout.setMoveSpeed(1.0f);
        bannerLayout.setItemSpace(ScreenUtils.dp2px(mContext, 8));
        bannerLayout.setAutoPlayDuration(3000);
        bannerLayout.setInfinite(true);
        homePresenter.initBannerAdapter(mContext, bannerLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bannerLayout != null && !bannerLayout.isPlaying()) {
            bannerLayout.setAutoPlaying(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerLayout != null && bannerLayout.isPlaying()) {
            bannerLayout.setAutoPlaying(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (bannerLayout != null && !bannerLayout.isPlaying()) {
                bannerLayout.setAutoPlaying(true);
            }
        } else {
            if (bannerLayout != null && bannerLayout.isPlaying()) {
                bannerLayout.setAutoPlaying(false);
            }
        }
    }

    private void initArticle() {
        homePresenter.initArticleAdapter(mContext, rcArticle);
        rcArticle.setNestedScrollingEnabled(false);
    }

    @Override
    public void updateScrollBar(int count, int first, int last) {
        menuScrollBar.setOffSet(count, first, last);
    }

    @Override
    public void setHeadUrl(String url) {
        GlideUtils.loadHeaderUrl(mContext, url, ivHead);
    }

    @Override
    public void setDoctorTitle(String title) {
        tvDocTitle.setText(title);
    }

    @Override
    public void setDoctorName(String name) {
        String doctorName;
        if (name != null) {
            if (name.length() > 5) {
                doctorName = name.substring(0, 5) + "…";
            } else {
                doctorName = name;
            }
        } else {
            doctorName = "";
        }
        tvName.setText(doctorName);
        if (needUpdateDoctorInfo()) {
            showUpdateInfoDialog();
        }
    }

    @Override
    public void setVipVisible(boolean visible) {
        ivVip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setListener() {
        initHeadAnim();
        ablBar.addOnOffsetChangedListener(this);
        rlHead.setOnClickListener(this);
        llDocInfo.setOnClickListener(this);
        llScan.setOnClickListener(this);
        llQr.setOnClickListener(this);
        rlHead.setOnClickListener(this);
        llCarouselMsg.setOnClickListener(this);
        llMsg.setOnClickListener(this);
        llArticle.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        homePresenter.getHomeInfo(true);
        homePresenter.getEduList();
        if (needUpdateDoctorInfo()) {
            showUpdateInfoDialog();
        }
    }

    private void showUpdateInfoDialog() {
        if (completeUserInfoDialog != null && completeUserInfoDialog.isShowing()) {
            completeUserInfoDialog.dismiss();
        }
        completeUserInfoDialog = CommonDialog.showIOSAlertDialogSingleBtn(mContext, "",
                "应国家法律要求，6.1日起使用互联网服务，需完善实名信息，感谢您的理解和支持。",
                "立即完善", (dialog, which) -> MeIntent.openUserInfoActivity("", ""), 0,
                R.color.GXY_JZGX_COLOR_BLUE_4A8EF4);
        completeUserInfoDialog.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        exit();
                        return true;
                    }
                    return false;
                }
        );
    }

    private long lastBackTime = 0;

    private void exit() {
        if (System.currentTimeMillis() - lastBackTime > 2500) {
            showToast(getResources().getString(com.fentedex.common.R.string.gxy_jzgx_ca_setpress_back_again));
            lastBackTime = System.currentTimeMillis();
        } else {
            CommonApplication.updateShow = false;
            ActivityUtils.finishAllActivity();
        }
    }


    @Override
    public void completeUserInfoDialogDismiss() {
        if (!realNameStatus()) {
            return;
        }
        if (completeUserInfoDialog != null && completeUserInfoDialog.isShowing()) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            completeUserInfoDialog.dismiss();
        }
    }

    private void initHeadAnim() {
        expectAnimMove = new ExpectAnim()
                .expect(rlHead)
                .toBe(
                        bottomOfParent().withMargin(ScreenUtils.dp2px(mContext, 6)),
                        leftOfParent().withMargin(ScreenUtils.dp2px(mContext, 18)),
                        scale(33 / 47f, 33 / 47f)
                )

                .expect(llDocInfo)
                .toBe(
                        bottomOfParent().withMargin(ScreenUtils.dp2px(mContext, 3)),
                        leftOfParent().withMargin(ScreenUtils.dp2px(mContext, 57)),
                        scale(0.8f / 0.9f, 0.8f / 0.9f)
                )

                .expect(llScan)
                .toBe(
                        bottomOfParent().withMargin(ScreenUtils.dp2px(mContext, -16)),
                        rightOfParent().withMargin(ScreenUtils.dp2px(mContext, 113)),
                        scale(0.8f, 0.8f)
                )
                .expect(llQr)
                .toBe(
                        bottomOfParent().withMargin(ScreenUtils.dp2px(mContext, -16)),
                        rightOfParent().withMargin(ScreenUtils.dp2px(mContext, 67)),
                        scale(0.8f, 0.8f)
                )
                .expect(llMsg)
                .toBe(
                        bottomOfParent().withMargin(ScreenUtils.dp2px(mContext, -16)),
                        rightOfParent().withMargin(ScreenUtils.dp2px(mContext, 21)),
                        scale(0.8f, 0.8f)
                )
                .expect(tvScanTitle)
                .toBe(
                        invisible()
                )
                .expect(tvQrTitle)
                .toBe(
                        invisible()
                )
                .expect(tvMsgTitle)
                .toBe(
                        invisible()
                )
                .toAnimation();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float percent = 1f * Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
        expectAnimMove.setPercent(percent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (OneClickUtils.isFastClick()) {
            return;
        }
        if (id == R.id.rlHead || id == R.id.llDocInfo) {
            if (onHomeActionListener != null) {
                onHomeActionListener.onSwitchMe();
            }
        } else if (id == R.id.llScan) {
            AppUtils.mobclickAgent("hmtc_ysapp_30002");
            homePresenter.scan(getActivity());
        } else if (id == R.id.llQr) {
            AppUtils.mobclickAgent("hmtc_ysapp_30003");
            if (AuthenticationUtils.physicianAuthCompleteResult()) {
                homePresenter.getDocQrCode();
            } else if (AuthenticationUtils.isNoStartPhysicianAuth() || AuthenticationUtils.isPhysicianAuthFail()) {
                CommonDialog.showIOSAlertDialogDoubleBtn(mContext, "",
                        "认证成功后才可使用\n此功能哦~",
                        "去认证", "取消", (dialog, which) -> {
                            dialog.dismiss();
                            MeIntent.openAuthenticationActivity("", "");
                        }, (dialog, which) -> dialog.dismiss()
                );
            } else if (AuthenticationUtils.isPhysicianAuthing()) {
                CommonDialog.showIOSAlertDialogSingleBtn(mContext, "",
                        "您的认证资料正在审核\n中，请耐心等待",
                        "我知道了", null, R.color.GXY_JZGX_COLOR_BLACK_000000, 0);
            }
        } else if (id == R.id.llCarouselMsg) {
        } else if (id == R.id.llMsg) {
            AppUtils.mobclickAgent("hmtc_ysapp_30004");
            TcImUtils.checkLoginState(getActivity(), new TcImUtils.OnLoginListener() {
                @Override
                public void onSuccess() {
                    MsgIntent.openMessageCenterActivity();
                }

                @Override
                public void onFail(int code, String message) {
                    showToast(R.string.gxy_jzgx_ca_setim_login_error);
                }
            });

        } else if (id == R.id.ll_article) {
            EventBus.getDefault().post(new HomeEduListEvent("http://educ.example/edu/"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsgNumber(ReceiveNewMessageEvent event) {
        setUnReadAllCount(localCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(AllDotReFreshEvent event) {
        setUnReadAllCount(localCount);
    }

    @Override
    public void setUnReadAllCount(int count) {
        localCount = count;
        int c = localCount + UnreadMessagesManage.getInstance(mContext).getLongChatAllUnNumber();
        tipViewCount.setText(c);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(HomeUserInfoEvent event) {
        homePresenter.getHomeInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAuthenticationStatus(AuthenticationStatusEvent event) {
        setVipVisible(AuthenticationUtils.isVerfiyAuthSuccess());
    }

    @Override
    protected void updateStatusBar() {
        super.updateStatusBar();
        if (getActivity() != null) {
            StatuBarUtils.barFragmentTransparent(this);
        }
        if (!mIsFirstShow) homePresenter.getUnReadData();
    }

    public void setOnHomeActionListener(OnHomeActionListener onHomeActionListener) {
        this.onHomeActionListener = onHomeActionListener;
    }

    @Override
    protected boolean eventBusEnable() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHeader(UpdateHeaderEvent event) {
        setHeadUrl(SharedPreferenceUtils.getString("avator", ""));
    }

    @Override
    public void setStatisticsBar(String yesterdayKeyMeasureUserNums, String todayKeyMeasureUserNums, String yesterdayNonDrugConversionRate, String todayNonDrugConversionRate) {

    }

    @Override
    public void updateStaticInfo(int patientTotalIncrease, double patientQualified, double patientQualifiedIncrease, int patientTotal) {
        tvPatientTotal.setText(String.valueOf(patientTotal));
        tvPatientIncrease.setText(String.valueOf(patientTotalIncrease));
        tvQualified.setText(patientQualified + "%");
        tvQualifiedIncrease.setText(patientQualifiedIncrease + "%");
        ivPatient.setImageResource(patientTotalIncrease < 0 ? R.drawable.gxy_jzgx_ic_home_bar_exponent_drop : R.drawable.gxy_jzgx_ic_home_bar_exponent_rise);
        ivQualified.setImageResource(patientQualifiedIncrease < 0 ? R.drawable.gxy_jzgx_ic_home_bar_exponent_drop : R.drawable.gxy_jzgx_ic_home_bar_exponent_rise);
    }

    public interface OnHomeActionListener {
        void onSwitchMe();
    }
}
