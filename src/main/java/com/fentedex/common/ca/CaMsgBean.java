package com.fentedex.common.ca;

import com.fentedex.common.utils.GsonUtils;
import com.google.gson.JsonParseException;

/**
 * An answer of the CA signing SDK: status "0" is success, with the message and the certificate's
 * state.
 */
public class CaMsgBean {
    private String status;
    private String message;
    private boolean active;
    private boolean existsStamp;
    private boolean deviceFit;

    public CaMsgBean(String status) {
        this.status = status;
    }

    /**
     * The answer read from the SDK's JSON; an empty or unreadable answer reads as a failure
     * without a message.
     */
    public static CaMsgBean from(String json) {
        try {
            CaMsgBean bean = GsonUtils.getInstance().formJson(json, CaMsgBean.class);
            return bean != null ? bean : new CaMsgBean(null);
        } catch (JsonParseException e) {
            return new CaMsgBean(null);
        }
    }

    public boolean isSucceed() {
        return "0".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isExistsStamp() {
        return existsStamp;
    }

    public boolean isDeviceFit() {
        return deviceFit;
    }
}
