package com.fentedex.moudle_me.entity.event;

/**
 * A new avatar was sent for review; path is its address.
 */
public class AvatorStatusEvent {
    public String path;

    public AvatorStatusEvent(String path) {
        this.path = path;
    }
}
