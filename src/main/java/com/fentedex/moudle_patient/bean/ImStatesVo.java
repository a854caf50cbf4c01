/*
 * Holds two string flags of a chat session, kept as plain strings.
 */
package com.fentedex.moudle_patient.bean;

/** 会话状态 */
public class ImStatesVo {
    public String fgAccept;
    public String sdActive;
}
