package com.webank.facelight.process;

/** Stand-in for the WeBank face check SDK (not served): the check modes the app passes. */
public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
