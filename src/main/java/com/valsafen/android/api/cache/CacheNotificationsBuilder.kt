package com.valsafen.android.api.cache

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat

/**
 * Every method defaults to returning its argument unchanged, so an implementation overrides only
 * the notifications it wants to change; NoChangeBuilder relies on this. The return types are
 * nullable, so whatever uses these results has to handle a null.
 */
interface CacheNotificationsBuilder {
    /**
     * The return value of this function will be used as channel for the foreground service's
     * notification. By default the given channel is returned unchanged.
     *
     * @param channel The default channel Builder, to add/apply/merge your modifications to.
     */
    public fun createNotificationChannel(channel: NotificationChannelCompat.Builder): NotificationChannelCompat.Builder? = channel

    /**
     * The progress-notification builder. By default the given [builder] is returned unchanged.
     *
     * @param task The task for which this notification is being built. This can be used to, for example,
     *             determine whether to indeterminate state should be shown.
     * @param builder The default builder, to add/apply/merge your modifications to.
     */
    public fun createProgressNotificationBuilder(task: CachingTask, builder: NotificationCompat.Builder): NotificationCompat.Builder? = builder

    /**
     * The status-notification builder. By default the given [builder] is returned unchanged.
     *
     * @param task The task for which this notification is being built. This can be used to, for example,
     *             determine whether the success/fail state should be shown.
     * @param builder The default builder, to add/apply/merge your modifications to.
     * */
    public fun createStatusNotificationBuilder(task: CachingTask, builder: NotificationCompat.Builder): NotificationCompat.Builder? = builder
}
