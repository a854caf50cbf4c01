package com.fentedex.prescribe.view;

/** The advice page of the case-writing wizard. */
public interface IPatientsDisposalConceptView {
    void onSaveSuccess(String healthGuidance, int version);
}
