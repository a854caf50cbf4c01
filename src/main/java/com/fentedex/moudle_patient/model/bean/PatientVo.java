/*
 * Serializable so that a list of patients can travel in an Intent extra.
 */
package com.fentedex.moudle_patient.model.bean;

import java.io.Serializable;

/** 患者 */
public class PatientVo implements Serializable {
    public String nmPern;
    public String cdSign;
    public String idAccount;
}
