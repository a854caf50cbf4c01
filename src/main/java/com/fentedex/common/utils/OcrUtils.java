package com.fentedex.common.utils;

import android.content.Context;

/**
 * Holds the OCR engine's set-up. No recognition call is made by the app yet.
 */
public class OcrUtils {
    private static final OcrUtils INSTANCE = new OcrUtils();
    private Context context;

    public static OcrUtils getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context) {
        this.context = context.getApplicationContext();
        Loger.i("OCR ready");
    }
}
