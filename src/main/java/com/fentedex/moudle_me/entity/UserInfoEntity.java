package com.fentedex.moudle_me.entity;

/**
 * Answer of creating or updating the base info: the doctor's saved name, hospital and real-name
 * flag (2 = passed).
 */
public class UserInfoEntity {
    private String nmEmp;
    private String cdHospital;
    private String naCdHospital;
    private int fgIdtstatus;

    public String getNmEmp() {
        return nmEmp;
    }

    public String getCdHospital() {
        return cdHospital;
    }

    public String getNaCdHospital() {
        return naCdHospital;
    }

    public boolean realNameStatus() {
        return fgIdtstatus == 2;
    }
}
