/*
 * Binds each finding to the shared two-line row, with the medicine as the name and the warning
 * type plus its text as the description.
 */
package com.fentedex.prescribe.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.entity.DoctorEnjoinAnalysisEntity;

/** The findings of a rational-use analysis. */
public class DoctorEnjoinAnalysisAdapter extends BaseQuickAdapter<DoctorEnjoinAnalysisEntity.ResultDataBean, BaseViewHolder> {

    public DoctorEnjoinAnalysisAdapter() {
        super(R.layout.gxy_jzgx_item_prescribe_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorEnjoinAnalysisEntity.ResultDataBean item) {
        helper.setText(R.id.tv_name, item.getNmOrditem());
        // Joined by a full-width colon: typeName "Dose" and content "too high" show as "Dose：too
        // high".
        helper.setText(R.id.tv_desc, item.getTypeName() + "：" + item.getContent());
    }
}
