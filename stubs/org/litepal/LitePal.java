package org.litepal;

import android.content.Context;

/** Stand-in for LitePal (not served): the app only initialises it and keeps no data in it. */
public class LitePal {

    public static void initialize(Context appContext) {
    }
}
