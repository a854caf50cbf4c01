package com.fentedex.common.bean.event;

/**
 * A general EventBus event: a type code that says what happened and an optional payload. Each
 * subscriber checks getType() and casts getMsg() to the payload it expects for that code.
 */
public class MessageEvent<T> {
    private final int type;
    private final T msg;

    public MessageEvent(int type) {
        this(type, null);
    }

    public MessageEvent(int type, T msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public T getMsg() {
        return msg;
    }

    /** The payload as text, for events that carry a string (null when there is no payload). */
    public String getMessage() {
        return msg == null ? null : String.valueOf(msg);
    }
}
