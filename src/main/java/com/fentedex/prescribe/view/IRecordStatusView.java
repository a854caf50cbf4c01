package com.fentedex.prescribe.view;

/** The record-status screen. */
public interface IRecordStatusView {
    void updateLayout(int netStatus);
}
