package com.tencent.imsdk.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/** Stand-in for the Tencent IM SDK (not served): face (sticker) element. */
public class FaceElement extends MessageBaseElement {
    private byte[] faceData;
    private int faceIndex;

    public FaceElement() {
        super(V2TIMMessage.V2TIM_ELEM_TYPE_FACE);
    }

    public void setFaceData(byte[] faceData) {
        this.faceData = faceData;
    }

    public void setFaceIndex(int faceIndex) {
        this.faceIndex = faceIndex;
    }
}
