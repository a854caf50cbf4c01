package com.fentedex.moudle_patient.base;

/** Whether the consultation needs a case record (else advice) and whether it is written. */
public class CheckViPreStateEntity {
    private boolean medStatus;
    private boolean mroupStatus;

    public boolean isMedStatus() {
        return medStatus;
    }

    public boolean isMroupStatus() {
        return mroupStatus;
    }
}
