/*
 * Retrofit interface with two calls: a GET that lists a patient's devices of one type, and a POST
 * that sends the binding fields as the request body. Both return RxJava Observables of the
 * server's ResBean wrapper.
 */
package com.fentedex.moudle_equipment.api;

import com.fentedex.common.http.HttpInterface;
import com.fentedex.moudle_equipment.bean.EquipmentVo;
import com.jzgx.http.bean.ResBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Server calls of the equipment module.
 */
public interface EquipmentApiService {

    @GET(HttpInterface.Equipment.BLOOD_LIST)
    Observable<ResBean<List<EquipmentVo>>> getEquipmentList(@Query("idPern") String idPern, @Query("tpEquipment") String tpEquipment);

    @POST(HttpInterface.Equipment.BLOOD_BINDING)
    Observable<ResBean<EquipmentVo>> binding(@Body Map<String, String> params);
}
