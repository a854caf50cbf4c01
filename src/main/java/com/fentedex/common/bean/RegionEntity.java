package com.fentedex.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One region of the province / city / district tree; child holds the next level.
 */
public class RegionEntity implements Serializable {
    private String code;
    private String name;
    private List<RegionEntity> child;
    private transient boolean selected;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<RegionEntity> getChild() {
        return child;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
