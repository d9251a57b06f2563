/*
 * Builds and posts caching-task notifications and keeps two kinds of state in private
 * SharedPreferences: a rising notification ID counter, and the time each progress notification was
 * first posted. onProgress calls createProgressNotification, which prepares a standard progress
 * builder and lets the supplied CacheNotificationsBuilder finish or drop it before the sink posts
 * it. onTaskStatusChange builds a separate status notification for every status except LOADING.
 * Each call forces the task's progress or status ID non-null, so those IDs must be set first.
 */
package com.valsafen.android.internal.notification

import android.app.Notification
import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationCompat
import com.valsafen.android.R
import com.valsafen.android.api.cache.CacheNotificationsBuilder
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskStatus
import kotlin.math.roundToInt

internal class DefaultCacheNotifier(
    private val context: Context,
    private val notificationBuilder: CacheNotificationsBuilder,
    private val sharedPref: SharedPreferences = context.getSharedPreferences(
        context.resources.getString(R.string.cache_pref_key), Context.MODE_PRIVATE),
    private val notificationManager: NotificationSink = DefaultNotificationSink(context, notificationBuilder),
) : CacheNotifier {
    companion object {
        /**
         * Joined with a notification ID to give one preferences key per notification, such as the
         * prefix followed by 555.
         */
        private const val PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX = "progressNotificationTimestamp"
        /**
         * Used when no counter is stored yet, so the first generated ID is 555 and the next is
         * 556.
         */
        private const val NOTIFICATION_ID_INITIALIZER = 555
        private const val NEXT_NOTIFICATION_ID_KEY = "nextNotificationId"
    }

    /**
     * LOADING and any status not listed fall through to the default title.
     */
    private fun getStatusTitle(task: CachingTask) = when (task.status) {
        CachingTaskStatus.DONE -> context.getString(R.string.theo_download_finished_status_title)
        CachingTaskStatus.IDLE -> context.getString(R.string.theo_download_paused_status_title)
        CachingTaskStatus.ERROR -> context.getString(R.string.theo_download_failed_status_title)
        CachingTaskStatus.EVICTED -> context.getString(R.string.theo_download_stopped_status_title)
        else -> context.getString(R.string.theo_download_default_status_title)
    }

    override fun clearProgressNotification(task: CachingTask) {
        // Removing the stored timestamp lets a later progress notification under the same ID start
        // with a fresh time.
        notificationManager.cancel(task.progressNotificationId!!.toInt())
        with(sharedPref.edit()) {
            remove(PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + task.progressNotificationId)
            apply()
        }
    }

    override fun clearStatusNotification(task: CachingTask) {
        notificationManager.cancel(task.statusNotificationId!!.toInt())
        with(sharedPref.edit()) {
            remove(PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + task.statusNotificationId)
            apply()
        }
    }

    override fun createProgressNotification(task: CachingTask): Notification? {
        // percentageCached is scaled as a fraction, so 0.456 becomes 45.6 and rounds to 46.
        val progressPercentage = (task.percentageCached * 100).roundToInt()

        // The first progress notification of a task fixes the timestamp shown for all later updates.
        var creationTimeStamp = sharedPref.getLong(
            PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + task.progressNotificationId,
            -1L,
        )
        // -1 marks a missing entry, so any stored non-negative time is kept and reused on every
        // update.
        if (creationTimeStamp < 0) {
            creationTimeStamp = System.currentTimeMillis()
            with(sharedPref.edit()) {
                putLong(PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + task.progressNotificationId, creationTimeStamp)
                apply()
            }
        }

        // Ongoing keeps it from being swiped away, and only-alert-once stops each progress update
        // from alerting again; progress is out of a maximum of 100.
        val builder = NotificationCompat.Builder(context, NotificationSink.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_cloud_download)
            .setContentTitle(context.getString(R.string.theo_download_progress_title))
            .setContentText(context.getString(R.string.theo_download_status_percentage, progressPercentage))
            .setProgress(100, progressPercentage, false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setWhen(creationTimeStamp)

        // If the hook returns null, no notification is built and onProgress posts nothing.
        return notificationBuilder
            .createProgressNotificationBuilder(task, builder)?.build()
    }

    /**
     * Synchronized makes the read and increment atomic within this instance; apply updates the
     * in-memory preferences at once, so the next call sees id + 1.
     */
    @Synchronized override fun generateNotificationId(): Int {
        val id = sharedPref.getInt(NEXT_NOTIFICATION_ID_KEY, NOTIFICATION_ID_INITIALIZER)
        with(sharedPref.edit()) {
            putInt(NEXT_NOTIFICATION_ID_KEY, id + 1)
            apply()
        }
        return id
    }

    override fun onProgress(task: CachingTask) {
        createProgressNotification(task)?.let {
            notificationManager.notify(task.progressNotificationId!!.toInt(), it)
        }
    }

    override fun onTaskStatusChange(task: CachingTask) {
        // Loading is reported through progress notifications.
        if (task.status == CachingTaskStatus.LOADING) {
            return
        }
        // Status notifications are not ongoing, so users can dismiss them; only ERROR gets the
        // error icon.
        val builder = NotificationCompat.Builder(context, NotificationSink.CHANNEL_ID)
            .setSmallIcon(
                when (task.status) {
                    CachingTaskStatus.ERROR -> R.drawable.ic_stat_error
                    else -> R.drawable.ic_stat_cloud_done
                },
            )
            .setContentTitle(getStatusTitle(task))
            .setOngoing(false)

        // A null from the hook means no status notification is posted.
        notificationBuilder.createStatusNotificationBuilder(task, builder)?.let { notification ->
            notificationManager.notify(task.statusNotificationId!!.toInt(), notification.build())
        }
    }
}
