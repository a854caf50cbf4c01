package com.jzgx.update.interfaces;

/** Stand-in for the in-house update library (not served): result of comparing versions. */
public interface AppUpdateInfoListener {
    void isLatestVersion(boolean latest);
}
