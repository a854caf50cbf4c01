/*
 * Saves the case record's advice by turning a string map into request bodies with RxPartMapUtils
 * before calling the create endpoint.
 */
package com.fentedex.prescribe.model;

import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.prescribe.api.PrescribeApiServiceUtils;
import com.jzgx.http.bean.ResBean;
import com.jzgx.http.helper.RxPartMapUtils;

import io.reactivex.Observable;

import java.util.Map;

/** Saves the case record's advice. */
public class PatientsDisposalConceptModel implements IBaseModel {

    /**
     * Every value must be a String, since the map is converted as given.
     */
    public Observable<ResBean<Integer>> createWriteCast(Map<String, String> args) {
        return PrescribeApiServiceUtils.getApiService().createWriteCast(RxPartMapUtils.toRequestBodyOfMap(args));
    }
}
