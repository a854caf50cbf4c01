package com.tencent.qcloud.tim.uikit.base;

/** Stand-in for Tencent TUIKit (not served): marker for a message list view holder. */
public interface IBaseViewHolder {
}
