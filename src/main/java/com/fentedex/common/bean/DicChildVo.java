package com.fentedex.common.bean;

/** A dictionary item: code and name. */
public class DicChildVo {
    private String cdSdca;
    private String naSdca;

    public String getCdSdca() {
        return cdSdca;
    }

    public String getNaSdca() {
        return naSdca;
    }
}
