/*
 * Cache task-list event that marks a task as added. The ADD_TASK type and the timestamp go to
 * CacheEventBase, and the task is stored as given.
 */
package com.valsafen.android.internal.events4;

import androidx.annotation.Nullable;

import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.event.cache.tasklist.AddTaskEvent;
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEventTypes;
import com.valsafen.android.internal.cacheevents.CacheEventBase;

import java.util.Date;

public class AddTaskEventImpl extends CacheEventBase<AddTaskEvent> implements AddTaskEvent {

    private final CachingTask task;

    public AddTaskEventImpl(Date timestamp, CachingTask task) {
        super(CachingTaskListEventTypes.ADD_TASK, timestamp);
        this.task = task;
    }

    @Nullable
    @Override
    public CachingTask getTask() {
        // Returns the task passed to the constructor; the constructor does no null check, which
        // fits the @Nullable marking.
        return task;
    }
}
