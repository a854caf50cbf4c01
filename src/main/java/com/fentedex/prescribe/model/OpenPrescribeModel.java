/*
 * Gathers the server calls used while prescribing: diagnoses, orders and signing. Each is a
 * one-line pass-through that returns the shared API service's Observable. Calls that create or
 * change data take a RequestBody built by the caller, while the two deletes take a parameter map,
 * so callers must shape their arguments to suit each endpoint.
 */
package com.fentedex.prescribe.model;

import com.fentedex.common.bean.AddDiagnoseVo;
import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.prescribe.api.PrescribeApiServiceUtils;
import com.fentedex.prescribe.entity.DoctorsSignAndAnalysisEntity;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.Map;

/** Server calls of prescribing: diagnoses, orders, signing. */
public class OpenPrescribeModel implements IBaseModel {

    /**
     * Opens the electronic record from a body the caller builds.
     */
    public Observable<ResBean<Integer>> openRecord(RequestBody body) {
        return PrescribeApiServiceUtils.getApiService().openRecord(body);
    }

    /**
     * Add and update both answer with an AddDiagnoseVo, so the caller reads the saved diagnosis
     * the same way after either call.
     */
    public Observable<ResBean<AddDiagnoseVo>> addDiagnose(RequestBody body) {
        return PrescribeApiServiceUtils.getApiService().addDiagnose(body);
    }

    public Observable<ResBean<AddDiagnoseVo>> updateDiagnose(RequestBody body) {
        return PrescribeApiServiceUtils.getApiService().updateDiagnose(body);
    }

    /**
     * Deletion keys go in a map, not a body, unlike the add and update calls.
     */
    public Observable<ResBean<Integer>> delDiagnose(Map<String, Object> map) {
        return PrescribeApiServiceUtils.getApiService().delDiagnose(map);
    }

    public Observable<ResBean<Integer>> delDoctorsOrder(Map<String, Object> map) {
        return PrescribeApiServiceUtils.getApiService().delDoctorsOrder(map);
    }

    /**
     * Signing answers with a DoctorsSignAndAnalysisEntity rather than a plain Integer, so the sign
     * result and its analysis arrive together.
     */
    public Observable<ResBean<DoctorsSignAndAnalysisEntity>> doctorsOrderSign(RequestBody body) {
        return PrescribeApiServiceUtils.getApiService().doctorsOrderSign(body);
    }

    /**
     * Withdraws a signature; like signing, it takes a body.
     */
    public Observable<ResBean<Integer>> backDoctorsOrderSign(RequestBody body) {
        return PrescribeApiServiceUtils.getApiService().backDoctorsOrderSign(body);
    }
}
