/*
 * Wraps a single public string field that callers read directly.
 */
package com.fentedex.moudle_patient.bean;

/** 处方单地址 */
public class PresUrlVo {
    public String urlPres;
}
