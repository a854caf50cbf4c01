package com.tencent.liteav.model;

/** Stand-in for TUIKit's TRTC calling scene (not served): holds the order id of the last call message. */
public class TRTCAVCallImpl {
    public static String idOrder;
}
