package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/** Stand-in for Tencent TUIKit (not served): a row the app can draw a custom message into. */
public interface ICustomMessageViewGroup {
    /** Replaces the whole row (avatars and bubble) with view. */
    void addMessageItemView(View view);

    /** Puts view inside the bubble, in place of the text. */
    void addMessageContentView(View view);
}
