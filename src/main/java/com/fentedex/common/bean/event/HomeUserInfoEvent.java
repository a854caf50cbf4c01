package com.fentedex.common.bean.event;

/** The doctor's own information changed on the server: the home page loads it again. */
public class HomeUserInfoEvent {
}
