/*
 * Passes cancel and notify calls straight to NotificationManagerCompat and sets up the shared
 * channel when it is constructed. The channel is built at default importance with names from
 * resources. The caller-supplied CacheNotificationsBuilder may change that builder or return null
 * to skip channel creation.
 */
package com.valsafen.android.internal.notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.valsafen.android.R
import com.valsafen.android.api.cache.CacheNotificationsBuilder

internal class DefaultNotificationSink(
    context: Context,
    notificationBuilder: CacheNotificationsBuilder,
): NotificationSink {

    private val defaultImportance: Int = NotificationManagerCompat.IMPORTANCE_DEFAULT

    private var notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(context)

    override fun cancel(notificationId: Int) {
        notificationManagerCompat.cancel(notificationId)
    }

    override fun notify(progressNotificationId: Int, notification: Notification) {
        notificationManagerCompat.notify(progressNotificationId, notification)
    }

    /**
     * This runs after the property initializers above it, so notificationManagerCompat is already
     * set when the channel is created.
     */
    init {
        val channelBuilder = NotificationChannelCompat.Builder(
            NotificationSink.CHANNEL_ID,
            defaultImportance,
        )
            .setName(context.getString(R.string.theo_cache_notifications_channel_name))
            .setDescription(context.getString(R.string.theo_cache_notifications_channel_description))

        // The channel is only created when the builder hook returns one.
        notificationBuilder.createNotificationChannel(channelBuilder)
            ?.build()
            ?.let { notificationManagerCompat.createNotificationChannel(it) }
    }
}
