package com.fentedex.moudle_me.entity;

import java.util.List;

/**
 * One item of a base data dictionary (departments, titles): code, name and the next level.
 */
public class BaseDataEntity {
    private String cdSdca;
    private String naSdca;
    private List<BaseDataEntity> children;

    public String getCdSdca() {
        return cdSdca;
    }

    public String getNaSdca() {
        return naSdca;
    }

    public List<BaseDataEntity> getChildren() {
        return children;
    }
}
