package com.fentedex.doctor.jpush;

/** The message codes (cdMsg) of the push messages that open a screen; idBiz names the record. */
public class JPushMsgEntity {
    /** A patient was reported (assigned) to the doctor: idBiz is the patient. */
    public static final String REPORTS_DOCTOR = "M0301";
    /** A patient is to fill in the secondary hypertension screening form: idBiz is the patient. */
    public static final String SECOND_SCREEN = "M0302";
    /** A screening report is ready: idBiz is the report. */
    public static final String SCREEN_REPORT = "M0303";

    public static boolean isReportsDoctor(String cdMsg) {
        return REPORTS_DOCTOR.equals(cdMsg);
    }

    public static boolean isSecondScreen(String cdMsg) {
        return SECOND_SCREEN.equals(cdMsg);
    }

    public static boolean isScreenReport(String cdMsg) {
        return SCREEN_REPORT.equals(cdMsg);
    }
}
