/*
 * Callbacks for showing the order-analysis screen's hint text and sign-reason choices, reporting a
 * signature and closing the screen.
 */
package com.fentedex.prescribe.view;

import com.fentedex.common.bean.MemoEntity;

import java.util.List;

/** The order-analysis screen. */
public interface IDoctorEnjoinAnalysisView {
    void setHintText(String content);

    void setSignCauseList(List<MemoEntity.DcomMemoVOSBean> entities);

    void signSuccess();

    void finishActivity();
}
