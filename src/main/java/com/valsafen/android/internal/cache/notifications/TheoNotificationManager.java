/*
 * Hides the split between Android versions. Below Oreo it posts and cancels through
 * NotificationManagerCompat. On Oreo and later it uses the platform NotificationManager and
 * registers CHANNEL_ID when constructed. Only the field for the running version is set, so every
 * method must branch on the same SDK check.
 */
package com.valsafen.android.internal.cache.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/**
 * Creates a notification channel; in Oreo and later you can't notify without doing this.
 * After creating the channel, you can notify through this class to select the appropriate method.
 */
public class TheoNotificationManager {

    /**
     * Notifications built elsewhere must use this id to land in the channel created here.
     */
    public static final String CHANNEL_ID = "valsafen_mediadownloader";
    private static final String CHANNEL_NAME = "Media downloader";
    private static final String CHANNEL_DESCRIPTION = "Downloads media to make it available for offline playback";

    private NotificationManagerCompat notificationManagerCompat;
    private NotificationManager notificationManager;

    public TheoNotificationManager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationManagerCompat = NotificationManagerCompat.from(context);
        } else {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            channel.setDescription(CHANNEL_DESCRIPTION);
            // Registering an id that already exists does not add a second channel; it only updates
            // the name and description, so constructing several instances still leaves one
            // channel.
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void cancel(int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationManagerCompat.cancel(id);
        } else {
            notificationManager.cancel(id);
        }
    }

    public void notify(int id, Notification notification) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationManagerCompat.notify(id, notification);
        } else {
            notificationManager.notify(id, notification);
        }
    }
}
