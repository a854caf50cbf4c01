/*
 * Callbacks of the hospital-record form. For each section (avatar, both ID card sides, three
 * certificate lists and the stamp), the setters pass the pictures along with a pass flag, a status
 * code and the matching audit item, so the form can show rejection reasons. The other methods read
 * the form's check state and control scrolling, the delayed loading indicator and closing.
 */
package com.fentedex.prescribe.view;

import com.fentedex.prescribe.entity.AuditInfoVo;
import com.fentedex.prescribe.entity.ImgBean;
import com.fentedex.prescribe.entity.ServiceImgBean;

import java.util.List;

/** The hospital-record form. */
public interface IHospitalRecordView {
    void updateHeader(String path);

    void setOnHeaderPass(boolean isPass, int status, AuditInfoVo auditInfo);

    /**
     * The styled URL list and the current URL arrive separately, matching the order of
     * AuthIdCardView's side setters.
     */
    void setIdCertPosPath(List<String> pathList, String currPath, boolean isPass, int status, AuditInfoVo auditInfo);

    void setIdCertNegPath(List<String> pathList, String currPath, boolean isPass, int status, AuditInfoVo auditInfo);

    void setIdCert(String certIdNo);

    void setPrePathList(List<ServiceImgBean> pathList, boolean isPass, int status, AuditInfoVo auditInfo);

    void setQuaPathList(List<ServiceImgBean> pathList, boolean isPass, int status, AuditInfoVo auditInfo);

    void setTitlePathList(List<ServiceImgBean> pathList, boolean isPass, int status, AuditInfoVo auditInfo);

    void updateCa(ImgBean bean);

    /** Shows the stamp drawn on this device. */
    void updateCa();

    void setOnCaPass(boolean isPass, int status, AuditInfoVo auditInfo);

    boolean getCheckStatus();

    void scrollToBottom();

    void finishActivity();

    void showDelayCloseLoading();

    void dismissDelayCloseLoading();
}
