package com.fentedex.common.bean.event;

/**
 * Posted when the doctor's avatar changed.
 */
public class UpdateHeaderEvent {
}
