package com.fentedex.common.ca;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;

/**
 * Stamp pictures as the CA SDK hands them: base64 text to a bitmap, and a bitmap over a plain
 * background.
 */
public class Base64Util {

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** A copy of the bitmap drawn over the colour. */
    public static Bitmap drawBg4Bitmap(int color, Bitmap bitmap) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return out;
    }
}
