package com.fentedex.prescribe.fragment.writeCase;

/** 病情摘要 page of the case-writing wizard, kept plain; its save hands the record on with event 1005. */
public class PatientsDiseaseFragment extends PlainCasePageFragment {

    public static PatientsDiseaseFragment getInstance(String idPerform) {
        return new PatientsDiseaseFragment();
    }

    public void saveDisease() {
        handOn(1005);
    }
}
