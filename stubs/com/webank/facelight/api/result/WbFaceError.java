package com.webank.facelight.api.result;

/** Stand-in for the WeBank face check SDK (not served): an error code with its description. */
public class WbFaceError {
    private final String code;
    private final String desc;

    public WbFaceError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "WbFaceError{" + code + ", " + desc + "}";
    }
}
