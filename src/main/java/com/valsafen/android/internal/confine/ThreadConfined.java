package com.valsafen.android.internal.confine;

/**
 * Holds a value that may only be read from the thread that created this holder.
 * 
 * @param <T>
 *            Type of the value held confined to a thread.
 */
public class ThreadConfined<T> {
    public final T value;
    public final Thread owner;

    public ThreadConfined(T value) {
        this.value = value;
        this.owner = Thread.currentThread();
    }

    /**
     * Throws on any thread but the constructing one. The public fields are not checked this way.
     */
    public T getValue() {
        if (isOwnerThread()) {
            return value;
        } else {
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }

    }

    public boolean isOwnerThread() {
        return owner == Thread.currentThread();
    }
}
