/*
 * Holds one nested data object: a root with seven sections, each a static nested bean or a list or
 * map of them, read and written through getters and setters. Most accessors store and return
 * values unchanged. A few derive values instead: PatientData turns stored ratios into percentages
 * rounded to two decimals, DinfoBean answers two yes-or-no checks from a status code and a class
 * code, and ServiceInfoBean reports its shelf status as a boolean. No root getter supplies a
 * default, so a section that was never set comes back as null and callers must check for that.
 */
package com.fentedex.moudle_home.entity;

import com.fentedex.common.bean.DocOrgItemVo;

import java.util.List;
import java.util.Map;

public class HomeInfoEntity {

    private BaseInfoBean baseInfo;
    private DinfoBean dinfo;
    private List<AuditInfoBean> auditInfo;
    private ThirdInfoBean thirdInfo;
    private List<ServiceInfoBean> serviceInfo;
    /**
     * Counts keyed by string. Its accessors are named getReddot and setReddot rather than after
     * the field, so a name-based lookup must use that property name.
     */
    private Map<String,Integer> doctorRedDotVO;
    /**
     * Has no root-level default, and PatientData itself has no setters, so its numbers come only
     * from whatever fills its private fields directly.
     */
    private PatientData patientData;

    /**
     * Offers getters only. The shown code never assigns these private fields, so a new instance
     * reads 0 for every value until something outside writes the fields by direct field access.
     */
    public static class PatientData{
        private int pataient_total;
        private int pataient_increased_nm;
        private double pataient_qualified;
        private double pataient_qualified_increased;

        public int getPataient_increased_nm() {
            return pataient_increased_nm;
        }

        // ratio as a percentage, rounded to two decimals
        public float getPataient_qualified() {
            // Scales by 100 to get a percentage and by another 100 to keep two decimals, rounds
            // half up to a long, then divides back as float; for example, 0.12345 becomes 1234.5,
            // rounds to 1235 and is returned as 12.35.
            return (float) (Math.round(pataient_qualified * 100.00 * 100) / 100.0f);
        }

        public float getPataient_qualified_increased() {
            // Same scaling and rounding as the qualified ratio; for example, a stored 0.05 becomes
            // 500 after both multiplications and is returned as 5.0.
            return (float) (Math.round(pataient_qualified_increased * 100.00 * 100) / 100.0f);
        }

        public int getPataient_total() {
            return pataient_total;
        }
    }

    public static class BaseInfoBean {
        private String customerSerTel;

        public String getCustomerSerTel() {
            return customerSerTel;
        }

        public void setCustomerSerTel(String customerSerTel) {
            this.customerSerTel = customerSerTel;
        }
    }

    public static class DinfoBean {

        /**
         * Several accessors below use names that differ from the fields they touch, such as
         * getCdSex for sdSex, getNaDept1 for naSdDept1 and getNmHospital for naCdHospital.
         * Renaming a field therefore does not rename its property.
         */
        private String idEmp;
        private String idAccount;
        private String nmEmp;
        private String nmSex;
        private String cdHospital;
        private String naCdHospital;
        private String sdDept1;
        private String naSdDept1;
        private String sdDept2;
        private String naSdDept2;
        /**
         * Duty is kept as an int code, unlike the string department and title codes, while its
         * display name naSdDuty is a string.
         */
        private int sdDuty;
        private String naSdDuty;
        private String sdTitle;
        private String naSdTitle;
        private String sdSex;
        /**
         * Integer status code that realNameStatus reads; 0 when never set.
         */
        private int fgIdtstatus;
        private int fgCertify;
        private String cdSign;
        private String avator;
        private boolean fgJoinOrg;
        private int fgSpecial;
        private String sdHospitalCls;
        private String idOrg;
        /**
         * May be null when never set; getDocOrgList returns this reference itself, not a copy.
         */
        private List<DocOrgItemVo> docOrgItemViewVOList;

        public boolean realNameStatus(){
            // True only for the exact code 2; the default 0 and every other value give false.
            return fgIdtstatus == 2;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getCdHospital() {
            return cdHospital;
        }

        public void setCdHospital(String cdHospital) {
            this.cdHospital = cdHospital;
        }

        /**
         * Reads and writes sdSex, the code field, while getNmSex handles the separate nmSex field.
         */
        public String getCdSex() {
            return sdSex;
        }

        public void setCdSex(String sdSex) {
            this.sdSex = sdSex;
        }

        public String getCdSign() {
            return cdSign;
        }

        public void setCdSign(String cdSign) {
            this.cdSign = cdSign;
        }

        public int getFgCertify() {
            return fgCertify;
        }

        public void setFgCertify(int fgCertify) {
            this.fgCertify = fgCertify;
        }

        public int getFgIdtstatus() {
            return fgIdtstatus;
        }

        public void setFgIdtstatus(int fgIdtstatus) {
            this.fgIdtstatus = fgIdtstatus;
        }

        public boolean isFgJoinOrg() {
            return fgJoinOrg;
        }

        public void setFgJoinOrg(boolean fgJoinOrg) {
            this.fgJoinOrg = fgJoinOrg;
        }

        public int getFgSpecial() {
            return fgSpecial;
        }

        public void setFgSpecial(int fgSpecial) {
            this.fgSpecial = fgSpecial;
        }

        public String getIdAccount() {
            return idAccount;
        }

        public void setIdAccount(String idAccount) {
            this.idAccount = idAccount;
        }

        public String getIdEmp() {
            return idEmp;
        }

        public void setIdEmp(String idEmp) {
            this.idEmp = idEmp;
        }

        public String getNaDept1() {
            return naSdDept1;
        }

        public void setNaDept1(String naSdDept1) {
            this.naSdDept1 = naSdDept1;
        }

        public String getNaDept2() {
            return naSdDept2;
        }

        public void setNaDept2(String naSdDept2) {
            this.naSdDept2 = naSdDept2;
        }

        public String getNaSdDuty() {
            return naSdDuty;
        }

        public void setNaSdDuty(String naSdDuty) {
            this.naSdDuty = naSdDuty;
        }

        public String getNaTitle() {
            return naSdTitle;
        }

        public void setNaTitle(String naSdTitle) {
            this.naSdTitle = naSdTitle;
        }

        public String getNmEmp() {
            return nmEmp;
        }

        public void setNmEmp(String nmEmp) {
            this.nmEmp = nmEmp;
        }

        /**
         * Returns naCdHospital, the name paired with cdHospital, under an nm-prefixed accessor
         * name.
         */
        public String getNmHospital() {
            return naCdHospital;
        }

        public void setNmHospital(String naCdHospital) {
            this.naCdHospital = naCdHospital;
        }

        public String getNmSex() {
            return nmSex;
        }

        public void setNmSex(String nmSex) {
            this.nmSex = nmSex;
        }

        public String getSdDept1() {
            return sdDept1;
        }

        public void setSdDept1(String sdDept1) {
            this.sdDept1 = sdDept1;
        }

        public String getSdDept2() {
            return sdDept2;
        }

        public void setSdDept2(String sdDept2) {
            this.sdDept2 = sdDept2;
        }

        public int getSdDuty() {
            return sdDuty;
        }

        public void setSdDuty(int sdDuty) {
            this.sdDuty = sdDuty;
        }

        public String getSdTitle() {
            return sdTitle;
        }

        public void setSdTitle(String sdTitle) {
            this.sdTitle = sdTitle;
        }

        public String getIdOrg() {
            return idOrg;
        }

        public void setIdOrg(String idOrg) {
            this.idOrg = idOrg;
        }

        public String getSdHospitalCls() {
            return sdHospitalCls;
        }

        public void setSdHospitalCls(String sdHospitalCls) {
            this.sdHospitalCls = sdHospitalCls;
        }

        public boolean isTopThreeHospitals() {
            // Calling equals on the literal keeps a null sdHospitalCls from throwing, so an unset
            // class returns false; any other string also gives false.
            return "12".equals(sdHospitalCls);
        }

        /**
         * Exposes docOrgItemViewVOList under the shorter property name docOrgList.
         */
        public List<DocOrgItemVo> getDocOrgList() {
            return docOrgItemViewVOList;
        }

        public void setDocOrgList(List<DocOrgItemVo> docOrgItemViewVOList) {
            this.docOrgItemViewVOList = docOrgItemViewVOList;
        }
    }

    public static class AuditInfoBean {

        /**
         * Stored as a string, not an int, so comparisons against this flag must use string
         * equality.
         */
        private String fgAdt;
        private String cdProcess;

        public String getCdProcess() {
            return cdProcess;
        }

        public void setCdProcess(String cdProcess) {
            this.cdProcess = cdProcess;
        }

        public String getFgAdt() {
            return fgAdt;
        }

        public void setFgAdt(String fgAdt) {
            this.fgAdt = fgAdt;
        }
    }

    public static class ThirdInfoBean {
        /**
         * Null until set; read getImInfo before using the IM fields, since nothing here supplies a
         * default.
         */
        private ImInfoBean imInfo;

        public ImInfoBean getImInfo() {
            return imInfo;
        }

        public void setImInfo(ImInfoBean imInfo) {
            this.imInfo = imInfo;
        }

        public static class ImInfoBean {

            /**
             * The app id is numeric, while the user identifier and signature below are strings
             * that are passed through unchanged.
             */
            private int imAppId;
            private String imUserIdentifier;
            private String imUserSig;

            public int getImAppId() {
                return imAppId;
            }

            public void setImAppId(int imAppId) {
                this.imAppId = imAppId;
            }

            public String getImUserIdentifier() {
                return imUserIdentifier;
            }

            public void setImUserIdentifier(String imUserIdentifier) {
                this.imUserIdentifier = imUserIdentifier;
            }

            public String getImUserSig() {
                return imUserSig;
            }

            public void setImUserSig(String imUserSig) {
                this.imUserSig = imUserSig;
            }
        }
    }

    public static class ServiceInfoBean {

        private String cdSv;
        /**
         * Kept as the raw int code; only the getter maps it to a boolean.
         */
        private int fgShelfStatus;
        /**
         * Whole-number int with no scaling applied anywhere in this class.
         */
        private int price;

        public String getCdSv() {
            return cdSv;
        }

        public void setCdSv(String cdSv) {
            this.cdSv = cdSv;
        }

        public boolean getFgShelfStatus() {
            // Maps the stored int to a boolean: only 1 is true, and 0, 2 or any other code is
            // false. The setter still takes the int, so getter and setter types differ.
            return fgShelfStatus == 1;
        }

        public void setFgShelfStatus(int fgShelfStatus) {
            this.fgShelfStatus = fgShelfStatus;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public DinfoBean getDinfo() {
        return dinfo;
    }

    public void setDinfo(DinfoBean dinfo) {
        this.dinfo = dinfo;
    }

    /**
     * Returns the stored list itself, or null when it was never set; an empty list stays distinct
     * from null.
     */
    public List<AuditInfoBean> getAuditInfo() {
        return auditInfo;
    }

    public void setAuditInfo(List<AuditInfoBean> auditInfo) {
        this.auditInfo = auditInfo;
    }

    public ThirdInfoBean getThirdInfo() {
        return thirdInfo;
    }

    public void setThirdInfo(ThirdInfoBean thirdInfo) {
        this.thirdInfo = thirdInfo;
    }

    /**
     * Same as the audit list: the stored reference or null, with no copy made.
     */
    public List<ServiceInfoBean> getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(List<ServiceInfoBean> serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    /**
     * Returns the stored map itself, so callers that change it also change this object's state.
     */
    public Map<String,Integer> getReddot() {
        return doctorRedDotVO;
    }

    public void setReddot(Map<String,Integer> doctorRedDotVO) {
        this.doctorRedDotVO = doctorRedDotVO;
    }

    /**
     * Null until set; getter callers must check before reading the rounded percentages.
     */
    public PatientData getPatientData() {
        return patientData;
    }

    public void setPatientData(PatientData patientData) {
        this.patientData = patientData;
    }
}
