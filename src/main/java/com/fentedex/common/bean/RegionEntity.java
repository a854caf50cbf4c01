package com.fentedex.common.bean;

import java.io.Serializable;

/**
 * A node of the region tree (province, city, county), passed between the region pickers.
 */
public class RegionEntity implements Serializable {
}
