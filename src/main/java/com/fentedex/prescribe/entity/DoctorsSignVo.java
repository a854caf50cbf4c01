/*
 * One prescription to sign, readable only through getters; the class has no setters, so nothing
 * here sets its five values.
 */
package com.fentedex.prescribe.entity;

import java.util.List;

/** One prescription to sign: uniqueId is what the certificate signs. */
public class DoctorsSignVo {
    private String uniqueId;
    private String idMedService;
    private String idMedpres;
    private List<String> idMedords;
    private String presNo;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getIdMedService() {
        return idMedService;
    }

    public String getIdMedpres() {
        return idMedpres;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getIdMedords() {
        return idMedords;
    }

    public String getPresNo() {
        return presNo;
    }
}
