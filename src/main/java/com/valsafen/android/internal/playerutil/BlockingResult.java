package com.valsafen.android.internal.playerutil;

import java.util.concurrent.CountDownLatch;

/**
 * Thread-safe result with the ability to wait for it endlessly.
 *
 * @param <T> type of the result that is stored.
 */
public class BlockingResult<T> {

    /**
     * A count of 1 means the first setResult or setException releases all waiters. A later call
     * only overwrites the field.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private Throwable exception;
    private T result;

    /**
     * Set exception to be thrown when waiting for a result.
     *
     * @param throwable Exception to be thrown when the future is waited for.
     */
    public void setException(Throwable throwable) {
        this.exception = throwable;
        // Count down only after the field is written, so a waiter that returns from await sees the
        // value.
        this.latch.countDown();
    }

    /**
     * Set result to be retrieved when waiting for a result.
     *
     * @param result Result to be returned when the future is waited for.
     */
    public void setResult(T result) {
        this.result = result;
        this.latch.countDown();
    }

    /**
     * Wait for a result and return the result when retrieved.
     *
     * @throws Exception when an exception was set or when the waiting is interrupted.
     */
    public T waitForResult() throws Exception {
        // block until the job has been completed
        latch.await();
        // return the job result or throw an error when it has happened
        if (exception != null) {
            // The exception is checked before the result, so it wins when both were set. Callers
            // get the original as the cause.
            throw new Exception(exception);
        }
        return result;
    }

}
