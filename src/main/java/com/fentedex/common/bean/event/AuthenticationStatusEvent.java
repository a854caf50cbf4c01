package com.fentedex.common.bean.event;

/**
 * Posted when the doctor's authentication status changed.
 */
public class AuthenticationStatusEvent {
}
