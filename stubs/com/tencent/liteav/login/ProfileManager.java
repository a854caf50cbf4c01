package com.tencent.liteav.login;

/** Stand-in for TUIKit's TRTC calling scene (not served): no calling scene here, so the user's model is dropped. */
public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public void setUserModel(UserModel userModel) {
    }
}
