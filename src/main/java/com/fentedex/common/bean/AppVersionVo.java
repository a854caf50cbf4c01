package com.fentedex.common.bean;

/**
 * The newest version of the app the server offers.
 */
public class AppVersionVo {
    public int versionCode;
    public String versionName;
    public String url;
    public long fileSize;
    public String md5;
    /** 1: the update can't be refused. */
    public int forceFlag;
    public String updateLog;
}
