/*
 * Asks the shared LifeHttp instance for an EquipmentApiService implementation on every call.
 */
package com.fentedex.moudle_equipment.api;

import com.jzgx.http.LifeHttp;

public class EquipmentApiServiceUtils {

    public static EquipmentApiService createService() {
        return LifeHttp.getInstance().createService(EquipmentApiService.class);
    }
}
