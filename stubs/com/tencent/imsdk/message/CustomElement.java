package com.tencent.imsdk.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/** Stand-in for the Tencent IM SDK (not served): custom element (app-defined bytes). */
public class CustomElement extends MessageBaseElement {
    private byte[] data;
    private byte[] extension;
    private String description;

    public CustomElement() {
        super(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setExtension(byte[] extension) {
        this.extension = extension;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
