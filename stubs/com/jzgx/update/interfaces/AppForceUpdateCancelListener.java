package com.jzgx.update.interfaces;

/** Stand-in for the in-house update library (not served): the user cancelled a forced update. */
public interface AppForceUpdateCancelListener {
    void onCancelForceUpdate();
}
