package com.jzgx.update.interfaces;

/** Stand-in for the in-house update library (not served): progress of the package download. */
public interface AppDownloadListener {
    void downloading(int progress);

    void downloadFail(String msg);

    void downloadComplete(String path);

    void downloadStart();

    void pause();

    void reDownload();
}
