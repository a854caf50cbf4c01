/*
 * Public fields that hold the bizSeqNo, orderNo and faceId returned for a faceId request.
 */
package com.fentedex.tencentface.entity;

public class GetFaceIdResult {
    public String bizSeqNo;
    public String orderNo;
    public String faceId;
}
