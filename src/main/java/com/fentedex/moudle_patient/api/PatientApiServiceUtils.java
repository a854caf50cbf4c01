/*
 * Builds the patient-module API from the shared LifeHttp instance for each request.
 */
package com.fentedex.moudle_patient.api;

import com.jzgx.http.LifeHttp;

public class PatientApiServiceUtils {

    public static PatientApiService createService() {
        return LifeHttp.getInstance().createService(PatientApiService.class);
    }
}
