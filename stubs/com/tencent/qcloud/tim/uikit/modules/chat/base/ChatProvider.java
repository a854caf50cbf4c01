package com.tencent.qcloud.tim.uikit.modules.chat.base;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Tencent TUIKit (not served): the chat list's items, oldest first; refreshes the bound list. */
public class ChatProvider {
    private final List<MessageInfo> dataSource = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;

    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    /** front: older messages, put before the current ones; else appended. */
    public void addMessageList(List<MessageInfo> list, boolean front) {
        if (list == null) {
            return;
        }
        if (front) {
            dataSource.addAll(0, list);
        } else {
            dataSource.addAll(list);
        }
        notifyChanged();
    }

    public void clear() {
        dataSource.clear();
        notifyChanged();
    }

    /** Set by the message list this provider is shown in. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    void addMessageInfo(MessageInfo info) {
        dataSource.add(info);
        notifyChanged();
    }

    void notifyChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
