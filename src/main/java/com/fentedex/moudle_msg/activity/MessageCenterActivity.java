package com.fentedex.moudle_msg.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 消息中心 (route /moudle_msg/profile/MessageCenterActivity), a plain page.
 */
public class MessageCenterActivity extends PlainActivity {
    public MessageCenterActivity() {
        super("消息中心");
    }
}
