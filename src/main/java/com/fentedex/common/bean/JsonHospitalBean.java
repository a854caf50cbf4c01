package com.fentedex.common.bean;

import android.text.TextUtils;

import java.util.List;

/** 线下就诊信息: the medicines in use and the treatment going on, as the patient gave them. */
public class JsonHospitalBean {
    private MedicationPerformed medicationPerformed;
    private TreatmentPerformed treatmentPerformed;

    public MedicationPerformed getMedicationPerformed() {
        return medicationPerformed;
    }

    public TreatmentPerformed getTreatmentPerformed() {
        return treatmentPerformed;
    }

    public static class MedicationPerformed {
        private List<String> drugTagList;

        /** The medicines joined with "、", "无" when none. */
        public String getDrugTagListN() {
            return drugTagList == null || drugTagList.isEmpty() ? "无" : TextUtils.join("、", drugTagList);
        }
    }

    public static class TreatmentPerformed {
        private String content;

        public String getContentN() {
            return TextUtils.isEmpty(content) ? "无" : content;
        }
    }
}
