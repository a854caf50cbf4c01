/*
 * Holds the account data that LoginApi.login returns inside ResBean, as plain fields with getters
 * and setters; realNameStatus is the only value computed from the fields.
 */
package com.fentedex.moudle_login.bean;

public class LoginBean {
    private String idAccount;
    private String idPern;
    private String nmAccount;
    private String phoneRg;
    private String pwdStatus;
    private SecurityKey security;
    private String token;
    /**
     * Has no getter or setter, so only realNameStatus reads it and it can only be filled when the
     * object is populated from outside these accessors.
     */
    private int fgIdtstatus;

    public String getIdAccount() {
        return idAccount;
    }

    public void setIdAccount(String idAccount) {
        this.idAccount = idAccount;
    }

    /**
     * getIdEmp and setIdEmp read and write idPern, the same field that getIdPern and setIdPern
     * use, so both pairs always see one shared value.
     */
    public String getIdEmp() {
        return idPern;
    }

    public void setIdEmp(String idEmp) {
        this.idPern = idEmp;
    }

    public String getNmAccount() {
        return nmAccount;
    }

    public void setNmAccount(String nmAccount) {
        this.nmAccount = nmAccount;
    }

    public String getPhoneRg() {
        return phoneRg;
    }

    public void setPhoneRg(String phoneRg) {
        this.phoneRg = phoneRg;
    }

    public String getPwdStatus() {
        return pwdStatus;
    }

    public void setPwdStatus(String pwdStatus) {
        this.pwdStatus = pwdStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Any value other than 2, including the int default 0 when the field was never filled, gives
     * false.
     */
    public boolean realNameStatus() {
        // fgIdtstatus  实名认证状态 2 认证通过
        return fgIdtstatus == 2 ;
    }

    public String getIdPern() {
        return idPern;
    }

    public void setIdPern(String idPern) {
        this.idPern = idPern;
    }

    public SecurityKey getSecurity() {
        return security;
    }

    public void setSecurity(SecurityKey security) {
        this.security = security;
    }
}
