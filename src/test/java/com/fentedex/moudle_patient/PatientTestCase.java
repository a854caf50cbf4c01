package com.fentedex.moudle_patient;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.AppTestCase;
import com.fentedex.common.bean.UnreadMessagesVo;
import com.fentedex.common.constant.Globe;
import com.fentedex.common.route.moudle.PatentIntent;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.moudle_patient.activity.PatientConsultActivity;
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

    /** The consultation list, opened through its route. */
    PatientConsultActivity consultList() {
        PatentIntent.openPatientConsultActivity();
        PatientConsultActivity list = open(PatientConsultActivity.class);
        idle();
        return list;
    }

    /** The list of the consultation list's tab that the fragment of this tag shows. */
    static RecyclerView records(PatientConsultActivity list, String tag) {
        return list.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv_record);
    }

    /** A patient's unread record of a consultation chat, as the home screen stores it for arriving messages. */
    static UnreadMessagesVo unread(String patient, String orderId, int count, String lastMsg, String lastTime) {
        UnreadMessagesVo unread = new UnreadMessagesVo();
        unread.otherUserId = patient;
        unread.orderId = orderId;
        unread.unNumber = count;
        unread.lastMsg = lastMsg;
        unread.lastTime = lastTime;
        return unread;
    }
}
