package com.fentedex.moudle_patient.event;

/** A consultation changed: isWho "accepts", "refuse", "exit" or "end". */
public class TWInquiryEvent {
    public String idPerform;
    public String isWho;
}
