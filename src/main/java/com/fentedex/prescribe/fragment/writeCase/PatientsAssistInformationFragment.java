package com.fentedex.prescribe.fragment.writeCase;

import android.os.Bundle;

import com.fentedex.common.base.BaseFragment;
import com.fentedex.common.bean.event.MessageEvent;
import com.fentedex.common.utils.event.EventBusUtils;
import com.fentedex.prescribe.R;
import com.fentedex.prescribe.entity.WriteCastDetailsEntity;

/**
 * 辅助检查 page of the case-writing wizard in its plainest form: it keeps the case record and hands it
 * on with event 1006 when asked to save, which moves the wizard to its next page.
 */
public class PatientsAssistInformationFragment extends BaseFragment {
    private WriteCastDetailsEntity writeCastDetailsEntity;

    public static PatientsAssistInformationFragment getInstance(String idPerform) {
        PatientsAssistInformationFragment fragment = new PatientsAssistInformationFragment();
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

    public void saveImages() {
        EventBusUtils.post(new MessageEvent<>(1006, writeCastDetailsEntity));
    }
}
