package com.fentedex.moudle_patient.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.bean.UnreadMessagesVo;
import com.fentedex.common.bean.event.ReceiveNewMessageNotSaveEvent;
import com.fentedex.common.bean.event.SendRefreshEvent;
import com.fentedex.common.db.UnreadMessagesManage;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.GlideUtils;
import com.fentedex.common.utils.TcImUtils;
import com.fentedex.common.widget.TipView;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.bean.PatInquiryListVo;
import com.fentedex.moudle_patient.event.TWInquiryEvent;
import com.jzgx.router.config.ModuleBundle;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultingInquiryFragment extends BaseInquiryFragment {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PatInquiryListVo.ConsultingListBean consultingListBean = (PatInquiryListVo.ConsultingListBean) adapter.getData().get(position);
        TcImUtils.checkLoginState(getActivity(), new TcImUtils.OnLoginListener() {
            @Override
            public void onSuccess() {
                ModuleBundle bundle = new ModuleBundle();
                bundle.put("chatName", "");
                bundle.put("chatName", consultingListBean.nmPern);
                bundle.put("imIdentifier", consultingListBean.pernIdentifier);
                bundle.put("orderId", consultingListBean.idPerform);
                bundle.put("patHead", "");
                consultingListBean.unNumber = 0;
                adapter.notifyDataSetChanged();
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
        taskOngoing();
    }

    @Override
    protected void loadMoreListener() {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<PatInquiryListVo.ConsultingListBean, BaseViewHolder>(R.layout.gxy_jzgx_item_consulting_inquiry) {
            @Override
            protected void convert(BaseViewHolder helper, PatInquiryListVo.ConsultingListBean item) {
                ImageView iv_head = helper.getView(R.id.iv_head);
                TipView tip_num = helper.getView(R.id.tip_num);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_time = helper.getView(R.id.tv_time);
                ImageView iv_what = helper.getView(R.id.iv_what);
                TextView tv_lastMsg = helper.getView(R.id.tv_lastMsg);
                tip_num.setText(item.unNumber);
                tv_name.setText(item.nmPern);
                tv_time.setText(item.lastImMessageVO.getTime());
                tv_lastMsg.setText(item.lastImMessageVO.getContent());
                GlideUtils.loadHeaderUrl(mContext, item.avatorUrl, iv_head);
                if (item.getWhoDrawable() != -1)
                    iv_what.setImageDrawable(mContext.getDrawable(item.getWhoDrawable()));
            }
        };
    }

    @Override
    public void loadData() {
        showDialog();
        taskOngoing();
    }

    public BaseQuickAdapter getConsultingAdapter() {
        return adapter;
    }

    //有新的消息进来或者未读消息有修改 小红点 时 都需要刷新咨询列表的小红点

    public boolean refreshUnreadDots() {
        if (adapter != null && adapter.getData() != null) {
            List<PatInquiryListVo.ConsultingListBean> newData = adapter.getData();
            List<UnreadMessagesVo> chatList = UnreadMessagesManage.getInstance(mContext).getOderChatList();
            boolean isRightList = false;
            if (!EmptyUtils.isEmpty(newData)) {
                for (PatInquiryListVo.ConsultingListBean bean : newData) {
                    bean.unNumber = 0;
                    if (!EmptyUtils.isEmpty(chatList)) {
                        for (int i = 0; i < chatList.size(); i++) {
                            if (bean.pernIdentifier.equals(chatList.get(i).otherUserId)) {
                                bean.unNumber = chatList.get(i).unNumber;
                                bean.lastImMessageVO.isLocal = true;
                                bean.lastImMessageVO.content = chatList.get(i).lastMsg;
                                bean.lastImMessageVO.time = chatList.get(i).lastTime;
                                isRightList = true;
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            return isRightList;
        }
        return false;
    }

    private boolean upListData(UnreadMessagesVo unreadMessagesVo) {
        List<PatInquiryListVo.ConsultingListBean> data = adapter.getData();
        int imPoi = -1;
        if (unreadMessagesVo != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).pernIdentifier.equals(unreadMessagesVo.otherUserId)) {
                    data.get(i).lastImMessageVO.isLocal = true;
                    data.get(i).lastImMessageVO.content = unreadMessagesVo.lastMsg;
                    data.get(i).lastImMessageVO.time = unreadMessagesVo.lastTime;
                    data.get(i).unNumber = UnreadMessagesManage.getInstance(mContext).getOnlyPeopleChatUnNumber(unreadMessagesVo.otherUserId);
                    imPoi = i;
                }
            }

            if (imPoi != -1) {
                data.add(0, data.remove(imPoi));//刷新咨询动态
                adapter.notifyItemRangeChanged(0, imPoi + 1);
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendRefreshEvent(SendRefreshEvent event) {
        if (adapter != null) {
            if (EmptyUtils.isEmpty(adapter.getData())) {
                taskOngoing();
                return;
            }

            if (event.unreadMessagesVo == null) {
                taskOngoing();
                return;
            }

            if (!upListData(event.unreadMessagesVo)) {
                taskOngoing();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewMessageNotSaveEvent(ReceiveNewMessageNotSaveEvent event) {
        sendRefreshEvent(new SendRefreshEvent(event.unreadMessagesVo));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(TWInquiryEvent event) {
        if (adapter != null) {
            taskOngoing();
        }
    }

    @Override
    protected boolean eventBusEnable() {
        return true;
    }
}
