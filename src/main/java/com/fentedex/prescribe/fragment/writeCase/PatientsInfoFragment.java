package com.fentedex.prescribe.fragment.writeCase;

/** 患者信息 page of the case-writing wizard, kept plain; its save hands the record on with event 1004. */
public class PatientsInfoFragment extends PlainCasePageFragment {

    public static PatientsInfoFragment getInstance(String idPerform) {
        return new PatientsInfoFragment();
    }

    public void updatePatientsInfo(boolean isNext) {
        if (isNext) handOn(1004);
    }
}
