package com.fentedex.common.bean;

/**
 * An upload token for one storage bucket: the token, the bucket's domain, and how many seconds
 * the token stays valid from createTime (set when it is received).
 */
public class BarrelVo {
    public String token;
    public String domain;
    public long expires;
    public long createTime;

    /** The address of an uploaded object: the bucket's domain and the object's key. */
    public String getDomain(String key) {
        return domain + "/" + key;
    }

    /** The token is no longer valid at this time; a minute is kept in hand for the upload. */
    public boolean isOverdue(long now) {
        return now >= createTime + expires * 1000 - 60 * 1000;
    }
}
