package com.jzgx.http.bean;

/**
 * Stand-in for the vendor HTTP library's answer envelope (not served): {"code", "msg", "data"},
 * where code "0000000000" means success.
 */
public class ResBean<T> {
    public static final String SUCCESS = "0000000000";

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }
}
