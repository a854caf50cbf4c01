package com.fentedex.moudle_patient.bean;

/** 接诊结果 */
public class AcceptsVo {
    /** The patient's IM id. */
    public String pernIdentifier;
}
