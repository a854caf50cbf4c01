package com.fentedex.common.bean;

/** 处方详情 */
public class PrescribeDetailVo {
    private String errorCode;
    private String errorMsg;
    /** 0: the main diagnosis can't be changed. */
    private int fgModifyMedDiag;
    private DhmtcMedPresInfoVo dhmtcMedPres4InfoVO;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getFgModifyMedDiag() {
        return fgModifyMedDiag;
    }

    public DhmtcMedPresInfoVo getDhmtcMedPres4InfoVO() {
        return dhmtcMedPres4InfoVO;
    }
}
