package cn.org.bjca.sdk.core.bean;

/**
 * Stand-in for the BJCA signing SDK (not served): colours for the SDK's own screens. Those screens
 * can't be had, so the colours are dropped.
 */
public class ActionbarBean {

    public void setActionBarColor(String actionBarColor) {
    }

    public void setStatusBarColor(String statusBarColor) {
    }
}
