package com.fentedex.prescribe.fragment.writeCase;

/** 辅助检查 page of the case-writing wizard, kept plain; its save hands the record on with event 1006. */
public class PatientsAssistInformationFragment extends PlainCasePageFragment {

    public static PatientsAssistInformationFragment getInstance(String idPerform) {
        return new PatientsAssistInformationFragment();
    }

    public void saveImages() {
        handOn(1006);
    }
}
