package com.fentedex.moudle_patient.bean;

/** Answer of a patient-module call that nothing reads yet. */
public class FollowUpLegacyVo {
}
