package com.fentedex.moudle_me.entity;

import com.fentedex.common.bean.DicChildVo;

import java.util.List;

/**
 * One item of a base data dictionary (departments, titles): code, name and the next level.
 */
public class BaseDataEntity extends DicChildVo {
    private List<BaseDataEntity> children;

    public List<BaseDataEntity> getChildren() {
        return children;
    }
}
