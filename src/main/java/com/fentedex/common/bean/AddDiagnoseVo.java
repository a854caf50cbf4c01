package com.fentedex.common.bean;

/** 处方诊断：a diagnosis of a prescription, fgMain "1" main, "0" other. */
public class AddDiagnoseVo {
    private String idMeddiag;
    private String idMedService;
    private String fgMain;
    private String cdDiagMaj;
    private String nmDiagMaj;
    private String descDiag;
    private int verNo;

    public String getIdMeddiag() {
        return idMeddiag;
    }

    public void setIdMeddiag(String idMeddiag) {
        this.idMeddiag = idMeddiag;
    }

    public void setIdMedService(String idMedService) {
        this.idMedService = idMedService;
    }

    public String getFgMain() {
        return fgMain;
    }

    public void setFgMain(String fgMain) {
        this.fgMain = fgMain;
    }

    public void setCdDiagMaj(String cdDiagMaj) {
        this.cdDiagMaj = cdDiagMaj;
    }

    public String getNmDiagMaj() {
        return nmDiagMaj;
    }

    public void setNmDiagMaj(String nmDiagMaj) {
        this.nmDiagMaj = nmDiagMaj;
    }

    public String getDescDiag() {
        return descDiag;
    }

    public void setDescDiag(String descDiag) {
        this.descDiag = descDiag;
    }

    public int getVerNo() {
        return verNo;
    }

    public void setVerNo(int verNo) {
        this.verNo = verNo;
    }
}
