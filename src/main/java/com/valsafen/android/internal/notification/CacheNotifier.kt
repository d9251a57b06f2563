/*
 * Contract for showing, updating and clearing each caching task's progress and status
 * notifications, plus a source of fresh notification IDs.
 */
package com.valsafen.android.internal.notification

import android.app.Notification
import com.valsafen.android.api.cache.CachingTask

interface CacheNotifier {
    fun createProgressNotification(task: CachingTask): Notification?
    fun clearProgressNotification(task: CachingTask)
    fun clearStatusNotification(task: CachingTask)
    fun onProgress(task: CachingTask)
    fun generateNotificationId(): Int
    fun onTaskStatusChange(task: CachingTask)
}
