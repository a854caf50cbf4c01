/*
 * Public, mutable fields that hold the values of a faceId request; callers set and read them
 * directly, since there are no getters.
 */
package com.fentedex.tencentface.entity;

/** Request for a faceId. */
public class GetFaceId {
    public String orderNo;
    public String webankAppId;
    public String version;
    public String userId;
    public String sign;
    public String name;
    public String idNo;
}
