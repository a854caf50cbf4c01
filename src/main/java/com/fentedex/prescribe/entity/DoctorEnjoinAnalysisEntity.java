package com.fentedex.prescribe.entity;

import java.util.List;

/** 合理用药分析: a summary and one warning per finding. */
public class DoctorEnjoinAnalysisEntity {
    private String summary;
    private List<ResultDataBean> resultData;

    public String getSummary() {
        return summary;
    }

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    /** A finding: the medicine, the kind of warning and what it says. */
    public static class ResultDataBean {
        private String nmOrditem;
        private String typeName;
        private String content;

        public String getNmOrditem() {
            return nmOrditem;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getContent() {
            return content;
        }
    }
}
