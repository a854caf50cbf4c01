/*
 * Posts message notifications on one high-importance channel through a singleton that holds the
 * application context. The constructor creates that channel on Android O and later, so it exists
 * before setNotification posts to it. getInstance builds a new instance when the caller's
 * application context differs from the one held.
 */
package com.fentedex.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fentedex.common.R;

/** Posts the app's message notifications; a tap opens the given screen. */
public class NotificationUtils {
    private static final String CHANNEL_ID = "im_message";
    private static NotificationUtils instance;
    private final Context context;

    private NotificationUtils(Context context) {
        this.context = context.getApplicationContext();
        // Notification channels exist only from Android O; earlier versions post without creating
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public static synchronized NotificationUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NotificationUtils(context);
        }
        return instance;
    }

    /** One notification per number, tagged with the sender's IM id. */
    public void setNotification(String userId, int number, String title, String content, Intent target) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Using number as the request code gives each notification its own PendingIntent; reusing
        // a number updates that intent's extras.
        PendingIntent pending = PendingIntent.getActivity(context, number, target,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same userId and number replace the earlier notification; auto-cancel removes it when
        // tapped.
        manager.notify(userId, number, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.gxy_jzgx_ic_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
