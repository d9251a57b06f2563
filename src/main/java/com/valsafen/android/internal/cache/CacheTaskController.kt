/*
 * Runs caching tasks inside a service. The companion helpers send start and pause commands as
 * intents to CacheService, and onStartCommand sends each intent on to the matching task. A null
 * intent, as when the system recreates a sticky service, resumes tasks that are idle or errored
 * and partly cached. Starting a task moves the service into the foreground with that task's
 * progress notification. Per-task listeners keep the notifications current and drop the task from
 * activeTasks once it leaves LOADING, and the service stops when that list is empty.
 */
package com.valsafen.android.internal.cache

import android.app.Service
import android.content.Context
import android.content.Intent
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.cache.CacheStatus
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.cache.CacheEventTypes
import com.valsafen.android.api.event.cache.CacheStateChangeEvent
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import com.valsafen.android.api.event.cache.task.CachingTaskProgressEvent
import com.valsafen.android.api.event.cache.task.CachingTaskStateChangeEvent
import com.valsafen.android.internal.cache.CacheService
import com.valsafen.android.internal.notification.CacheNotifier
import com.valsafen.android.internal.notification.DefaultCacheNotifier
import com.valsafen.android.internal.playerutil.TheoLogger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * If no cache is passed, the shared instance's cache is used, and construction throws if that
 * cache is null.
 */
internal class CacheTaskController(
    val service: Service,
    context: Context,
    private val cache: Cache = ValsaFenGlobal.getSharedInstance(context).cache!!,
    private val notifier: CacheNotifier = DefaultCacheNotifier(context, cache.notificationBuilder)
) {
    companion object {
        private const val CACHE_START_COMMAND = "start"
        private const val CACHE_PAUSE_COMMAND = "pause"

        /**
         * The extra keys "cacheCommand" and "taskId" must match the keys onStartCommand reads
         * back.
         */
        private fun sendCommand(context: Context, command: String, taskId: String) {
            val intent = Intent(context, CacheService::class.java)
            intent.putExtra("cacheCommand", command)
            intent.putExtra("taskId", taskId)
            context.startService(intent)
        }

        @JvmStatic
        fun pauseCaching(context: Context, taskId: String) {
            sendCommand(context, CACHE_PAUSE_COMMAND, taskId)
        }

        @JvmStatic
        fun startCaching(context: Context, taskId: String) {
            sendCommand(context, CACHE_START_COMMAND, taskId)
        }
    }

    /**
     * Only IDLE and ERROR tasks can be started, so a start command for a task that is already
     * LOADING is ignored.
     */
    private fun isStartable(status: CachingTaskStatus): Boolean {
        return status == CachingTaskStatus.IDLE || status == CachingTaskStatus.ERROR
    }

    /**
     * Tasks started by this controller that have not yet left LOADING. Whether this list is empty
     * decides when the service enters or leaves the foreground.
     */
    private val activeTasks: MutableList<CachingTask> = CopyOnWriteArrayList()

    private fun pauseTask(task: CachingTaskImpl) {
        task.pauseSourceCacher()
    }

    /**
     * Starts pending tasks that are in a startable state and have already been partially cached.
     */
    private fun startPendingTasks() {
        val tasks = cache.tasks.filter {
            // A task at 0.0 percent has never begun and is left idle on restart.
            isStartable(it.status) && it.percentageCached > 0.0f
        }
        tasks.forEach {
            it.start()
        }
    }

    fun onStartCommand(intent: Intent?): Int {
        if (intent == null) {
            if (cache.status != CacheStatus.INITIALISED) {
                // The listener removes itself on the first event that finds the cache INITIALISED,
                // so pending tasks are started only once.
                val listener = object : EventListener<CacheStateChangeEvent> {
                    override fun handleEvent(event: CacheStateChangeEvent) {
                        if (cache.status == CacheStatus.INITIALISED) {
                            startPendingTasks()
                            cache.removeEventListener(CacheEventTypes.CACHE_STATE_CHANGE, this)
                        }
                    }
                }
                cache.addEventListener(CacheEventTypes.CACHE_STATE_CHANGE, listener)
            }
            else {
                startPendingTasks()
            }
        }
        else {
            val taskId = intent.getStringExtra("taskId")
            // This only logs. The lookup below still runs with the same taskId.
            if (taskId.isNullOrEmpty()) {
                TheoLogger.logError("THEO_Cache", "onStartCommand called for service without task Id")
            }
            val task = cache.tasks.getTaskById(taskId) as CachingTaskImpl?
            if (task == null) {
                TheoLogger.logError("THEO_Cache", "onStartCommand called for service with taskId = $taskId but task was not found")
            }
            else {
                handleCommand(task, intent.getStringExtra("cacheCommand"))
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which delivers
        // the null intent handled above.
        return Service.START_STICKY
    }

    private fun startTask(task: CachingTaskImpl) {
        // Both listeners are kept in locals so the status listener can unregister itself and the
        // progress listener when the task ends.
        val progressListener = EventListener<CachingTaskProgressEvent> {
            notifier.onProgress(task)
        }
        val statusListener = object : EventListener<CachingTaskStateChangeEvent> {
            override fun handleEvent(event: CachingTaskStateChangeEvent) {
                notifier.onTaskStatusChange(task)
                // While the task is LOADING, only the status notification is cleared. Any other
                // status ends tracking of the task.
                if (task.status == CachingTaskStatus.LOADING) {
                    notifier.clearStatusNotification(task)
                }
                else {
                    task.removeEventListener(CachingTaskEventTypes.CACHING_TASK_PROGRESS, progressListener)
                    task.removeEventListener(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, this)
                    activeTasks.remove(task)
                    notifier.clearProgressNotification(task)
                    // When the last tracked task finishes, the service leaves the foreground,
                    // removes its notification and stops itself.
                    if (activeTasks.isEmpty()) {
                        service.stopForeground(true)
                        service.stopSelf()
                    }
                }
            }
        }
        // Only the first task puts the service in the foreground, using its progress notification
        // ID. Later tasks just post progress. If the notifier returns null, startForeground is
        // skipped.
        if (activeTasks.isEmpty()) {
            val notification = notifier.createProgressNotification(task)
            if (notification != null) {
                service.startForeground(task.progressNotificationId!!, notification)
            }
        }
        else {
            notifier.onProgress(task)
        }
        // The task is added before its listeners and its source cacher start, so a state change
        // can always find it and remove it.
        activeTasks += task
        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_PROGRESS, progressListener)
        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, statusListener)
        task.startSourceCacher()
    }

    private fun handleCommand(task: CachingTaskImpl, command: String?) {
        // Each task gets its two notification IDs once. startTask relies on them through
        // progressNotificationId.
        if (!task.hasNotificationIds()) {
            task.setNotificationIds(notifier.generateNotificationId(), notifier.generateNotificationId())
        }
        when {
            // A start command is dropped for a task that cannot be started, and any other command
            // string does nothing.
            command == CACHE_START_COMMAND && isStartable(task.status) -> startTask(task)
            command == CACHE_PAUSE_COMMAND -> pauseTask(task)
        }
    }
}
