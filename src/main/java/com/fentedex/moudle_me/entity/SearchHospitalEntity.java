package com.fentedex.moudle_me.entity;

/**
 * Hospitals whose name holds the searched text.
 */
public class SearchHospitalEntity extends HospitalEntity {
}
