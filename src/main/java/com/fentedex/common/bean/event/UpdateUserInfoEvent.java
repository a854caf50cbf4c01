package com.fentedex.common.bean.event;

/**
 * Posted when the doctor's stored information was refreshed.
 */
public class UpdateUserInfoEvent {
}
