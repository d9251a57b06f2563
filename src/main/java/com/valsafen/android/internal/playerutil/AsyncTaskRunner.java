/*
 * Runs a task's doInBackground on an executor and hands the result to onPostExecute on the main
 * thread through a main-looper Handler. An exception from doInBackground goes to onError instead,
 * which is called on the executor thread rather than the main thread. The default executor has a
 * single thread, so tasks submitted to one runner run one after another in submission order.
 */
package com.valsafen.android.internal.playerutil;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncTaskRunner {

    private final Executor executor;
    /**
     * Bound to the main looper, so onPostExecute runs on the main thread whichever executor is
     * used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncTaskRunner() {
        executor = Executors.newSingleThreadExecutor();
    }

    public AsyncTaskRunner(@NonNull Executor executor) {
        this.executor = executor;
    }

    public <R> void execute(Task<R> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final R result = task.doInBackground();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onPostExecute(result);
                        }
                    });
                } catch (Exception e) {
                    // Runs on the background thread and replaces onPostExecute, so a failed task
                    // never reaches onPostExecute.
                    task.onError(e);
                }
            }
        });
    }

    public abstract static class Task<R> {
        @Nullable
        public abstract R doInBackground();

        public abstract void onPostExecute(@Nullable R result);

        /**
         * An empty default, so a failure is silently dropped unless a subclass overrides this.
         */
        public void onError(@Nullable Exception e) {

        }
    }

}
