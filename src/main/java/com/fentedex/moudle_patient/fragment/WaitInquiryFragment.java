/*
 * Lists the consultations waiting for the doctor. The first load, pull-to-refresh and every
 * TWInquiryEvent call taskWaitAndOngoing; load-more does nothing, so the list is never paged here.
 * Each row binds the patient, service type, diagnosis, time and a type icon, and registers the
 * accept icon as a child click that is kept apart from the row click. A row click opens the
 * details page through the router.
 */
package com.fentedex.moudle_patient.fragment;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.bean.PatInquiryListVo;
import com.fentedex.moudle_patient.event.TWInquiryEvent;
import com.jzgx.router.config.ModuleBundle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待接诊: the consultations waiting for the doctor, with the header counts. A row opens the
 * consultation's details; its accept button accepts it.
 */
public class WaitInquiryFragment extends BaseInquiryFragment {

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<PatInquiryListVo.UnConsultingListBean, BaseViewHolder>(R.layout.gxy_jzgx_item_wait_inquiry) {
            @Override
            protected void convert(BaseViewHolder helper, PatInquiryListVo.UnConsultingListBean item) {
                helper.setText(R.id.tv_name, item.nmPern);
                helper.setText(R.id.tv_sexAge, item.getSexAndAge());
                helper.setText(R.id.tv_type, item.nmSv);
                // A missing diagnosis is shown as 未知 instead of an empty label.
                helper.setText(R.id.tv_confirmDisease, EmptyUtils.nullAs(item.nmDiagMaj, "未知"));
                helper.setText(R.id.tv_time, item.getDtmMedService());
                // pair.first is the icon resource and pair.second the background of ll_type; when
                // getPair returns null, both views are left unchanged.
                Pair<Integer, Integer> pair = item.getPair();
                if (pair != null) {
                    ((ImageView) helper.getView(R.id.iv_what)).setImageResource(pair.first);
                    helper.getView(R.id.ll_type).setBackgroundResource(pair.second);
                }
                // Taps on the accept icon go to the adapter's child-click listener, not to
                // onItemClick.
                helper.addOnClickListener(R.id.iv_accepts);
            }
        };
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PatInquiryListVo.UnConsultingListBean bean = (PatInquiryListVo.UnConsultingListBean) adapter.getData().get(position);
        ModuleBundle bundle = new ModuleBundle();
        // "tw" is the only kind InquiryDetailsActivity builds a fragment for; showBtn is not put,
        // so the details page receives none.
        bundle.put("isWho", "tw");
        bundle.put("idMedService", bean.idPerform);
        PatentIntent.openInquiryDetailsActivity(bundle);
    }

    @Override
    protected void refreshListener() {
        taskWaitAndOngoing();
    }

    /**
     * Left empty, so load-more requests nothing for this list.
     */
    @Override
    protected void loadMoreListener() {
    }

    @Override
    public void loadData() {
        showDialog();
        taskWaitAndOngoing();
    }

    /**
     * Any event kind reloads the list; unlike the ended list, no page counter is reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(TWInquiryEvent event) {
        taskWaitAndOngoing();
    }
}
