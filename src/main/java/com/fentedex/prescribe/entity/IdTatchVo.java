package com.fentedex.prescribe.entity;

/** A file of an audit item: its URL, the styled URLs "small,middle,big" and the side (sdVwagl). */
public class IdTatchVo {
    private String nmFlPathUrl;
    private String nmFlPathUrl_style;
    private String sdVwagl;

    public String getNmFlPathUrl() {
        return nmFlPathUrl;
    }

    public void setNmFlPathUrl(String nmFlPathUrl) {
        this.nmFlPathUrl = nmFlPathUrl;
    }

    public String getNmFlPathUrl_style() {
        return nmFlPathUrl_style;
    }

    public String getSdVwagl() {
        return sdVwagl;
    }

    public void setSdVwagl(String sdVwagl) {
        this.sdVwagl = sdVwagl;
    }
}
