package com.tencent.liteav.login;

/** Stand-in for TUIKit's TRTC calling scene (not served): the IM identity used for calls. */
public class UserModel {
    public String userId;
    public String userSig;
}
