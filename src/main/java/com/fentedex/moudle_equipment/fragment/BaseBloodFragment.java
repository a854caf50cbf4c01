/*
 * Builds a device list where each row shows a model name and its bound serial, then leaves what a
 * tap does to the subclass. initView creates the adapter that setListener, loadData and the event
 * handler all use, so it has to run first. loadData asks the server for idPern's devices of
 * getType. onMessageEvent runs loadData again after a binding-success event, replacing every row
 * with the fresh answer.
 */
package com.fentedex.moudle_equipment.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.base.LazyLoadFragment;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.http.reqHelper.HttpReqHelper;
import com.fentedex.common.http.reqHelper.callback.HttpReqCallback;
import com.fentedex.common.utils.EmptyUtils;
import com.fentedex.common.utils.event.RecyclerViewUtils;
import com.fentedex.moudle_equipment.R;
import com.fentedex.moudle_equipment.activity.BaseBindingActivity;
import com.fentedex.moudle_equipment.api.EquipmentApiServiceUtils;
import com.fentedex.moudle_equipment.bean.EquipmentVo;
import com.jzgx.router.config.ModuleBundle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The patient's device list of one type (getType): each model with the number bound to the
 * patient, if any. A tap hands the device and the patient on to the subclass; the list is loaded
 * again after a device has been bound.
 */
public abstract class BaseBloodFragment extends LazyLoadFragment {
    /**
     * Patient id, sent unchanged with the list request and put into every tap's bundle.
     */
    String idPern;
    private BaseQuickAdapter<EquipmentVo, BaseViewHolder> adapter;

    /**
     * Gets the tapped row plus a bundle already holding idPern and idEquipment.
     */
    protected abstract void onItemClick(EquipmentVo item, ModuleBundle bundle);

    /**
     * Sent with the list request, so it decides which devices this fragment shows.
     */
    protected abstract String getType();

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_fragment_equipment_blood;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView rvEquipment = findViewById(R.id.rv_equipment);
        RecyclerViewUtils.initLinearHaveLineV(mContext, rvEquipment);
        adapter = new BaseQuickAdapter<EquipmentVo, BaseViewHolder>(R.layout.gxy_jzgx_item_equipment) {
            @Override
            protected void convert(BaseViewHolder helper, EquipmentVo item) {
                helper.setText(R.id.tv_name, item.nmEquipment);
                // An sn that EmptyUtils counts as empty shows 未绑定; otherwise the serial is
                // appended, so sn A12 shows 已绑定：A12.
                helper.setText(R.id.tv_sn, EmptyUtils.isEmpty(item.sn) ? "未绑定" : "已绑定：" + item.sn);
            }
        };
        rvEquipment.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            EquipmentVo item = adapter.getItem(position);
            ModuleBundle bundle = new ModuleBundle();
            bundle.put("idPern", idPern);
            bundle.put("idEquipment", item.idEquipment);
            onItemClick(item, bundle);
        });
    }

    @Override
    public void loadData() {
        HttpReqHelper.reqHttpResBean(this, EquipmentApiServiceUtils.createService().getEquipmentList(idPern, getType()),
                new HttpReqCallback<List<EquipmentVo>>() {
                    @Override
                    public void onSuccess(List<EquipmentVo> data) {
                        // Replaces all rows, so a reload after binding shows the new serial
                        // instead of adding rows.
                        adapter.setNewData(data);
                    }

                    @Override
                    public void onFailure(String code, String msg, boolean isNetError) {
                        // The old rows stay; only the server's message is shown.
                        showToast(msg);
                    }
                });
    }

    @Override
    protected boolean eventBusEnable() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<?> event) {
        // Only the binding-success type reloads; any other message event is ignored.
        if (event.getType() == BaseBindingActivity.BINDING_SUCCESS) {
            loadData();
        }
    }
}
