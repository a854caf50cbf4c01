package com.fentedex.common.bean;

/** 医嘱：one medicine order of a prescription with its dosage. */
public class DoctorsRequestVo {
    private String idMedord;
    private String idMedService;
    private String idMedpres;
    /** Code of the medicine ordered. */
    private String cdOrditem;
    private String nmOrditem;
    private String mediSpec;
    private String naPdunitBas;
    private String nmDosageUnit;
    private String quanUnitSrv;
    private String sdUsage;
    private String nmUsage;
    private String sdFreqca;
    private String nmFreqca;
    private String daynumOrd;
    private String quantity;
    private String nmMediExcess;
    private int verNo;
    /** Row of the order list being edited. */
    private int updateItem;
    private boolean edit = true;

    public String getIdMedord() {
        return idMedord;
    }

    public void setIdMedService(String idMedService) {
        this.idMedService = idMedService;
    }

    public void setIdMedpres(String idMedpres) {
        this.idMedpres = idMedpres;
    }

    public void setCdOrditem(String cdOrditem) {
        this.cdOrditem = cdOrditem;
    }

    public String getNmOrditem() {
        return nmOrditem;
    }

    public String getMediSpec() {
        return mediSpec;
    }

    public String getNaPdunitBas() {
        return naPdunitBas;
    }

    public String getNmDosageUnit() {
        return nmDosageUnit;
    }

    public String getQuanUnitSrv() {
        return quanUnitSrv;
    }

    public void setQuanUnitSrv(String quanUnitSrv) {
        this.quanUnitSrv = quanUnitSrv;
    }

    public String getSdUsage() {
        return sdUsage;
    }

    public void setSdUsage(String sdUsage) {
        this.sdUsage = sdUsage;
    }

    public String getNmUsage() {
        return nmUsage;
    }

    public void setNmUsage(String nmUsage) {
        this.nmUsage = nmUsage;
    }

    public String getSdFreqca() {
        return sdFreqca;
    }

    public void setSdFreqca(String sdFreqca) {
        this.sdFreqca = sdFreqca;
    }

    public String getNmFreqca() {
        return nmFreqca;
    }

    public void setNmFreqca(String nmFreqca) {
        this.nmFreqca = nmFreqca;
    }

    public String getDaynumOrd() {
        return daynumOrd;
    }

    public void setDaynumOrd(String daynumOrd) {
        this.daynumOrd = daynumOrd;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getNmMediExcess() {
        return nmMediExcess;
    }

    public void setNmMediExcess(String nmMediExcess) {
        this.nmMediExcess = nmMediExcess;
    }

    public int getVerNo() {
        return verNo;
    }

    public void setVerNo(int verNo) {
        this.verNo = verNo;
    }

    public int getUpdateItem() {
        return updateItem;
    }

    public void setUpdateItem(int updateItem) {
        this.updateItem = updateItem;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
