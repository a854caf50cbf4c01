package com.fentedex.common.bean;

/** One organisation (doctor team) the doctor belongs to. */
public class DocOrgItemVo {
    public String idOrg;
    public String nmOrg;
}
