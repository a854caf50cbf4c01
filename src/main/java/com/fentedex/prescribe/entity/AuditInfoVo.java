package com.fentedex.prescribe.entity;

import java.util.List;

/**
 * One item of an audit (sdCerttp "25" header, "01" ID card, "23" practising, "22" qualification,
 * "21" title certificate, "24" CA stamp) with its files; fgAdtStatus 2 passed, 9 or 19 rejected.
 */
public class AuditInfoVo {
    private String sdCerttp;
    private int fgAdtStatus;
    private String idCert;
    private String sdRejReason;
    private String descAdt;
    private List<IdTatchVo> idTatch;

    public String getSdCerttp() {
        return sdCerttp;
    }

    public void setSdCerttp(String sdCerttp) {
        this.sdCerttp = sdCerttp;
    }

    public int getFgAdtStatus() {
        return fgAdtStatus;
    }

    public void setFgAdtStatus(int fgAdtStatus) {
        this.fgAdtStatus = fgAdtStatus;
    }

    public String getIdCert() {
        return idCert;
    }

    public void setIdCert(String idCert) {
        this.idCert = idCert;
    }

    /** Reject reasons, comma separated. */
    public String getSdRejReason() {
        return sdRejReason;
    }

    public void setSdRejReason(String sdRejReason) {
        this.sdRejReason = sdRejReason;
    }

    public String getDescAdt() {
        return descAdt;
    }

    public List<IdTatchVo> getIdTatch() {
        return idTatch;
    }

    public void setIdTatch(List<IdTatchVo> idTatch) {
        this.idTatch = idTatch;
    }
}
