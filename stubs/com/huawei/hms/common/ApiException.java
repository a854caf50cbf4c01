package com.huawei.hms.common;

/** Stand-in for Huawei Mobile Services (not served): the failure of an HMS call. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
