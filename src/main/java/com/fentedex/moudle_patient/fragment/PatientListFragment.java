package com.fentedex.moudle_patient.fragment;

import android.os.Bundle;

import com.fentedex.common.base.LazyLoadFragment;
import com.fentedex.moudle_patient.R;

/**
 * The doctor's patients (route /moudle_patient/profile/PatientListFragment, the main screen's
 * patients tab), in its plainest form: the first commit only names the route.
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
    }

    @Override
    public void loadData() {
    }
}
