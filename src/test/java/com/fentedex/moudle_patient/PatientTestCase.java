package com.fentedex.moudle_patient;

import com.fentedex.AppTestCase;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;
import com.tencent.imsdk.manager.BaseManager;
import com.tencent.manager.TimLoginUtils;

import org.junit.Before;

/**
 * The seeded doctor signed in, with the IM account the home page stores and starts.
 */
public abstract class PatientTestCase extends AppTestCase {
    @Before
    public void signInTheDoctor() throws Exception {
        signIn();
        SharedPreferenceUtils.putInt(Globe.IM_APP_ID, 1400000001);
        SharedPreferenceUtils.putString(Globe.IM_USER_IDENTIFIER, "doc_E1001");
        SharedPreferenceUtils.putString(Globe.IM_USER_SIG, "sig-E1001");
        BaseManager.getInstance().unInitSDK();
        TimLoginUtils.getInstance().initTimSDK(app, 1400000001, false);
    }

    JsonObject consultation(String idPerform) {
        for (com.google.gson.JsonElement c : server.state.getAsJsonArray("consultations")) {
            if (idPerform.equals(c.getAsJsonObject().get("idPerform").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        throw new AssertionError(idPerform);
    }
}
