package com.fentedex.common.bean.event;

import com.fentedex.common.bean.UnreadMessagesVo;

public class SendRefreshEvent {
    public UnreadMessagesVo unreadMessagesVo;

    public SendRefreshEvent(UnreadMessagesVo unreadMessagesVo) {
        this.unreadMessagesVo = unreadMessagesVo;
    }
}
