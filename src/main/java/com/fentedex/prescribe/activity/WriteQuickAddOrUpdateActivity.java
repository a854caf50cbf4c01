/*
 * A titled plain page; the five string fields are only declared here, and the page adds no
 * behaviour of its own.
 */
package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 编辑快捷输入 (route target, a plain page). */
public class WriteQuickAddOrUpdateActivity extends PlainActivity {
    String cdMemoType;
    String cdMemoGroup;
    String memoStatus;
    String titleName;
    String dcomMemoVOSBean;

    public WriteQuickAddOrUpdateActivity() {
        super("编辑快捷输入");
    }
}
