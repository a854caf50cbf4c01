package com.fentedex.moudle_patient.model.bean;

/** Answer of a patient-module call that nothing reads yet. */
public class BSTrendChartVo {
}
