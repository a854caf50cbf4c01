package com.fentedex.common.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/** Text style changes on TextViews. */
public class TextViewUtils {

    /** Shows the text in bold. */
    public static void setTextViewBold(TextView textView) {
        textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.BOLD));
    }

    /** Shows the text in the normal weight again. */
    public static void cancelTextViewBold(TextView textView) {
        textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
    }
}
