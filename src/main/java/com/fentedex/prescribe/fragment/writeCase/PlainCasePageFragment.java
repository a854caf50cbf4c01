package com.fentedex.prescribe.fragment.writeCase;

import android.os.Bundle;

import com.fentedex.common.base.BaseFragment;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.utils.event.EventBusUtils;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.entity.WriteCastDetailsEntity;

/**
 * A plain page of the case-writing wizard: it keeps the case record and hands it on
 * with its page's event when asked to save, which moves the wizard to its next page.
 */
public abstract class PlainCasePageFragment extends BaseFragment {
    private WriteCastDetailsEntity writeCastDetailsEntity;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_fragment_write_case_plain;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
    }

    public void setWriteCaseDetails(WriteCastDetailsEntity writeCastDetailsEntity) {
        this.writeCastDetailsEntity = writeCastDetailsEntity;
    }

    void handOn(int event) {
        EventBusUtils.post(new MessageEvent<>(event, writeCastDetailsEntity));
    }
}
