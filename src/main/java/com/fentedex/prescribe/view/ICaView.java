package com.fentedex.prescribe.view;

/** The CA settings screen. */
public interface ICaView {
    void showToast(String msg);

    void updateLayout(int netStatus);
}
