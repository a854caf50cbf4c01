package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.TextElement;

/** Stand-in for the Tencent IM SDK (not served): read view of a message's text element. */
public class V2TIMTextElem {
    private final TextElement element;

    V2TIMTextElem(TextElement element) {
        this.element = element;
    }

    public String getText() {
        return element.getTextContent();
    }
}
