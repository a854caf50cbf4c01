/*
 * Guides the user through writing an outpatient record in four steps, each a fragment built for
 * idPerform. Tab taps and swipes are disabled, so only the Last and Next buttons and save events
 * move between steps. Next asks the current fragment to save, and the step only advances when a
 * MessageEvent of type 1004, 1005 or 1006 reaches onInfoMsgSaveEvent; type 1007 closes the screen.
 * loadData asks the presenter for existing details, which setWriteCaseDetails hands to all four
 * fragments.
 */
package com.fentedex.prescribe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.widget.ScrollViewPager;
import com.fentedex.common.widget.flycoTabLayout.CustomSlidingTabLayout;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.entity.WriteCastDetailsEntity;
import com.fentedex.prescribe.fragment.writeCase.PatientsAssistInformationFragment;
import com.fentedex.prescribe.fragment.writeCase.PatientsDiseaseFragment;
import com.fentedex.prescribe.fragment.writeCase.PatientsDisposalConceptFragment;
import com.fentedex.prescribe.fragment.writeCase.PatientsInfoFragment;
import com.fentedex.prescribe.presenter.WriteCasePresenter;
import com.fentedex.prescribe.view.IWriteCaseView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WriteCaseActivity extends BaseActivity implements IWriteCaseView {

    /**
     * Record identifier passed to every fragment and to the details request; not assigned within
     * this class.
     */
    String idPerform;
    private WriteCasePresenter writeCasePresenter;
    private CustomSlidingTabLayout mSlidingTab;
    private ScrollViewPager mViewPager;
    private TextView mTvLast, mTvNext;
    /**
     * Tab titles in the same order as the fragments added in initView; index 3 is the final step.
     */
    private String[] titles = {"患者信息", "病情摘要", "辅助检查", "诊疗建议"};

    private PatientsInfoFragment patientsInfoFragment;
    private PatientsDiseaseFragment patientsDiseaseFragment;
    private PatientsAssistInformationFragment patientsAssistInformationFragment;
    private PatientsDisposalConceptFragment patientsDisposalConceptFragment;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_write_cast;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("书写门诊病历");

        mSlidingTab = findViewById(R.id.sliding_tab);
        mViewPager = findViewById(R.id.viewPager);
        mTvLast = findViewById(R.id.tv_last);
        mTvNext = findViewById(R.id.tv_next);

        // Tabs cannot be tapped, and below the pager cannot be swiped, so a step changes only
        // through onClick or updateTab.
        mSlidingTab.setCanClickable(false);

        ArrayList<Fragment> mFragments = new ArrayList<>();
        // Each fragment is kept in a field as well as in the list, since onClick and
        // setWriteCaseDetails call into them directly.
        mFragments.add(patientsInfoFragment = PatientsInfoFragment.getInstance(idPerform));
        mFragments.add(patientsDiseaseFragment = PatientsDiseaseFragment.getInstance(idPerform));
        mFragments.add(patientsAssistInformationFragment = PatientsAssistInformationFragment.getInstance(idPerform));
        mFragments.add(patientsDisposalConceptFragment = PatientsDisposalConceptFragment.getInstance(idPerform));

        // A limit equal to the page count keeps all four pages alive, so their views and entered
        // data survive moving between steps.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mSlidingTab.setViewPager(mViewPager, titles, this, mFragments);

        //设置ViewPager不可滑动
        mViewPager.setNoScroll(true);
    }

    @Override
    public void setListener() {
        mTvLast.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        writeCasePresenter = new WriteCasePresenter(this, this);
        writeCasePresenter.getWriteCaseDetails(idPerform);
    }

    @Override
    public void onClick(View v) {
        if (OneClickUtils.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.tv_last) {
            int currentTab = mSlidingTab.getCurrentTab();
            // On the first tab Last does not move back; it calls updatePatientsInfo(false)
            // instead. Elsewhere it steps back one tab, hides Last on reaching tab 0 and restores
            // the Next label, which only the last tab changes.
            switch (currentTab) {
                case 0:
                    patientsInfoFragment.updatePatientsInfo(false);
                    break;
                default:
                    int tab = currentTab - 1;
                    mSlidingTab.setCurrentTab(tab, false);

                    mTvLast.setVisibility(mSlidingTab.getCurrentTab() != 0 ? View.VISIBLE : View.GONE);
                    mTvNext.setText("下一步");
                    break;
            }
        } else if (v.getId() == R.id.tv_next) {
            int totalTab = mSlidingTab.getTabCount();
            int currentTab = mSlidingTab.getCurrentTab();

            // True for any valid tab; tabs 0 to 2 go to their own save call and any later index to
            // saveDisposalConcept.
            if (currentTab <= totalTab - 1) {
                switch (currentTab) {
                    case 0:
                        patientsInfoFragment.updatePatientsInfo(true);
                        break;
                    case 1:
                        patientsDiseaseFragment.saveDisease();
                        break;
                    case 2:
                        patientsAssistInformationFragment.saveImages();
                        break;
                    default:
                        patientsDisposalConceptFragment.saveDisposalConcept();
                        break;
                }
            }

            // The tab has not changed at this point, so this only recomputes Last for the current
            // tab; moving forward is left to updateTab when the save event arrives.
            mTvLast.setVisibility(mSlidingTab.getCurrentTab() != 0 ? View.VISIBLE : View.GONE);

            // On the last tab, e.g. tab 3 of 4, the submit label is set here as well.
            if (totalTab - 1 == currentTab) {
                mTvNext.setText("提交");
            }
        }
    }

    /**
     * Moves exactly one tab forward, shows Last, and relabels Next as submit when the new tab is
     * the last. With 4 tabs, going from 2 to 3 sets "提交".
     */
    private void updateTab() {
        int currentTab = mSlidingTab.getCurrentTab();
        int totalTab = mSlidingTab.getTabCount();

        int tab = currentTab + 1;
        mSlidingTab.setCurrentTab(tab, false);
        mTvLast.setVisibility(mSlidingTab.getCurrentTab() != 0 ? View.VISIBLE : View.GONE);

        if (totalTab - 1 == tab) {
            mTvNext.setText("提交");
        }
    }

    @Override
    public void setWriteCaseDetails(WriteCastDetailsEntity entity) {
        // Relies on the fragment fields set in initView; all four fragments get the same entity.
        patientsInfoFragment.setWriteCaseDetails(entity);
        patientsDiseaseFragment.setWriteCaseDetails(entity);
        patientsAssistInformationFragment.setWriteCaseDetails(entity);
        patientsDisposalConceptFragment.setWriteCaseDetails(entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoMsgSaveEvent(MessageEvent event) {
        // Types 1004, 1005 and 1006 each advance one step, 1007 closes the activity, and any other
        // type is ignored.
        if (event.getType() == 1004) {
            updateTab();
        } else if (event.getType() == 1005) {
            updateTab();
        } else if (event.getType() == 1006) {
            updateTab();
        } else if (event.getType() == 1007) {
            finish();
        }
    }

    @Override
    protected boolean eventBusEnable() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (writeCasePresenter != null) {
            writeCasePresenter.onDetachedView();
            // Cleared after detaching, so the field never points at a detached presenter.
            writeCasePresenter = null;
        }
    }

}
