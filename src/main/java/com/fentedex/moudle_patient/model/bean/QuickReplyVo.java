package com.fentedex.moudle_patient.model.bean;

/** 快捷回复: one item of the quick-reply dictionary. */
public class QuickReplyVo {
    /** The reply text. */
    public String naSdca;
}
