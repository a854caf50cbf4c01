package com.fentedex.prescribe.view;

/** The service list screen. */
public interface IServicePermissionView {
    void showToast(String msg);
}
