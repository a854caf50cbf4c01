package com.fentedex.moudle_me.entity;

import java.util.List;

/**
 * The audit parts of the home page answer (tag "dInfo,auditInfo"): the audit list and the doctor's
 * +V flag.
 */
public class UpdateAuditInfoEntity {
    private List<AuditInfoBean> auditInfo;
    private DinfoBean dinfo;

    public List<AuditInfoBean> getAuditInfo() {
        return auditInfo;
    }

    public DinfoBean getDinfo() {
        return dinfo;
    }

    public static class AuditInfoBean {
        private String fgAdt;
        private String cdProcess;
    }

    public static class DinfoBean {
        private int fgCertify;

        public int getFgCertify() {
            return fgCertify;
        }
    }
}
