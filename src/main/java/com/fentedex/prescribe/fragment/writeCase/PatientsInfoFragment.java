package com.fentedex.prescribe.fragment.writeCase;

import android.os.Bundle;

import com.fentedex.common.base.BaseFragment;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.utils.event.EventBusUtils;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.entity.WriteCastDetailsEntity;

/**
 * 患者信息 page of the case-writing wizard in its plainest form: it keeps the case record and hands it
 * on with event 1004 when asked to save, which moves the wizard to its next page.
 */
public class PatientsInfoFragment extends BaseFragment {
    private WriteCastDetailsEntity writeCastDetailsEntity;

    public static PatientsInfoFragment getInstance(String idPerform) {
        PatientsInfoFragment fragment = new PatientsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("idPerform", idPerform);
        fragment.setArguments(bundle);
        return fragment;
    }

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

    public void updatePatientsInfo(boolean isNext) {
        if (isNext) EventBusUtils.post(new MessageEvent<>(1004, writeCastDetailsEntity));
    }
}
