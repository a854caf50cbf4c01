package com.fentedex.common.bean.event;

/** Unread counts changed: every red dot counts again. */
public class AllDotReFreshEvent {
}
