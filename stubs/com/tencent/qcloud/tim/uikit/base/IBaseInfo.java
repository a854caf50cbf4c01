package com.tencent.qcloud.tim.uikit.base;

/** Stand-in for Tencent TUIKit (not served): marker for a list item's data (MessageInfo). */
public interface IBaseInfo {
}
