package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the JPush Android SDK (not served). There is no push service here: the tags are kept
 * in this process only, and no result is sent back.
 */
public class JPushInterface {

    private static final Set<String> TAGS = new HashSet<>();

    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        TAGS.clear();
        if (tags != null) TAGS.addAll(tags);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> tags) {
        if (tags != null) TAGS.removeAll(tags);
    }
}
