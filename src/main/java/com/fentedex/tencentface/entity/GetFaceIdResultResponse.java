/*
 * Response envelope: code and msg strings, plus the nested GetFaceIdResult, which stays null if no
 * result is sent.
 */
package com.fentedex.tencentface.entity;

public class GetFaceIdResultResponse {
    public String code;
    public String msg;
    public GetFaceIdResult result;
}
