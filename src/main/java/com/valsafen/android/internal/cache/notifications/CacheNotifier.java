/*
 * Builds and posts the notifications for cache download tasks: an ongoing progress bar and a
 * separate finished, failed, stopped or paused notice. Each kind uses its own id taken from the
 * task, so the two can be shown or cancelled independently. Posting and cancelling go through
 * TheoNotificationManager on its single channel. SharedPreferences, opened once in the
 * constructor, holds a counter that hands out notification ids and a first-seen timestamp for each
 * progress id.
 */
package com.valsafen.android.internal.cache.notifications;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import com.valsafen.android.R;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskStatus;

public class CacheNotifier {

    /**
     * Preference key of the counter that getNewNotificationId reads and advances.
     */
    private static final String NEXT_NOTIFICATION_ID_KEY = "nextNotificationId";

    /**
     * Joined with a progress notification id to key the time that notification was first built,
     * e.g. "progressNotificationTimestamp555".
     */
    private static final String PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX = "progressNotificationTimestamp";

    /**
     * First id handed out when no counter is stored yet.
     */
    private static final int NOTIFICATION_ID_INITIALIZER = 555;

    private TheoNotificationManager notificationManager;
    private SharedPreferences sharedPref;
    private Context context;

    public CacheNotifier(Context context) {
        this.context = context;
        notificationManager = new TheoNotificationManager(context);
        sharedPref = context.getSharedPreferences(
                context.getResources().getString(R.string.cache_pref_key), Context.MODE_PRIVATE);
    }

    /**
     * Every status other than ERROR gets the done icon, and the notice is not ongoing, so the user
     * can dismiss it.
     */
    private Notification createStatusNotification(final CachingTask task) {
        int iconResId = task.getStatus() == CachingTaskStatus.ERROR
                ? R.drawable.ic_stat_error
                : R.drawable.ic_stat_cloud_done;
        return new NotificationCompat.Builder(context, TheoNotificationManager.CHANNEL_ID)
                .setSmallIcon(iconResId)
                .setContentTitle("Download " + createStatusString(task))
                .setOngoing(false)
                .build();
    }

    private String createStatusString(CachingTask task) {
        switch (task.getStatus()) {
            case DONE:
                return "finished";
            case ERROR:
                return "failed";
            case EVICTED:
                return "stopped";
            case IDLE:
                return "paused";
            // LOADING and any other status land here, which leaves the bare title "Download ".
            default:
                return "";
        }
    }

    public void clearProgressNotification(final CachingTask task) {
        notificationManager.cancel(task.getProgressNotificationId());
    }

    public void clearStatusNotification(final CachingTask task) {
        notificationManager.cancel(task.getStatusNotificationId());
    }

    public Notification createProgressNotification(final CachingTask task) {
        // The cached share is treated as a fraction and rounded to a whole percent, e.g. 0.456
        // gives 45.6 and then 46.
        int percentage = (int) Math.round(task.getPercentageCached() * 100.0);

        // retrieve reference time or store it the first time
        long timestamp = sharedPref.getLong(
                PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + task.getProgressNotificationId(),
                -1);
        // -1 means nothing is stored yet. The first call stores the current time and later updates
        // reuse it, so the shown time stays fixed instead of moving on every progress tick.
        if (timestamp < 0) {
            timestamp = System.currentTimeMillis();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong(PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + task.getProgressNotificationId(), timestamp);
            editor.apply();
        }

        return new NotificationCompat.Builder(context, TheoNotificationManager.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_cloud_download)
                .setContentTitle("Downloading video")
                .setContentText(percentage + "%")
                .setProgress(100, percentage, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setWhen(timestamp)
                .build();
    }

    /**
     * Synchronized so the read and the increment are not interleaved by concurrent callers on this
     * instance. The first call returns 555 and stores 556, and the next returns 556; the counter
     * is persisted, so this carries across restarts.
     */
    public synchronized int getNewNotificationId() {
        int nextNotificationId = sharedPref.getInt(NEXT_NOTIFICATION_ID_KEY, NOTIFICATION_ID_INITIALIZER);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(NEXT_NOTIFICATION_ID_KEY, nextNotificationId + 1);
        editor.apply();
        return nextNotificationId;
    }

    public void onProgress(final CachingTask task) {
        Notification notification = createProgressNotification(task);
        notificationManager.notify(task.getProgressNotificationId(), notification);
    }

    public void onTaskStatusChange(final CachingTask task) {
        // LOADING posts no status notice, because its progress is reported through onProgress.
        if (task.getStatus() == CachingTaskStatus.LOADING) {
            return;
        }

        Notification notification = createStatusNotification(task);
        notificationManager.notify(task.getStatusNotificationId(), notification);
    }
}
