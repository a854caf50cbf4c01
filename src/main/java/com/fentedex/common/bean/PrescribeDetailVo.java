package com.fentedex.common.bean;

/** 处方详情 */
public class PrescribeDetailVo {
    private String errorCode;
    private String errorMsg;
    private Object dhmtcMedPres4InfoVO;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getDhmtcMedPres4InfoVO() {
        return dhmtcMedPres4InfoVO;
    }
}
