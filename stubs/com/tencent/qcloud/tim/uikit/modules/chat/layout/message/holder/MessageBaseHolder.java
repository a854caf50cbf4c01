package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Stand-in for Tencent TUIKit (not served): a chat row. It builds its views in code inside
 * itemView, which must be a ViewGroup: the row (left avatar, bubble msgContentFrame holding
 * msgBodyText, right avatar), a centred notice line (revoked / send failed) and a container for
 * custom whole-row views. MessageLayout fills and styles the views on every bind, then calls
 * layoutVariableViews.
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder implements IBaseViewHolder {
    public final LinearLayout rowLayout;
    public final ImageView leftUserIcon;
    public final ImageView rightUserIcon;
    public final FrameLayout msgContentFrame;
    public final TextView msgBodyText;
    public final TextView tipText;
    public final FrameLayout itemContainer;
    private MessageLayout.OnItemLongClickListener onItemClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        rowLayout = new LinearLayout(context);
        rowLayout.setPadding(16, 8, 16, 8);
        leftUserIcon = new ImageView(context);
        rightUserIcon = new ImageView(context);
        msgContentFrame = new FrameLayout(context);
        msgContentFrame.setPadding(24, 16, 24, 16);
        msgBodyText = new TextView(context);
        msgContentFrame.addView(msgBodyText);
        rowLayout.addView(leftUserIcon);
        rowLayout.addView(msgContentFrame);
        rowLayout.addView(rightUserIcon);
        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        tipText.setVisibility(View.GONE);
        itemContainer = new FrameLayout(context);
        itemContainer.setVisibility(View.GONE);
        root.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(tipText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(itemContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) itemView).addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public MessageLayout.OnItemLongClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MessageLayout.OnItemLongClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Fills the parts that depend on the message type; called after the common styling. */
    public abstract void layoutVariableViews(MessageInfo msg, int position);
}
