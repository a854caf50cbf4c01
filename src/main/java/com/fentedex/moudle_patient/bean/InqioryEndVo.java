package com.fentedex.moudle_patient.bean;

import java.util.List;

/** One page of ended consultations and the total of all pages. */
public class InqioryEndVo {
    public List<PatInquiryListVo.UnConsultingListBean> records;
    public int total;
}
