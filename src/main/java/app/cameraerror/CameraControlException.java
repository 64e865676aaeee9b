/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package app.cameraerror;

/** Failure of an operation on a camera control. */
public final class CameraControlException extends Exception {
    public CameraControlException(String message) {
        super(message);
    }
}
