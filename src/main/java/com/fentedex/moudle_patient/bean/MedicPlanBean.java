/*
 * Holds one medication-plan row as the add-plan page edits it. times starts as an empty list, and
 * getTimes returns that same list, so callers add intake times to it directly. medicName has only
 * a getter and medicUnit only a setter, while naMedicUnit can be both written and read.
 */
package com.fentedex.moudle_patient.bean;

import java.util.ArrayList;
import java.util.List;

/** 用药计划: the medicine, the amount per intake with its unit, and the intake times. */
public class MedicPlanBean {
    private String medicName;
    private String howLong;
    private String medicUnit;
    private String naMedicUnit;
    private List<MedicTime> times = new ArrayList<>();

    public String getMedicName() {
        return medicName;
    }

    public String getHowLong() {
        return howLong;
    }

    public void setHowLong(String howLong) {
        this.howLong = howLong;
    }

    public void setMedicUnit(String medicUnit) {
        this.medicUnit = medicUnit;
    }

    public String getNaMedicUnit() {
        return naMedicUnit;
    }

    public void setNaMedicUnit(String naMedicUnit) {
        this.naMedicUnit = naMedicUnit;
    }

    public List<MedicTime> getTimes() {
        return times;
    }
}
