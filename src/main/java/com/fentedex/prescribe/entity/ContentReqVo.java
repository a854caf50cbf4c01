package com.fentedex.prescribe.entity;

import java.util.List;

/** What an audit application holds. */
public class ContentReqVo {
    private List<AuditInfoVo> auditInfo;

    public List<AuditInfoVo> getAuditInfo() {
        return auditInfo;
    }
}
