/*
 * A body with setters only, reporting one signing result. Its ids match those DoctorsSignVo
 * exposes, so a caller can copy idMedService, idMedpres, idMedords, presNo and uniqueId from the
 * prescription it signed, then add idPerform and the status.
 */
package com.fentedex.prescribe.entity;

import java.util.List;

/** The outcome of signing one prescription: signStatus 2 signed, 1 not. */
public class DoctorsSignBackRequestVo {
    private String idPerform;
    /**
     * An int that is never set stays 0, which is neither of the two documented values.
     */
    private int signStatus;
    private String idMedService;
    private List<String> idMedords;
    private String idMedpres;
    private String presNo;
    private String uniqueId;

    public void setIdPerform(String idPerform) {
        this.idPerform = idPerform;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setIdMedService(String idMedService) {
        this.idMedService = idMedService;
    }

    /**
     * The list is stored by reference, so later changes by the caller show through.
     */
    public void setIdMedords(List<String> idMedords) {
        this.idMedords = idMedords;
    }

    public void setIdMedpres(String idMedpres) {
        this.idMedpres = idMedpres;
    }

    public void setPresNo(String presNo) {
        this.presNo = presNo;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
