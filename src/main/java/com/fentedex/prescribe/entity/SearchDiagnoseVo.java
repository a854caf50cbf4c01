package com.fentedex.prescribe.entity;

import java.util.List;

/** Diseases found by a search. */
public class SearchDiagnoseVo {
    private List<DiagnoseRecordsVo> records;

    public List<DiagnoseRecordsVo> getRecords() {
        return records;
    }
}
