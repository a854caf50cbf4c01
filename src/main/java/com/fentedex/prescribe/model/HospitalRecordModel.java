/*
 * Passes a prebuilt request body to the API's applayRecord call and returns its Observable
 * unchanged, so subscribing sends the audit request.
 */
package com.fentedex.prescribe.model;

import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.prescribe.api.PrescribeApiServiceUtils;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class HospitalRecordModel implements IBaseModel
{
    public Observable<ResBean<Integer>> applayRecord(RequestBody body)
    {
        return PrescribeApiServiceUtils.getApiService().applayRecord(body);
    }
}
