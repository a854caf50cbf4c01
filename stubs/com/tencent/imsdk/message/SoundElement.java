package com.tencent.imsdk.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Stand-in for the Tencent IM SDK (not served): voice element. The download fields are private and
 * written by the app through reflection (ImMsgInfoVo), so their names and types must stay as they are.
 */
public class SoundElement extends MessageBaseElement {
    private String soundFilePath;
    private int soundDuration;
    private int soundFileSize;
    private int soundDownloadFlag;
    private String soundDownloadUrl;
    private String soundUUID;

    public SoundElement() {
        super(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND);
    }

    public void setSoundFilePath(String soundFilePath) {
        this.soundFilePath = soundFilePath;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }

    public void setSoundFileSize(int soundFileSize) {
        this.soundFileSize = soundFileSize;
    }
}
