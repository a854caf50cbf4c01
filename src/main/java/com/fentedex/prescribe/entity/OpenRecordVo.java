/*
 * Holds the fields of a request to open a consultation's electronic record. It has only setters,
 * so callers fill it field by field, and no code shown reads the values back.
 */
package com.fentedex.prescribe.entity;

/** 开通电子病历: the chief complaint of a consultation's record. */
public class OpenRecordVo {
    private String mainChief;
    private String idPerform;
    private String idMroup;
    private String scenes;
    /**
     * A primitive int, so a version that is never set reads as 0.
     */
    private int verNo;

    public void setMainChief(String mainChief) {
        this.mainChief = mainChief;
    }

    public void setIdPerform(String idPerform) {
        this.idPerform = idPerform;
    }

    public void setIdMroup(String idMroup) {
        this.idMroup = idMroup;
    }

    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    public void setVerNo(int verNo) {
        this.verNo = verNo;
    }
}
