/*
 * Plain holder that pairs the executor camera tasks are posted to with the count of updates that
 * kind-1 CameraTasks increment.
 */
package app.camera;

import java.util.concurrent.Executor;

/** Runs a camera's tasks on its executor. */
public final class CameraHost {
    public final Executor executor;
    /** Updates applied to the camera so far; the camera device itself is not rebuilt here. */
    public int appliedUpdates;

    public CameraHost(Executor executor) {
        this.executor = executor;
    }
}
