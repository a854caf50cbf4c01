package cn.org.bjca.sdk.core.bean;

/** Stand-in for the BJCA signing SDK (not served): colours for the SDK's own screens. */
public class ActionbarBean {
    private String actionBarColor;
    private String statusBarColor;

    public void setActionBarColor(String actionBarColor) {
        this.actionBarColor = actionBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }
}
