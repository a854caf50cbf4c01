package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent TUIKit (not served): the message list, a plain RecyclerView over a
 * ChatProvider. Adapter position 0 is an empty header, so item i of the provider is at position
 * i + 1. Item types the kit does not know are created and bound by the registered chat
 * controllers. Long-pressing a bubble calls the item listener (default: showItemPopMenu), whose
 * menu is an AlertDialog list: "复制" (copy text, when enabled) and "撤回" (withdraw, own sent
 * messages, when a pop listener is set). Idle at the top asks the load-more handler for older messages.
 */
public class MessageLayout extends RecyclerView {

    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    /** The "撤回" menu item; id is the item's index in the provider. */
    public interface OnPopCustomClickListener {
        void onClick(int id, MessageInfo messageInfo);
    }

    public interface OnLoadMoreHandler {
        /** type 0: older messages. */
        void loadMore(int type);

        /** Whether nothing more can be loaded at position (0: the top). */
        boolean isListEnd(int position);
    }

    private static final int TYPE_HEADER = -99;
    private static final String COPY = "复制";
    private static final String WITHDRAW = "撤回";

    private final MessageAdapter adapter = new MessageAdapter();
    private OnItemLongClickListener onItemClickListener;
    private OnPopCustomClickListener onPopCustomClickListener;
    private OnLoadMoreHandler loadMoreHandler;
    private boolean copyEnabled;
    private int docAvatar;
    private int patAvatar;
    private int avatarRadius;
    private int[] avatarSize = {40, 40};
    private Drawable rightBubble;
    private Drawable leftBubble;
    private int fontSize = 15;
    private int rightFontColor = 0xff000000;
    private int leftFontColor = 0xff000000;

    /**
     * This stub has only a Context constructor, so it cannot be inflated from XML, unlike TUIKit's
     * MessageLayout, which the kit's chat layout file declares.
     */
    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setDataProvider(ChatProvider provider) {
        adapter.provider = provider;
        provider.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // at the top: the first message (after the empty header) is wholly in view
        if (state == SCROLL_STATE_IDLE && ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() <= 1
                && loadMoreHandler != null && !loadMoreHandler.isListEnd(0)) {
            loadMoreHandler.loadMore(0);
        }
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    public void enableCopyAction(boolean enable) {
        this.copyEnabled = enable;
    }

    public void setOnPopCustomClickListener(OnPopCustomClickListener listener) {
        this.onPopCustomClickListener = listener;
    }

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        this.onItemClickListener = listener;
        adapter.notifyDataSetChanged();
    }

    /** Shows the action menu of the item at index (provider index); does nothing when no action applies. */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        // This menu offers only copy and withdraw, while TUIKit's message menu also has a delete
        // action.
        final List<String> actions = new ArrayList<>();
        if (copyEnabled && messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            actions.add(COPY);
        }
        V2TIMMessage tim = messageInfo.getTimMessage();
        if (onPopCustomClickListener != null && messageInfo.isSelf() && tim != null
                && tim.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
            actions.add(WITHDRAW);
        }
        if (actions.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(getContext()).setItems(actions.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (COPY.equals(actions.get(which))) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
                } else {
                    onPopCustomClickListener.onClick(index, messageInfo);
                }
            }
        }).show();
    }

    /** Avatar of own (the doctor's) messages, shown on the right. */
    public void setDocAvatar(int resId) {
        this.docAvatar = resId;
    }

    /** Avatar of the peer's (the patient's) messages, shown on the left. */
    public void setPatAvatar(int resId) {
        this.patAvatar = resId;
    }

    /** Corner radius in dp. */
    public void setAvatarRadius(int radius) {
        this.avatarRadius = radius;
    }

    /** Width and height in dp. */
    public void setAvatarSize(int[] size) {
        this.avatarSize = size;
    }

    public void setRightBubble(Drawable bubble) {
        this.rightBubble = bubble;
    }

    public void setLeftBubble(Drawable bubble) {
        this.leftBubble = bubble;
    }

    /** In sp. */
    public void setChatContextFontSize(int size) {
        this.fontSize = size;
    }

    public void setRightChatContentFontColor(int color) {
        this.rightFontColor = color;
    }

    public void setLeftChatContentFontColor(int color) {
        this.leftFontColor = color;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void styleAvatar(ImageView icon, boolean shown, int resId) {
        icon.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (resId != 0) {
            icon.setImageResource(resId);
        }
        icon.setLayoutParams(new LinearLayout.LayoutParams(dp(avatarSize[0]), dp(avatarSize[1])));
        final int radius = dp(avatarRadius);
        icon.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        icon.setClipToOutline(radius > 0);
    }

    private void bindRow(final MessageBaseHolder holder, final MessageInfo msg, int position) {
        boolean self = msg.isSelf();
        int status = msg.getTimMessage() == null ? V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC : msg.getTimMessage().getStatus();
        holder.setOnItemClickListener(onItemClickListener);
        holder.itemContainer.removeAllViews();
        holder.itemContainer.setVisibility(View.GONE);
        holder.msgContentFrame.removeAllViews();
        holder.msgContentFrame.addView(holder.msgBodyText);
        if (status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            holder.rowLayout.setVisibility(View.GONE);
            holder.tipText.setVisibility(View.VISIBLE);
            holder.tipText.setText(self ? "你撤回了一条消息" : "对方撤回了一条消息");
            return;
        }
        holder.rowLayout.setVisibility(View.VISIBLE);
        holder.rowLayout.setGravity(self ? Gravity.END : Gravity.START);
        holder.tipText.setVisibility(status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);
        holder.tipText.setText("发送失败");
        styleAvatar(holder.leftUserIcon, !self, patAvatar);
        styleAvatar(holder.rightUserIcon, self, docAvatar);
        Drawable bubble = self ? rightBubble : leftBubble;
        if (bubble != null && bubble.getConstantState() != null) {
            bubble = bubble.getConstantState().newDrawable();
        }
        holder.msgContentFrame.setBackground(bubble);
        holder.msgBodyText.setTextSize(fontSize);
        holder.msgBodyText.setTextColor(self ? rightFontColor : leftFontColor);
        holder.msgContentFrame.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, pos, msg);
                } else {
                    showItemPopMenu(pos - 1, msg, v);
                }
                return true;
            }
        });
        OnClickListener iconClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), msg);
                }
            }
        };
        holder.leftUserIcon.setOnClickListener(iconClick);
        holder.rightUserIcon.setOnClickListener(iconClick);
        holder.layoutVariableViews(msg, position);
        for (TUIChatControllerListener listener : TUIKitListenerManager.getInstance().getTUIChatListeners()) {
            if (listener.bindCommonViewHolder(holder, msg, position)) {
                break;
            }
        }
    }

    private static boolean isKitType(int type) {
        return type == MessageInfo.MSG_TYPE_TEXT || type == MessageInfo.MSG_TYPE_IMAGE || type == MessageInfo.MSG_TYPE_AUDIO
                || type == MessageInfo.MSG_TYPE_CUSTOM_FACE || type == MessageInfo.MSG_TYPE_CUSTOM;
    }

    private class MessageAdapter extends Adapter<ViewHolder> {
        ChatProvider provider;

        @Override
        public int getItemCount() {
            return provider == null ? 0 : provider.getDataSource().size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : provider.getDataSource().get(position - 1).getMsgType();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new ViewHolder(new View(parent.getContext())) {
                };
            }
            if (!isKitType(viewType)) {
                for (TUIChatControllerListener listener : TUIKitListenerManager.getInstance().getTUIChatListeners()) {
                    IBaseViewHolder holder = listener.createCommonViewHolder(parent, viewType);
                    if (holder instanceof ViewHolder) {
                        return (ViewHolder) holder;
                    }
                }
            }
            FrameLayout itemView = new FrameLayout(parent.getContext());
            itemView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MessageCustomHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && holder instanceof MessageBaseHolder) {
                bindRow((MessageBaseHolder) holder, provider.getDataSource().get(position - 1), position);
            }
        }
    }
}
