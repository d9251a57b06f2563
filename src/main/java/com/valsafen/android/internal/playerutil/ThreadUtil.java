package com.valsafen.android.internal.playerutil;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * A utility class for running code on the correct thread.
 */
public class ThreadUtil {

    private final Looper looper;

    private final Handler handler;

    /**
     * The handler targets the given looper, so everything posted runs on that looper's thread.
     */
    private ThreadUtil(@NonNull Looper looper) {
        this.looper = looper;
        this.handler = new Handler(looper);
    }

    /**
     * Throw an {@link IllegalStateException} when not called on the main thread.
     */
    public static void assertMainThread() {
        assertMainThread("Not on main thread");
    }

    /**
     * Run given code immediately when on the main thread, otherwise post it to the main thread.
     *
     * @param runnable runnable containing code to run
     */
    @Deprecated
    public static void runOrPostToMainThread(final Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

    /**
     * Post some code directly on the thread of this utility.
     *
     * @param runnable runnable containing code to run
     */
    public void post(@NonNull Runnable runnable) {
        post(runnable, null);
    }

    /**
     * Roughly the same as {@link ThreadUtil#post}, but run immediately when already within the correct thread.
     *
     * @param runnable runnable containing code to run
     */
    public void runOrPost(@NonNull Runnable runnable) {
        runOrPost(runnable, null);
    }

    /**
     * Run given code on the thread of this utility, roughly the same as {@link ThreadUtil#runOrPost}, but wait for it to complete before continuing.
     *
     * @param runnable runnable containing code to run
     */
    public void runOrPostBlocking(@NonNull Runnable runnable) {
        runOrPostBlocking(runnable, null);
    }

    /**
     * Throw an {@link IllegalStateException} with the given message when not called on the main thread.
     *
     * @param message message of the thrown exception
     */
    public static void assertMainThread(@NonNull String message) {
        if (!isMainThread()) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Post some code directly on the thread of this utility.
     *
     * @param runnable runnable containing code to run
     * @param token    token with which the {@link Runnable} is associated, or null.
     */
    public void post(@NonNull Runnable runnable, Object token) {
        if (token == null) {
            handler.post(runnable);
        } else {
            // Posting at the current uptime runs as soon as a plain post would, but ties the
            // runnable to the token so removeCallbacks can find it.
            handler.postAtTime(runnable, token, SystemClock.uptimeMillis());
        }
    }

    /**
     * Roughly the same as {@link ThreadUtil#post}, but run immediately when already within the correct thread.
     *
     * @param runnable runnable containing code to run
     * @param token    token with which the {@link Runnable} is associated when posted, or null.
     */
    public void runOrPost(@NonNull Runnable runnable, Object token) {
        // Runs synchronously when already on this utility's looper, which avoids queueing behind
        // the current message.
        if (isSameThread()) {
            runnable.run();
        } else {
            post(runnable, token);
        }
    }

    /**
     * Run given code on the thread of this utility, roughly the same as {@link ThreadUtil#runOrPost}, but wait for it to complete before continuing.
     *
     * @param runnable runnable containing code to run
     * @param token    token with which the posted {@link Runnable} is associated; used to remove it
     *                 again when the waiting is interrupted.
     */
    public void runOrPostBlocking(@NonNull Runnable runnable, Object token) {
        // This thread check also prevents a self-deadlock: posting and then waiting on the
        // looper's own thread would block it forever.
        if (isSameThread()) {
            runnable.run();
        } else {
            final boolean[] done = new boolean[1];
            Runnable doneRunnable = null;
            try {
                doneRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Here "this" is doneRunnable itself, which is the same monitor the caller
                        // waits on below.
                        synchronized (this) {
                            runnable.run();
                            done[0] = true;
                            notify();
                        }
                    }
                };
                post(doneRunnable, token);
                synchronized (doneRunnable) {
                    // The done flag covers spurious wakeups and the case where the runnable
                    // finishes before the caller starts waiting.
                    while (!done[0]) {
                        doneRunnable.wait();
                    }
                }
            } catch (InterruptedException e) {
                // On interrupt this returns without waiting. The runnable is removed only if it is
                // still queued; if it has already started, it finishes on its own.
                if (doneRunnable != null) {
                    handler.removeCallbacks(doneRunnable, token);
                }
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Create utility class for the main thread.
     *
     * @return utility class for the main thread.
     */
    public static ThreadUtil createMainThreadUtil() {
        return createThreadUtil(Looper.getMainLooper());
    }

    /**
     * Create utility class for the given {@link Looper}.
     *
     * @param looper looper of the thread to get access to.
     * @return utility class for the given {@link Looper}.
     */
    public static ThreadUtil createThreadUtil(@NonNull Looper looper) {
        return new ThreadUtil(looper);
    }

    /**
     * Check if we are on the main thread.
     *
     * @return true when on the main thread, false otherwise.
     */
    public static boolean isMainThread() {
        // True only on the thread that owns the main looper. A thread without a looper gets null
        // and is never treated as main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Deprecated
    @NonNull
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Post some code directly on the main thread.
     *
     * @param runnable runnable containing code to run
     */
    @Deprecated
    public static void postToMainThread(final Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Clear all posted callbacks and delayed messages of the {@link ThreadUtil}.
     */
    public void clearCallbacksAndMessages() {
        // A null token removes every pending callback and message on this handler, including those
        // posted with tokens.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Check if we are on the same thread as the {@link ThreadUtil}.
     *
     * @return true when on the same thread as the {@link ThreadUtil}.
     */
    public boolean isSameThread() {
        // Compares looper identity, so any thread running this looper counts as the same thread.
        return Looper.myLooper() == looper;
    }

    public void postDelayed(@NonNull Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

}
