/*
 * Holds four fields that callers set one by one; the class has no getters, so nothing here reads
 * them back.
 */
package com.fentedex.prescribe.entity;

import java.util.List;

/** An audit application: the process, its items and who applies. */
public class AuthReqVo {
    /**
     * The list passed in is stored as given, not copied.
     */
    private String cdProcess;
    private List<AuditInfoVo> auditInfo;
    private String nmPern;
    private String nmRgphone;

    public void setCdProcess(String cdProcess) {
        this.cdProcess = cdProcess;
    }

    public void setAuditInfo(List<AuditInfoVo> auditInfo) {
        this.auditInfo = auditInfo;
    }

    public void setNmPern(String nmPern) {
        this.nmPern = nmPern;
    }

    public void setNmRgphone(String nmRgphone) {
        this.nmRgphone = nmRgphone;
    }
}
