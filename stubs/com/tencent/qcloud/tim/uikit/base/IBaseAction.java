package com.tencent.qcloud.tim.uikit.base;

/** Stand-in for Tencent TUIKit (not served): marker for an input "more" panel action. */
public interface IBaseAction {
}
