package com.fentedex.moudle_patient.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.fentedex.common.base.LazyLoadFragment;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.activity.GroupChoosePatientActivity;

/**
 * The doctor's patients (route /moudle_patient/profile/PatientListFragment, the main screen's
 * patients tab), a plain page: the entry to the group message.
 */
public class PatientListFragment extends LazyLoadFragment {
    String idEmp;
    boolean isChoose;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_fragment_patient_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        parentView.findViewById(R.id.tv_group_send).setOnClickListener(v -> startActivity(new Intent(mContext, GroupChoosePatientActivity.class)));
    }

    @Override
    public void loadData() {
    }
}
