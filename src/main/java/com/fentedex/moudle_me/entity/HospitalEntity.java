/*
 * Holds the hospital list answer; each entry pairs a hospital code with its display name.
 */
package com.fentedex.moudle_me.entity;

import java.util.List;

/**
 * Hospitals of a region.
 */
public class HospitalEntity {
    /**
     * Null when nothing filled it; HospitalActivity passes that straight to its adapter.
     */
    private List<HospitalBean> hospitalList;

    public List<HospitalBean> getHospitalList() {
        return hospitalList;
    }

    public static class HospitalBean {
        private String cdHospital;
        private String nmHospital;

        public String getCdHospital() {
            return cdHospital;
        }

        public String getNmHospital() {
            return nmHospital;
        }
    }
}
