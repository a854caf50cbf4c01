package com.tencent.qcloud.tim.uikit.utils;

/** Stand-in for Tencent TUIKit (not served): kit paths; set to the app's files dir by TUIKit.init. */
public class TUIKitConstants {
    public static String RECORD_DOWNLOAD_DIR = "";
}
