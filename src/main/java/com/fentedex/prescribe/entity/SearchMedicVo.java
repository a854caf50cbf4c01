package com.fentedex.prescribe.entity;

import com.fentedex.common.bean.DoctorsRequestVo;

import java.util.List;

/** Medicines found by a search, each the start of an order. */
public class SearchMedicVo {
    private List<DoctorsRequestVo> records;

    public List<DoctorsRequestVo> getRecords() {
        return records;
    }
}
