/*
 * Wraps two server calls for the CA settings screen. Each returns the Observable that the shared
 * API service builds, with no caching or transformation here.
 */
package com.fentedex.prescribe.model;

import com.fentedex.common.mvp.IBaseModel;
import com.fentedex.prescribe.api.PrescribeApiServiceUtils;
import com.fentedex.prescribe.entity.ServicePermissionDetailVo;
import com.jzgx.http.bean.ResBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import java.util.HashMap;

/** Server calls of the CA settings screen. */
public class CaModel implements IBaseModel {

    /**
     * The query map is passed unchanged to fetch the permission details.
     */
    public Observable<ResBean<ServicePermissionDetailVo>> servicePermissionDetail(HashMap<String, Object> map) {
        return PrescribeApiServiceUtils.getApiService().servicePermissionDetail(map);
    }

    /**
     * The caller builds the body. The Integer is whatever the server puts in the response wrapper.
     */
    public Observable<ResBean<Integer>> openServicePermission(RequestBody body) {
        return PrescribeApiServiceUtils.getApiService().openServicePermission(body);
    }
}
