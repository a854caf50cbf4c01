package com.fentedex.moudle_patient.fragment;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentedex.common.ProjectConfig;
import com.fentedex.common.base.LazyLoadFragment;
import com.fentedex.common.bean.UnreadMessagesVo;
import com.fentedex.common.db.UnreadMessagesManage;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.OneClickUtils;
import com.fentedex.common.utils.TcImUtils;
import com.fentedex.common.widget.CustomRefreshHeader;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.api.PatientApiServiceUtils;
import com.fentedex.moudle_patient.bean.AcceptsVo;
import com.fentedex.moudle_patient.bean.InqioryEndVo;
import com.fentedex.moudle_patient.bean.PatInquiryListVo;
import com.fentedex.moudle_patient.event.PatConsultNumEvent;
import com.fentedex.moudle_patient.event.TWInquiryEvent;
import com.fentedex.tencentface.TencentFaceUtils;
import com.jzgx.router.config.ModuleBundle;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseInquiryFragment extends LazyLoadFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_record;
    protected BaseQuickAdapter adapter;

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void refreshListener();

    protected abstract void loadMoreListener();

    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_fragment_base_inquiry;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshLayout);
        rv_record = findViewById(R.id.rv_record);
        rv_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = getAdapter();
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(mContext));
        int emptyHead = ProjectConfig.isNetLessee() ? R.drawable.gxy_jzgx_ic_empty_consult : R.drawable.gxy_jzgx_ic_empty;
        adapter.setEmptyView(getEmptyView("暂无患者咨询", emptyHead));
        rv_record.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (OneClickUtils.isFastClick())
                return;
            onItemClick(adapter, view, position);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (OneClickUtils.isFastClick())
                return;
            if (view.getId() == R.id.iv_accepts) {
                TencentFaceUtils.getInstance().startOpenFace(this, getChildFragmentManager(), mContext, getIdEmp(), new TencentFaceUtils.OnOpenFaceSDKListener() {
                    @Override
                    public void onOpenSuccess() {
                        PatInquiryListVo.UnConsultingListBean bean = (PatInquiryListVo.UnConsultingListBean) adapter.getData().get(position);
                        taskAccepts(bean.nmPern, bean.idPerform, position);
                    }

                    @Override
                    public void onOpenFailed(String msg1, String msg2) {
                        showToast(msg2);
                    }
                });
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            refreshListener();
        });
        adapter.setOnLoadMoreListener(() -> loadMoreListener(), rv_record);
    }

    private void taskAccepts(String nmPern, String idPerform, int position) {
        Map<String, String> map = new ArrayMap<>();
        map.put("idPerform", idPerform);
        HttpReqHelper.reqHttpResBean(this, PatientApiServiceUtils.createService().clinicalReception(map), new HttpReqCallback<AcceptsVo>() {
            @Override
            public void onSuccess(AcceptsVo acceptsVo) {
                TcImUtils.checkLoginState(getActivity(), new TcImUtils.OnLoginListener() {
                    @Override
                    public void onSuccess() {
                        ModuleBundle bundle = new ModuleBundle();
                        bundle.put("chatName", nmPern);
                        bundle.put("imIdentifier", acceptsVo.pernIdentifier);
                        bundle.put("orderId", idPerform);
                        PatentIntent.openChatActivity(bundle);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(R.string.gxy_jzgx_ca_setim_login_error);
                    }
                });
                TWInquiryEvent event = new TWInquiryEvent();
                event.idPerform = idPerform;
                event.isWho = "accepts";
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                showToast("接诊失败");
            }
        });
    }

    protected void taskWaitAndOngoing() {
        ArrayMap<String, String> map = new ArrayMap<>();
        HttpReqHelper.reqHttpResBean(this, PatientApiServiceUtils.createService().inquiryListWaitOngoing(map), new HttpReqCallback<PatInquiryListVo>() {
            @Override
            public void onSuccess(PatInquiryListVo patInquiryListVo) {
                dismissDialog();
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                if (patInquiryListVo != null)
                    EventBus.getDefault().post(new PatConsultNumEvent(patInquiryListVo.queryInquiryCurrent, patInquiryListVo.queryInquirySum, patInquiryListVo.queryPatientS, patInquiryListVo.getUnNumber()));
                if (patInquiryListVo != null) {
                    List<PatInquiryListVo.UnConsultingListBean> unConsultingList = patInquiryListVo.unConsultingList;
                    adapter.setNewData(unConsultingList);
                }
                adapter.loadMoreEnd(true);
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                adapter.loadMoreComplete();
                dismissDialog();
            }


        });
    }

    protected void taskOngoing() {
        HttpReqHelper.reqHttpResBean(this, PatientApiServiceUtils.createService().inquiryListOngoing(""), new HttpReqCallback<List<PatInquiryListVo.ConsultingListBean>>() {
            @Override
            public void onSuccess(List<PatInquiryListVo.ConsultingListBean> list) {
                dismissDialog();
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                List<UnreadMessagesVo> chatList = UnreadMessagesManage.getInstance(mContext).getOderChatList();
                if (!EmptyUtils.isEmpty(list) && !EmptyUtils.isEmpty(chatList)) {
                    for (PatInquiryListVo.ConsultingListBean bean : list) {
                        for (UnreadMessagesVo vo : chatList) {
                            if (bean.pernIdentifier.equals(vo.otherUserId)) {
                                bean.unNumber = vo.unNumber;
                            }
                        }
                    }
                    adapter.setNewData(list);
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.setNewData(list);
                    adapter.loadMoreEnd(true);
                }
            }


            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                dismissDialog();
                adapter.loadMoreFail();
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
            }
        });
    }

    protected void taskEnd() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("current", currentPage);
        map.put("size", pageSize);
        HttpReqHelper.reqHttpResBean(this, PatientApiServiceUtils.createService().inquiryListEnd(map), new HttpReqCallback<InqioryEndVo>() {
            @Override
            public void onSuccess(InqioryEndVo inquiryListVo) {
                dismissDialog();
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                if (inquiryListVo == null || EmptyUtils.isEmpty(inquiryListVo.records)) {
                    if (currentPage == 1)
                        adapter.setNewData(null);
                    adapter.loadMoreEnd();
                } else {
                    if (currentPage == 1)
                        adapter.setNewData(inquiryListVo.records);
                    else
                        adapter.addData(inquiryListVo.records);
                    if (adapter.getData().size() < inquiryListVo.total) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    currentPage++;
                }
            }

            @Override
            public void onFailure(String code, String msg, boolean isNetError) {
                dismissDialog();
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    protected boolean eventBusEnable() {
        return true;
    }
}
