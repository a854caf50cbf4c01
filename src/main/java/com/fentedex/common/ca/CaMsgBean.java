package com.fentedex.common.ca;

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
