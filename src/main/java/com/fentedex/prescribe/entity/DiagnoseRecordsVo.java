package com.fentedex.prescribe.entity;

/**
 * A disease of the dictionary; once picked it also carries where it goes: addType "1" main or "0"
 * other, the diagnosis it replaces (idMeddiag, otherVerNo) and its row (pos, -1 the main one).
 */
public class DiagnoseRecordsVo {
    private String cdDisease;
    private String nmDisease;
    private String descDisease;
    private String addType;
    private String idMeddiag;
    private int otherVerNo;
    private int pos;

    public String getCdDisease() {
        return cdDisease;
    }

    public String getNmDisease() {
        return nmDisease;
    }

    public String getDescDisease() {
        return descDisease;
    }

    public String getAddType() {
        return addType;
    }

    public String getIdMeddiag() {
        return idMeddiag;
    }

    public int getOtherVerNo() {
        return otherVerNo;
    }

    public int getPos() {
        return pos;
    }

    public void setPicked(String addType, String idMeddiag, int otherVerNo, int pos) {
        this.addType = addType;
        this.idMeddiag = idMeddiag;
        this.otherVerNo = otherVerNo;
        this.pos = pos;
    }
}
