/*
 * Callbacks of the open-prescription screen. updateMainDiagnose carries the diagnosis id and
 * version with its text, and finishActivity hands over the order list.
 */
package com.fentedex.prescribe.view;

import com.fentedex.common.bean.DoctorsRequestVo;

import java.util.List;

/** The open-prescription screen. */
public interface IOpenPrescribeView {
    void showToast(String msg);

    void updateNext();

    void updateMainDiagnose(String mainDiagnose, String idMeddiag, int verNo);

    void updateNextStep(int size);

    void showMedicineWarning(String warningMessage, String medicineWarningVoListJson);

    void finishActivity(List<DoctorsRequestVo> doctorsRequestVoList);
}
