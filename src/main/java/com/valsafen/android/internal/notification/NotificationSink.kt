/*
 * Posting and cancelling interface; CHANNEL_ID is the channel that both the notifier and the sink
 * build against.
 */
package com.valsafen.android.internal.notification

import android.app.Notification

interface NotificationSink {
    fun cancel(notificationId: Int)
    fun notify(progressNotificationId: Int, notification: Notification)

    companion object {
        const val CHANNEL_ID = "valsafen_mediadownloader"
    }
}
