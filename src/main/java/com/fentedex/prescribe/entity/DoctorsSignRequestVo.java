/*
 * A body with setters only. Its order ids line up with DoctorsSignVo, and the two memo fields
 * carry the reason for signing.
 */
package com.fentedex.prescribe.entity;

import java.util.List;

/** A sign request: the orders, and the reason (text, chosen memo ids) for signing despite warnings. */
public class DoctorsSignRequestVo {
    private String idMedService;
    private String idPerform;
    private String idMedpres;
    private List<String> idMedords;
    private String menoName;
    private List<String> menoIds;

    public void setIdMedService(String idMedService) {
        this.idMedService = idMedService;
    }

    public void setIdPerform(String idPerform) {
        this.idPerform = idPerform;
    }

    public void setIdMedpres(String idMedpres) {
        this.idMedpres = idMedpres;
    }

    public void setIdMedords(List<String> idMedords) {
        this.idMedords = idMedords;
    }

    public void setMenoName(String menoName) {
        this.menoName = menoName;
    }

    /**
     * Both lists are stored by reference, not copied, so later changes by the caller show through.
     */
    public void setMenoIds(List<String> menoIds) {
        this.menoIds = menoIds;
    }
}
