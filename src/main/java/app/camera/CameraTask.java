/*
 * Runnable bound to one CameraHost and a kind fixed at construction. When run, only kind 1
 * increments the host's appliedUpdates; any other kind leaves the host unchanged.
 */
package app.camera;

/** A task run on the host's executor; kind 1 applies the update held back while inactive. */
public final class CameraTask implements Runnable {
    public final CameraHost host;
    public final int kind;

    public CameraTask(CameraHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            host.appliedUpdates++;
        }
    }
}
