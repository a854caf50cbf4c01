package com.fentedex.common.bean;

/** Answer of the blood pressure report calls that nothing reads yet. */
public class BloodPressureReportListEntity {
    public static class DhmtcPressureReportPagesBean {
        public static class RecordsBean {
        }
    }
}
