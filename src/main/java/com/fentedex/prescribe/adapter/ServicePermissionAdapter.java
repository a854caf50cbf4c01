/*
 * Binds each service to the shared two-line row, showing its name and a status that depends on
 * whether it has a service id.
 */
package com.fentedex.prescribe.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.activity.ServicePermissionActivity;
import com.fentedex.prescribe.entity.ServicePermissionVo;

/** The doctor's services: name and whether each is opened. */
public class ServicePermissionAdapter extends BaseQuickAdapter<ServicePermissionVo, BaseViewHolder> {

    public ServicePermissionAdapter(ServicePermissionActivity context) {
        super(R.layout.gxy_jzgx_item_prescribe_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServicePermissionVo item) {
        helper.setText(R.id.tv_name, item.getNmSvs());
        // A null or empty idService shows "去开通"; any non-empty id, e.g. "7", shows "已开通".
        helper.setText(R.id.tv_desc, TextUtils.isEmpty(item.getIdService()) ? "去开通" : "已开通");
    }
}
