/*
 * Drives the record-status screen. The activity attaches the adapter to its RecyclerView through
 * setAdapter; addReason then filters the audit items down to the rejected ones and lists each with
 * a certificate name and its reasons, and callPhone opens the dialer. The adapter is created with
 * the presenter, so addReason can fill it before or after it is attached.
 */
package com.fentedex.prescribe.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentedex.common.mvp.BasePresenter;
import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.activity.RecordStatusActivity;
import com.fentedex.prescribe.entity.AuditInfoVo;
import com.fentedex.prescribe.view.IRecordStatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Presenter of the record-status screen: the rejected items with their reasons, the service call. */
public class RecordStatusPresenter extends BasePresenter<IBaseModel, IRecordStatusView> {
    /**
     * The two arrays are parallel: the index of a type code picks the name at the same index, so
     * both must keep the same order and length. For example, code "01" sits at index 1 and shows
     * the second name.
     */
    private static final String[] CERT_TYPES = {"25", "01", "23", "22", "21", "24"};
    private static final String[] CERT_NAMES = {"头像", "身份证", "执业证书", "资格证书", "职称证书", "电子签名"};

    private final RecordStatusActivity mContext;
    private final BaseQuickAdapter<AuditInfoVo, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<AuditInfoVo, BaseViewHolder>(R.layout.gxy_jzgx_item_prescribe_row) {
                @Override
                protected void convert(BaseViewHolder helper, AuditInfoVo item) {
                    // A code missing from CERT_TYPES, or a null code, gives index -1 and an empty
                    // name rather than an exception.
                    int type = Arrays.asList(CERT_TYPES).indexOf(item.getSdCerttp());
                    helper.setText(R.id.tv_name, type < 0 ? "" : CERT_NAMES[type]);
                    // The reject reason and the audit description are joined with a full-width
                    // comma. If only one is present it is shown alone; if neither is, the text is
                    // empty.
                    String reason = item.getSdRejReason() == null ? "" : item.getSdRejReason();
                    if (!TextUtils.isEmpty(item.getDescAdt())) {
                        reason = reason.isEmpty() ? item.getDescAdt() : reason + "，" + item.getDescAdt();
                    }
                    helper.setText(R.id.tv_desc, reason);
                }
            };

    public RecordStatusPresenter(IRecordStatusView view, RecordStatusActivity context) {
        super(view);
        mContext = context;
    }

    public void setAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(mAdapter);
    }

    /** Lists the rejected items (status 9 or 19). */
    public void addReason(List<AuditInfoVo> auditInfo) {
        // A null list still replaces the adapter's data with an empty list, so old rows are
        // cleared.
        List<AuditInfoVo> rejected = new ArrayList<>();
        if (auditInfo != null) {
            for (AuditInfoVo vo : auditInfo) {
                // Only statuses 9 and 19 count as rejected; items with any other status are
                // dropped.
                if (vo.getFgAdtStatus() == 9 || vo.getFgAdtStatus() == 19) {
                    rejected.add(vo);
                }
            }
        }
        mAdapter.setNewData(rejected);
    }

    /** Opens the dialer with the service number. */
    public void callPhone(String servicePhone) {
        // ACTION_DIAL only fills the number into the dialer and does not place the call.
        mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone)));
    }
}
