package com.fentedex.common.bean;

import java.util.List;

/** 处方单信息：the patient, the prescription's ids, its diagnoses and medicine orders. */
public class DhmtcMedPresInfoVo {
    private String idMroup;
    private String idMedpres;
    private int verNo;
    private String nmPern;
    private String nmSex;
    private int age;
    private String nmDeptPhy;
    /** JSON list of the reasons a prescription failed review. */
    private String errorDes;
    private List<AddDiagnoseVo> dhmtcMedDiagInfoVOList;
    private List<DoctorsRequestVo> dhmtcMedOrdPresInfoVOList;

    public String getIdMroup() {
        return idMroup;
    }

    public String getIdMedpres() {
        return idMedpres;
    }

    public int getVerNo() {
        return verNo;
    }

    public String getNmPern() {
        return nmPern;
    }

    public String getNmSex() {
        return nmSex;
    }

    public int getAge() {
        return age;
    }

    public String getNmDeptPhy() {
        return nmDeptPhy;
    }

    public String getErrorDes() {
        return errorDes;
    }

    public List<AddDiagnoseVo> getDhmtcMedDiagInfoVOList() {
        return dhmtcMedDiagInfoVOList;
    }

    public List<DoctorsRequestVo> getDhmtcMedOrdPresInfoVOList() {
        return dhmtcMedOrdPresInfoVOList;
    }
}
