package com.fentedex.moudle_login.bean;

/**
 * The session's keys in the login answer: the request signing key, the AES key and its IV.
 */
public class SecurityKey {
    private String securityKey;
    private String aesKey;
    private String ivKey;

    public String getSecurityKey() {
        return securityKey;
    }

    public String getAesKey() {
        return aesKey;
    }

    public String getIvKey() {
        return ivKey;
    }
}
