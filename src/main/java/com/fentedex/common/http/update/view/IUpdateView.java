package com.fentedex.common.http.update.view;

/**
 * A screen told whether a newer version of the app is out.
 */
public interface IUpdateView {
    void updateTip(boolean isHasNew, String versionName);
}
