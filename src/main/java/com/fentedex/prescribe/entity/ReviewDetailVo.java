package com.fentedex.prescribe.entity;

/** 审核详情: fgAdt 0 not applied, 1/2/4/11 in review, 9/19 rejected, 12 approved. */
public class ReviewDetailVo {
    private int fgAdt;
    private ContentReqVo contentReqObj;

    public int getFgAdt() {
        return fgAdt;
    }

    public void setFgAdt(int fgAdt) {
        this.fgAdt = fgAdt;
    }

    public ContentReqVo getContentReqObj() {
        return contentReqObj;
    }
}
