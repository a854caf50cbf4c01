package com.fentedex.prescribe.entity;

/** One of the doctor's services; idService is set once the service is opened. */
public class ServicePermissionVo {
    private String idSvs;
    private String cdSvs;
    private String nmSvs;
    private String cdProcess;
    private String idService;

    public String getIdSvs() {
        return idSvs;
    }

    public String getCdSvs() {
        return cdSvs;
    }

    public String getNmSvs() {
        return nmSvs;
    }

    public String getCdProcess() {
        return cdProcess;
    }

    public String getIdService() {
        return idService;
    }
}
