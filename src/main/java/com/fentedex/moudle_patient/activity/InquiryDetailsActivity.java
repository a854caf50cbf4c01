/*
 * Hosts a consultation's details by adding the fragment for its kind to fl_details. Only isWho
 * "tw" builds a fragment, which gets idMedService and showBtn as string arguments; any other kind
 * leaves the container empty. The three fields are read as they stand when initView runs.
 */
package com.fentedex.moudle_patient.activity;

import android.os.Bundle;
import android.view.View;

import com.fentedex.common.base.BaseActivity;
import com.fentedex.moudle_patient.R;
import com.fentedex.moudle_patient.fragment.TWInquiryDetailsFragment;

/**
 * 咨询详情: hosts the details page of the consultation's kind ("tw": text consultation) with the
 * consultation id and whether the chat button may show.
 */
public class InquiryDetailsActivity extends BaseActivity {
    String isWho;
    String idMedService;
    String showBtn;

    @Override
    public int getLayoutId() {
        return R.layout.gxy_jzgx_activity_inquiry_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("咨询详情");
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on a fresh start to avoid a second copy.
        if ("tw".equals(isWho) && savedInstanceState == null) {
            TWInquiryDetailsFragment fragment = new TWInquiryDetailsFragment();
            Bundle args = new Bundle();
            args.putString("idMedService", idMedService);
            args.putString("showBtn", showBtn);
            fragment.setArguments(args);
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved, instead of throwing.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_details, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
    }
}
