/*
 * Supplies the two server calls behind the service list screen: one fetches the doctor's services,
 * the other fetches the review details of a chosen service.
 */
package com.fentedex.prescribe.model;

import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.prescribe.api.PrescribeApiServiceUtils;
import com.fentedex.prescribe.entity.ReviewDetailVo;
import com.fentedex.prescribe.entity.ServicePermissionVo;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/** The doctor's services and the audit of the one to open. */
public class ServicePermissionModel implements IBaseModel {

    /**
     * No parameters are sent from here.
     */
    public Observable<ResBean<List<ServicePermissionVo>>> servicePermission() {
        return PrescribeApiServiceUtils.getApiService().servicePermission();
    }

    /**
     * The returned detail carries fgAdt, whose values say whether the service is not applied, in
     * review, rejected or approved.
     */
    public Observable<ResBean<ReviewDetailVo>> checkReviewDetail(Map<String, Object> map) {
        return PrescribeApiServiceUtils.getApiService().checkReviewDetail(map);
    }
}
