/*
 * Shows a three-page pager for adding a patient: scan-code, manual and smart-recommendation
 * fragments, with a sliding tab strip above it. The tab strip and the ViewPager are kept in step
 * both ways. A tab click moves the pager. A page change bolds the matching tab title and logs an
 * analytics event chosen by the fragment's class. The titles array and the fragments list are
 * matched by index, so their order must agree.
 */
package com.fentedex.moudle_patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentedex.common.adapter.BaseFragmentAdapter;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.TextViewUtils;
import com.fentedex.common.widget.flycoTabLayout.CustomSlidingTabLayout;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.fragment.AddPatManualFragment;
import com.fentedex.moudle_patient.fragment.AddPatQrCodeFragment;
import com.fentedex.moudle_patient.fragment.AddPatSmartFragment;

import java.util.ArrayList;

/**
 * 添加患者
 */
public class AddPatientActivity extends BaseActivity {

    private CustomSlidingTabLayout sliding_tabLayout;
    /**
     * Index order here must match the order fragments are added below: 0 is scan, 1 is manual, 2
     * is smart.
     */
    private String[] titles = {"扫码添加", "手动添加", "智能推荐"};


    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_add_patient;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("添加患者");

        // Analytics event logged once each time the page is built.
        AppUtils.mobclickAgent("hmtc_ysapp_60001");

        sliding_tabLayout = findViewById(R.id.sliding_tabLayout);
        ViewPager view_pager = findViewById(R.id.view_pager);
        final ArrayList<Fragment> fragments = new ArrayList<>();

        Fragment manualFragment = PatentIntent.openManualAddFragment();
        Fragment qrCodeFragment = PatentIntent.openAddPatQrCodeFragment();
        AddPatSmartFragment smartFragment = new AddPatSmartFragment();

        // Added in the same order as titles, so tab i shows fragments.get(i).
        fragments.add(qrCodeFragment);
        fragments.add(manualFragment);
        fragments.add(smartFragment);

        view_pager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        sliding_tabLayout.setViewPager(view_pager, titles);


        sliding_tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateTabTextViewStatus(position);
                // Passing false jumps straight to the page without smooth scrolling.
                // onPageSelected may then run updateTabTextViewStatus a second time, which is
                // harmless because it only re-applies bold.
                view_pager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabTextViewStatus(position);
                // The event is picked by the fragment's runtime class. A fragment from
                // PatentIntent logs only if it is an instance of one of these classes.
                Fragment fragment = fragments.get(position);
                if (fragment instanceof AddPatManualFragment) {//手动
                    AppUtils.mobclickAgent("hmtc_ysapp_60003");
                } else if (fragment instanceof AddPatQrCodeFragment) {//扫码
                    AppUtils.mobclickAgent("hmtc_ysapp_60005");
                } else if (fragment instanceof AddPatSmartFragment) {//智能
                    AppUtils.mobclickAgent("hmtc_ysapp_60006");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // onPageSelected does not fire for the initial page, so tab 0 is bolded by hand here.
        updateTabTextViewStatus(0);
    }


    /**
     * 刷新tab选中状态，选中项字体加粗
     */
    private void updateTabTextViewStatus(int selectPos) {
        // Bolds only the selected title and un-bolds every other one, so the result does not
        // depend on the previous state.
        for (int i = 0; i < sliding_tabLayout.getTabCount(); i++) {
            TextView titleView = sliding_tabLayout.getTitleView(i);
            if (i == selectPos) {
                TextViewUtils.setTextViewBold(titleView);
            } else {
                TextViewUtils.cancelTextViewBold(titleView);
            }
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
    }


    @Override
    public void onClick(View v) {

    }
}
