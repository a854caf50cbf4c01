/*
 * Lists ended consultations a page at a time through BaseInquiryFragment. The first load,
 * pull-to-refresh, load-more and every TWInquiryEvent all call taskEnd, and only the first load
 * shows the dialog. A row click first makes sure the IM login is active and only then opens the
 * chat through the router bundle. The paging counter currentPage is shared with the base class,
 * and the event handler sets it back to 1.
 */
package com.fentedex.moudle_patient.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.utils.TcImUtils;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.bean.PatInquiryListVo;
import com.fentedex.moudle_patient.event.TWInquiryEvent;
import com.jzgx.router.config.ModuleBundle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 已结束: the ended consultations, a page at a time; a row opens its chat as ended. */
public class EndInquiryFragment extends BaseInquiryFragment {

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<PatInquiryListVo.UnConsultingListBean, BaseViewHolder>(R.layout.gxy_jzgx_item_end_inquiry) {
            @Override
            protected void convert(BaseViewHolder helper, PatInquiryListVo.UnConsultingListBean item) {
                helper.setText(R.id.tv_name, item.nmPern);
                helper.setText(R.id.tv_sexAge, item.getSexAndAge());
                helper.setText(R.id.tv_type, item.nmSv);
                helper.setText(R.id.tv_states, item.naSdActive);
                helper.setText(R.id.tv_time, item.getDtmMedService());
            }
        };
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter built in getAdapter holds only UnConsultingListBean items, so the cast
        // matches its data.
        PatInquiryListVo.UnConsultingListBean bean = (PatInquiryListVo.UnConsultingListBean) adapter.getData().get(position);
        // The chat needs an IM login; if the check fails, only a toast is shown and no chat opens.
        TcImUtils.checkLoginState(getActivity(), new TcImUtils.OnLoginListener() {
            @Override
            public void onSuccess() {
                ModuleBundle bundle = new ModuleBundle();
                bundle.put("chatName", bean.nmPern);
                bundle.put("imIdentifier", bean.pernIdentifier);
                // The consultation's idPerform travels as orderId.
                bundle.put("orderId", bean.idPerform);
                bundle.put("isEnd", true);
                PatentIntent.openChatActivity(bundle);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(R.string.gxy_jzgx_ca_setim_login_error);
            }
        });
    }

    @Override
    protected void refreshListener() {
        taskEnd();
    }

    @Override
    protected void loadMoreListener() {
        taskEnd();
    }

    @Override
    public void loadData() {
        showDialog();
        taskEnd();
    }

    /**
     * Runs on the main thread because it reloads the list. Every event kind (accepts, refuse,
     * exit, end) can change the ended list, so isWho is not checked, and the page is reset to 1 so
     * taskEnd fetches from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(TWInquiryEvent event) {
        currentPage = 1;
        taskEnd();
    }
}
