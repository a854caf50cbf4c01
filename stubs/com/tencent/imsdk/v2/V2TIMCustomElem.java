package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.CustomElement;

/** Stand-in for the Tencent IM SDK (not served): read view of a message's custom element. */
public class V2TIMCustomElem {
    private final CustomElement element;

    V2TIMCustomElem(CustomElement element) {
        this.element = element;
    }

    public byte[] getData() {
        return element.getData();
    }
}
