package com.jzgx.update.model;

/** Stand-in for the in-house update library (not served): settings given at init. */
public class UpdateConfig {
    private int dataSourceType;
    private Integer notificationIconRes;
    private int uiThemeType;
    private boolean showNotification;
    private boolean needFileMD5Check;

    public UpdateConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    public UpdateConfig setNotificationIconRes(Integer notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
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
