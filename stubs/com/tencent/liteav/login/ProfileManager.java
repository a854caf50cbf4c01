package com.tencent.liteav.login;

/** Stand-in for TUIKit's TRTC calling scene (not served): holds the logged-in user's model. */
public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();
    private UserModel userModel;

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }
}
