package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for the JPush Android SDK (not served). There is no push service here: tags go nowhere,
 * and no result is sent back.
 */
public class JPushInterface {

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }
}
