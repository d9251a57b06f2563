/*
 * Runs a LooperHandler loop on its own thread and forwards each message to a listener. run names
 * the thread, calls onStart, loops until quit, then wakes any lock waiter and calls onQuit, all on
 * this thread. Other threads post or remove messages, and lock or unlock the loop, through the
 * inner handler. After quit, these calls and start do nothing.
 */
package com.valsafen.mediacodec.playerext;

/**
 * Thread that runs a message loop and forwards its messages to a listener.
 */
public class PlayerThread extends Thread implements PlayerConstants {

    public interface PlayerThreadListener {
        void handleMessage(int message);

        void onQuit();

        void onStart();
    }

    private static final String TAG = "PlayerThread";

    private volatile boolean active;
    private final PlayerThreadListener listener;
    private final String name;
    private int priority;
    private LooperHandler handler;

    public PlayerThread(PlayerThreadListener listener, int priority, String name) {
        this.listener = listener;
        this.priority = priority;
        this.name = name;
        active = true;
        handler = new ThreadLooperHandler(this, name);
    }

    private void handleStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    private void handleThreadMessage(int message) {
        handleMessages(message);
    }

    private boolean sendMessage(int message) {
        if (active) {
            handler.sendMessage(message);
        }
        return true;
    }

    public void handleMessages(int message) {
        if (listener != null) {
            listener.handleMessage(message);
        }
    }

    public void handleQuit() {
        if (listener != null) {
            listener.onQuit();
        }
    }

    /**
     * Skipped on the loop thread itself, because that thread is the one that must acknowledge the
     * lock.
     */
    public void lock() {
        if (active && Thread.currentThread() != this) {
            handler.lock();
        }
    }

    public void quit() {
        if (active) {
            active = false;
            handler.quit();
        }
    }

    /**
     * Nothing is removed explicitly: because the handler holds a single slot, the send replaces
     * any pending message. Always returns true.
     */
    public boolean removeAndSendMessage(int message) {
        return sendMessage(message);
    }

    public void removeMessage(int message) {
        if (active) {
            handler.removeMessage(message);
        }
    }

    @Override
    public void run() {
        setName(name);
        LooperHandler.prepare();
        handleStart();
        handler.loop();
        handler.release();
        handleQuit();
    }

    /**
     * The priority is applied before the thread starts.
     */
    @Override
    public void start() {
        if (active) {
            setPriority(priority);
            super.start();
        }
    }

    public void unlock() {
        if (active) {
            handler.unlock();
        }
    }

    public class ThreadLooperHandler extends LooperHandler {

        public ThreadLooperHandler(Thread t, String TAG) {
            super(t, TAG);
        }

        @Override
        public void handleMessage(int message) {
            handleThreadMessage(message);
        }
    }
}
