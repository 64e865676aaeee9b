/*
 * Mutable session record whose state starts at PENDING_OPEN; every tryOpen call sets it to
 * OPENING, and keepOpen is a public flag callers set and read.
 */
package app.camera;

/** A camera session waiting to open its device (the device itself is not rebuilt here). */
public final class CameraSession {
    public boolean keepOpen;
    public SessionState state = SessionState.PENDING_OPEN;

    /** Tries to open the device, which moves the session out of PENDING_OPEN. */
    public void tryOpen(boolean retry) {
        state = SessionState.OPENING;
    }
}
