package com.tencent.imsdk.message;

/** Stand-in for the Tencent IM SDK (not served): base of the elements a message is made of. */
public abstract class MessageBaseElement {
    private final int elementType;

    protected MessageBaseElement(int elementType) {
        this.elementType = elementType;
    }

    /** Same values as V2TIMMessage.V2TIM_ELEM_TYPE_* (1 text, 2 custom, 3 image, 4 sound, 8 face). */
    public int getElementType() {
        return elementType;
    }
}
