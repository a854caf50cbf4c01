package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's marker (not served): an activity implementing it asks not to be
 * rescaled. There is no AutoSize here, so nothing reads it.
 */
public interface CancelAdapt {
}
