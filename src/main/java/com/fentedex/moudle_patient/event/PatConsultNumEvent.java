package com.fentedex.moudle_patient.event;

/** The consultation counts of the list header and the number waiting. */
public class PatConsultNumEvent {
    public String queryInquiryCurrent;
    public String queryInquirySum;
    public String queryPatientS;
    public int unNumber;

    public PatConsultNumEvent(String queryInquiryCurrent, String queryInquirySum, String queryPatientS, int unNumber) {
        this.queryInquiryCurrent = queryInquiryCurrent;
        this.queryInquirySum = queryInquirySum;
        this.queryPatientS = queryPatientS;
        this.unNumber = unNumber;
    }
}
