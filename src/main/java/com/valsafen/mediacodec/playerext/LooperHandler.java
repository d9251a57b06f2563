/*
 * Runs a single-slot message loop on one thread and lets other threads pause it. sendMessage
 * stores an int in the slot and wakes the loop, which takes and clears the slot and passes it to
 * handleMessage unless the loop is blocked. Zero means no message, and a newer send overwrites one
 * not yet handled. lock and unlock pause and resume handling through a handshake on two blockers,
 * and quit stops the loop and wakes both blockers.
 */
package com.valsafen.mediacodec.playerext;

import com.valsafen.android.internal.util.ConditionBlocker;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

abstract class LooperHandler {
    private volatile boolean active;
    private volatile int message = 0;
    private volatile boolean blocked;
    private ConditionBlocker messageBlocker = new ConditionBlocker();
    private ConditionBlocker commandBlocker = new ConditionBlocker();
    private volatile boolean blocking;
    private final String TAG;
    private static final AtomicIntegerFieldUpdater<LooperHandler> MESSAGE =
            AtomicIntegerFieldUpdater.newUpdater(LooperHandler.class, "message");

    public LooperHandler(Thread t, String TAG) {
        this.TAG = TAG;
        active = true;
        blocked = false;
        blocking = false;
    }

    @SuppressWarnings("EmptyMethod")
    public static void prepare() {
    }

    public abstract void handleMessage(int message);

    private void handleLock() {
        if (blocked && blocking) {
            blocking = false;
            commandBlocker.wake();
        }
    }

    private void handleMessage() {
        if (active && message != 0) {
            // getAndSet takes and clears the slot in one step, so a send that races with it is
            // either handled now or left for the next pass, never erased unseen.
            int msg = MESSAGE.getAndSet(this, 0);
            if (msg != 0) {
                handleMessage(msg);
            }
        }
    }

    /**
     * Raises both flags, wakes the loop and waits for handleLock to clear blocking. Each wait is
     * capped at 500 ms, and a timeout ends the wait, so lock can return before the loop has
     * paused.
     */
    public synchronized void lock() {
        if (active) {
            blocking = true;
            blocked = true;
            while (blocking) {
                messageBlocker.wake();
                // Wait up to 500 ms for the loop thread to acknowledge the lock
                if (!commandBlocker.await(500)) {
                    blocking = false;
                }
            }
        }
    }

    public void loop() {
        while (active) {
            try {
                handleLock();
                messageBlocker.await();
                if (!blocked) {
                    handleMessage();
                }
            } catch (Exception e) {
                // Any exception from a handler ends the loop through quit.
                quit();
            }
        }
    }

    public void quit() {
        active = false;
        blocked = false;
        blocking = false;
        message = 0;
        commandBlocker.wake();
        messageBlocker.wake();
    }

    /**
     * Wakes a lock caller that is still waiting after the loop has exited.
     */
    public void release() {
        blocking = false;
        commandBlocker.wake();
    }

    public void removeMessage(int message) {
        if (active && this.message == message) {
            this.message = 0;
        }
    }

    public void sendMessage(int message) {
        if (active) {
            this.message = message;
            messageBlocker.wake();
        }
    }

    public synchronized void unlock() {
        blocked = false;
        blocking = false;
        messageBlocker.wake();
    }
}
