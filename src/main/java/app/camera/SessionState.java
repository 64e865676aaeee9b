/*
 * Two-value enum: sessions start in PENDING_OPEN, and CameraSession.tryOpen moves them to OPENING.
 */
package app.camera;

/** Where a camera session is in opening its device. */
public enum SessionState {
    PENDING_OPEN,
    OPENING
}
