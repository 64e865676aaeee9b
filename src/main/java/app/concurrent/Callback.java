package app.concurrent;

/** Completes a waiting operation. */
public interface Callback {
    /** Completes the operation with that failure. */
    void fail(Throwable failure);
}
