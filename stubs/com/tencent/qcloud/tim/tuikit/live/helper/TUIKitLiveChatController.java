package com.tencent.qcloud.tim.tuikit.live.helper;

import android.view.ViewGroup;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseAction;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;

import java.util.List;

/**
 * Stand-in for TUIKit live (not served): the audio/video-call and group-live chat controller. The
 * stand-in has no calls or live rooms, so nothing registers one and the switches change nothing.
 */
public class TUIKitLiveChatController implements TUIChatControllerListener {

    public void disableAudioCall(boolean disable) {
    }

    public void disableVideoCall(boolean disable) {
    }

    public void disableGroupLiveEntry(boolean disable) {
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        return null;
    }

    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage timMessage) {
        return null;
    }

    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        return false;
    }
}
