/*
 * One intake time, kept as the plain string given to setTime without any format check.
 */
package com.fentedex.moudle_patient.bean;

/** 服药时间, "HH:mm" */
public class MedicTime {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
