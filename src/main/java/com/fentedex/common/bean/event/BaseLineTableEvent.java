package com.fentedex.common.bean.event;

/**
 * Posted when a baseline questionnaire page closes after saving.
 */
public class BaseLineTableEvent {
}
