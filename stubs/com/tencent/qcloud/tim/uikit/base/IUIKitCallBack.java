package com.tencent.qcloud.tim.uikit.base;

/** Stand-in for Tencent TUIKit (not served): completion callback the kit hands to the app. */
public interface IUIKitCallBack {
    void onSuccess(Object data);
}
