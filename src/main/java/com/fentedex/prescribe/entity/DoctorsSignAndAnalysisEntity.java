package com.fentedex.prescribe.entity;

import java.util.List;

/** Answer of a sign request: reasonable with the data to sign, or the analysis that stops it. */
public class DoctorsSignAndAnalysisEntity {
    private boolean reasonable;
    private DoctorEnjoinAnalysisEntity rationalUseDetail;
    private List<DoctorsSignVo> signData;

    public boolean isReasonable() {
        return reasonable;
    }

    public DoctorEnjoinAnalysisEntity getRationalUseDetail() {
        return rationalUseDetail;
    }

    public List<DoctorsSignVo> getSignData() {
        return signData;
    }
}
