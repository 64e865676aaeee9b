/*
 * Mutable record a camera control keeps: the host whose executor and counter it shares, its active
 * and pending-update flags, and the Callback used to fail a waiting operation.
 */
package app.cameracontrol;

import app.camera.CameraHost;
import app.concurrent.Callback;

/** A camera control: whether it is active, an update held back, and an operation waiting on it. */
public final class ControlHolder {
    public final CameraHost host;
    public boolean active;
    public boolean pendingUpdate;
    public Callback completer;

    public ControlHolder(CameraHost host) {
        this.host = host;
    }
}
