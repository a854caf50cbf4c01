/*
 * Carries a consultation's case record as loaded from the server: the record group id, its version
 * number, the health advice text and the list of medical orders. Only verNo and healthGuidance
 * have setters, so those two are the parts callers can update after a save; the id and the order
 * list stay as loaded.
 */
package com.fentedex.prescribe.entity;

import com.fentedex.common.bean.DoctorsRequestVo;

import java.util.List;

/** 病历详情: the case record of a consultation with its advice and version. */
public class WriteCastDetailsEntity {
    private String idMroup;
    private int verNo;
    private String healthGuidance;
    private List<DoctorsRequestVo> dhmtcMedOrdPresInfoVoList;

    public String getIdMroup() {
        return idMroup;
    }

    public int getVerNo() {
        return verNo;
    }

    public void setVerNo(int verNo) {
        this.verNo = verNo;
    }

    public String getHealthGuidance() {
        return healthGuidance;
    }

    public void setHealthGuidance(String healthGuidance) {
        this.healthGuidance = healthGuidance;
    }

    public List<DoctorsRequestVo> getDhmtcMedOrdPresInfoVoList() {
        return dhmtcMedOrdPresInfoVoList;
    }
}
