package com.jzgx.update.model;

/**
 * Stand-in for the in-house update library (not served): settings given at init. Only the MD5
 * check is kept; the others have nothing to set here and are dropped.
 */
public class UpdateConfig {
    private boolean needFileMD5Check;

    public UpdateConfig setDataSourceType(int dataSourceType) {
        return this;
    }

    public UpdateConfig setNotificationIconRes(Integer notificationIconRes) {
        return this;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        return this;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        this.needFileMD5Check = needFileMD5Check;
        return this;
    }

    public boolean isNeedFileMD5Check() {
        return needFileMD5Check;
    }
}
