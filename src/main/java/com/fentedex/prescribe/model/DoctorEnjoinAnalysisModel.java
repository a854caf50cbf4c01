package com.fentedex.prescribe.model;

import com.fentedex.common.mvp.IBaseModel;

/** The order-analysis screen signs through OpenPrescribeModel; nothing of its own. */
public class DoctorEnjoinAnalysisModel implements IBaseModel {
}
