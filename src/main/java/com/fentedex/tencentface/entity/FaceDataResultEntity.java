/*
 * Read-only holder for the face-check data inside a ResBean response. It has no setters or
 * constructor, so its fields keep their defaults (false and null) unless something sets them by
 * reflection, as a JSON mapper does.
 */
package com.fentedex.tencentface.entity;

/** Whether the doctor must pass a face check now, and the check's parameters. */
public class FaceDataResultEntity {
    private boolean needFace;
    private String order;
    private String sign;
    private String faceId;
    private String nonce;
    private String appId;
    private String keyLicence;

    /**
     * False when the response leaves needFace out, because that is the default of the primitive
     * field.
     */
    public boolean isNeedFace() {
        return needFace;
    }

    public String getOrder() {
        return order;
    }

    public String getSign() {
        return sign;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getNonce() {
        return nonce;
    }

    public String getAppId() {
        return appId;
    }

    public String getKeyLicence() {
        return keyLicence;
    }
}
