package com.fentedex.common.bean.event;

import com.fentedex.common.bean.UnreadMessagesVo;

public class ReceiveNewMessageEvent {
    public UnreadMessagesVo unreadMessagesVo;

    public ReceiveNewMessageEvent(UnreadMessagesVo unreadMessagesVo) {
        this.unreadMessagesVo = unreadMessagesVo;
    }
}
