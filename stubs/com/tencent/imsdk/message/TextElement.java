package com.tencent.imsdk.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/** Stand-in for the Tencent IM SDK (not served): text element. */
public class TextElement extends MessageBaseElement {
    private String textContent;

    public TextElement() {
        super(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getTextContent() {
        return textContent;
    }
}
