package com.fentedex.common.bean.event;

import com.fentedex.common.bean.UnreadMessagesVo;

public class ReceiveNewMessageNotSaveEvent {
    public UnreadMessagesVo unreadMessagesVo;

    public ReceiveNewMessageNotSaveEvent(UnreadMessagesVo unreadMessagesVo) {
        this.unreadMessagesVo = unreadMessagesVo;
    }
}
