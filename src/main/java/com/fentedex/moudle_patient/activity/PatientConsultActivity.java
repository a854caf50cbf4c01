/*
 * Shows patient consultations under three tabs (waiting, consulting, ended), each a fragment in
 * the fl_record container that is hidden or shown rather than replaced. Fragments are created
 * lazily on first selection and tagged, so after recreation they are found again by tag instead of
 * being added twice. addNumber sets the consulting tab's unread badge from the consulting
 * fragment's list and the unread-message store. EventBus events refresh that badge and the header
 * counts.
 */
package com.fentedex.moudle_patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentedex.common.base.BaseActivity;
import com.fentedex.common.bean.event.AllDotReFreshEvent;
import com.fentedex.common.bean.event.ReceiveNewMessageEvent;
import com.fentedex.common.db.UnreadMessagesManage;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.widget.TipView;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.bean.PatInquiryListVo;
import com.fentedex.moudle_patient.event.PatConsultNumEvent;
import com.fentedex.moudle_patient.fragment.ConsultingInquiryFragment;
import com.jzgx.router.config.ModuleBundle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者咨询
 */
public class PatientConsultActivity extends BaseActivity {
    private TextView tv_consultNum;
    private TextView tv_allNum;
    private TextView tv_serveNum;
    private LinearLayout ll_wait;
    private LinearLayout ll_consulting;
    private LinearLayout ll_end;
    private View v_wait;
    private View v_consulting;
    private View v_end;
    private TipView tip_wait;
    private TextView tv_wait;
    private TipView tip_consulting;
    private TextView tv_consulting;
    private TipView tip_end;
    private TextView tv_end;
    private Fragment waitInquiryFragment;
    private Fragment consultingInquiryFragment;
    private Fragment endInquiryFragment;
    private FragmentManager manager;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_patient_consult;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        AppUtils.mobclickAgent("hmtc_ysapp_16001");
        setPageTitle("患者咨询");

        manager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores tagged fragments. Looking
        // them up here keeps initTitle from adding duplicates and lets hideFragment hide the
        // restored ones.
        waitInquiryFragment = manager.findFragmentByTag("waitInquiryFragment");
        consultingInquiryFragment = manager.findFragmentByTag("consultingInquiryFragment");
        endInquiryFragment = manager.findFragmentByTag("endInquiryFragment");

        tv_consultNum = findViewById(R.id.tv_consultNum);
        tv_allNum = findViewById(R.id.tv_allNum);
        tv_serveNum = findViewById(R.id.tv_serveNum);
        ll_wait = findViewById(R.id.ll_wait);
        ll_consulting = findViewById(R.id.ll_consulting);
        ll_end = findViewById(R.id.ll_end);
        tv_wait = findViewById(R.id.tv_wait);
        tv_consulting = findViewById(R.id.tv_consulting);
        tv_end = findViewById(R.id.tv_end);
        tip_wait = findViewById(R.id.tip_wait);
        tip_consulting = findViewById(R.id.tip_consulting);
        tip_end = findViewById(R.id.tip_end);
        v_wait = findViewById(R.id.v_wait);
        v_consulting = findViewById(R.id.v_consulting);
        v_end = findViewById(R.id.v_end);
    }

    @Override
    public void setListener() {
        ll_wait.setOnClickListener(v -> {
            AppUtils.mobclickAgent("hmtc_ysapp_16002");
            initTitle(0);
        });
        ll_consulting.setOnClickListener(v -> initTitle(1));
        ll_end.setOnClickListener(v -> initTitle(2));

    }

    @Override
    public void loadData() {
        // Runs before initTitle(0), so on a fresh start the consulting fragment does not exist yet
        // and no badge is set here. It is filled later by the message events.
        addNumber();
        initTitle(0);
    }


    /**
     * Positions 0, 1 and 2 map to waiting, consulting and ended. Any other value hides every
     * fragment and changes no title styling. Each branch colors its own title blue and the others
     * black, shows only its own indicator bar, then adds the fragment under its tag if it is new
     * or shows it if not.
     */
    private void initTitle(int position) {
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        if (position == 0) {
            tv_wait.setTextColor(ContextCompat.getColor(mContext, R.color.GXY_JZGX_COLOR_BLUE_2F7CF0));
            tv_consulting.setTextColor(ContextCompat.getColor(mContext, R.color.GXY_JZGX_COLOR_BLACK_000000));
            tv_end.setTextColor(ContextCompat.getColor(mContext, R.color.GXY_JZGX_COLOR_BLACK_000000));
            v_wait.setVisibility(View.VISIBLE);
            v_consulting.setVisibility(View.GONE);
            v_end.setVisibility(View.GONE);

            if (waitInquiryFragment == null) {
                waitInquiryFragment = PatentIntent.openWaitInquiryFragment(new ModuleBundle());
                transaction.add(R.id.fl_record, waitInquiryFragment, "waitInquiryFragment");
            } else {
                transaction.show(waitInquiryFragment);
            }
        } else if (1 == position) {
            tv_wait.setTextColor(ContextCompat.getColor(mContext, R.color.GXY_JZGX_COLOR_BLACK_000000));
            tv_consulting.setTextColor(ContextCompat.getColor(mContext, R.color.GXY_JZGX_COLOR_BLUE_2F7CF0));
            tv_end.setTextColor(ContextCompat.getColor(mContext, R.color.GXY_JZGX_COLOR_BLACK_000000));
            v_wait.setVisibility(View.GONE);
            v_consulting.setVisibility(View.VISIBLE);
            v_end.setVisibility(View.GONE);
            if (consultingInquiryFragment == null) {
                consultingInquiryFragment = PatentIntent.openConsultingInquiryFragment(new ModuleBundle());
                transaction.add(R.id.fl_record, consultingInquiryFragment, "consultingInquiryFragment");
            } else {
                transaction.show(consultingInquiryFragment);
            }

        } else if (2 == position) {
            tv_wait.setTextColor(ContextCompat.getColor(mContext, R.color.GXY_JZGX_COLOR_BLACK_000000));
            tv_consulting.setTextColor(ContextCompat.getColor(mContext, R.color.GXY_JZGX_COLOR_BLACK_000000));
            tv_end.setTextColor(ContextCompat.getColor(mContext, R.color.GXY_JZGX_COLOR_BLUE_2F7CF0));
            v_wait.setVisibility(View.GONE);
            v_consulting.setVisibility(View.GONE);
            v_end.setVisibility(View.VISIBLE);
            if (endInquiryFragment == null) {
                endInquiryFragment = PatentIntent.openEndInquiryFragment(new ModuleBundle());
                transaction.add(R.id.fl_record, endInquiryFragment, "endInquiryFragment");
            } else {
                transaction.show(endInquiryFragment);
            }
        }
        // Allowing state loss lets a tab switch commit even after the state has been saved, when a
        // plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every fragment that exists before the chosen one is shown, so only one is visible at a
     * time.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (waitInquiryFragment != null) {
            ft.hide(waitInquiryFragment);
        }
        if (consultingInquiryFragment != null) {
            ft.hide(consultingInquiryFragment);
        }
        if (endInquiryFragment != null) {
            ft.hide(endInquiryFragment);
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 统计数字
     */
    private void addNumber() {
        // Does nothing until the consulting tab has been opened, because the count is read through
        // that fragment.
        if (consultingInquiryFragment != null) {
            BaseQuickAdapter adapter = ((ConsultingInquiryFragment) consultingInquiryFragment).getConsultingAdapter();
            if (adapter != null && !EmptyUtils.isEmpty(adapter.getData())) {
                // If the fragment's refreshUnreadDots returns false, the badge is forced to 0
                // instead of using the stored count.
                if (!((ConsultingInquiryFragment) consultingInquiryFragment).refreshUnreadDots()) {
                    tip_consulting.setText(0);
                    return;
                }
                List pernCdSignList = new ArrayList();
                List<PatInquiryListVo.ConsultingListBean> data = adapter.getData();
                for (PatInquiryListVo.ConsultingListBean consultingListBean : data) {
                    pernCdSignList.add(consultingListBean.pernIdentifier);
                }
                UnreadMessagesManage instance = UnreadMessagesManage.getInstance(mContext);
                // The badge shows the total from the unread-message store, not a count taken from
                // the adapter rows.
                int orderChatAllUnNumber = instance.getOrderChatAllUnNumber();
                tip_consulting.setText(orderChatAllUnNumber);
            } else {
                tip_consulting.setText(0);
            }
        }
    }

    @Override
    protected boolean eventBusEnable() {
        return true;
    }

    /**
     * Delivery on the main thread is required because the handler writes to views. The header
     * counts and the waiting-tab badge come straight from the event's fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(PatConsultNumEvent event) {
        tv_consultNum.setText(event.queryInquiryCurrent);
        tv_allNum.setText(event.queryInquirySum);
        tv_serveNum.setText(event.queryPatientS);
        tip_wait.setText(event.unNumber);
    }

    /**
     * 收到新消息统计未读消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNumber(ReceiveNewMessageEvent event) {
        addNumber();
    }

    /**
     * 会话列表刷新后统计未读消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(AllDotReFreshEvent event) {
        addNumber();
    }
}
