/*
 * Runs one deferred state change, passing a boolean to a target object whose type depends on kind.
 * Kind 0 completes a method-channel result, kind 1 updates a camera session's keep-open flag, kind
 * 2 switches a camera control active or inactive, and any other kind switches a player config's
 * enabled flag. The target is cast without checks, so the kind and target passed to the
 * constructor must match.
 */
package app.plugin;

import io.flutter.plugin.common.MethodChannel;

import app.audiorender.ConfigHolder;

import app.camera.CameraHost;
import app.camera.CameraSession;
import app.camera.CameraTask;
import app.camera.SessionState;

import app.cameracontrol.ControlHolder;

import app.concurrent.Callback;

import app.cameraerror.CameraControlException;

import app.player.Config;
import app.player.Settings;

import listeners.ListenerAction;

public final class DeferredAction implements Runnable{
    public DeferredAction(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public final Object target;
    public final boolean flag;
    public final int kind;

    @Override public void run() {
        switch (kind) {
            case 0: {
                ((MethodChannel.Result) target).success(flag ? "success" : "noInternet");
                return;
            }
            case 1: {
                CameraSession session = (CameraSession) target;
                // The assignment runs before the state test, so keepOpen is always updated;
                // tryOpen runs only when flag is true and the session is waiting in PENDING_OPEN.
                if ((session.keepOpen = flag) && session.state == SessionState.PENDING_OPEN) {
                    session.tryOpen(false);
                }
                return;
            }
            case 2: {
                ControlHolder control = (ControlHolder) target;
                // Nothing happens when the control is already in the requested state, so a
                // repeated post neither resubmits work nor fails the completer twice.
                if (control.active != flag) {
                    control.active = flag;
                    if (flag) {
                        // On activation, an update deferred while inactive is submitted to the
                        // host executor as a kind-1 CameraTask, and the pending mark is cleared.
                        if (control.pendingUpdate) {
                            CameraHost host = control.host;
                            host.executor.execute(new CameraTask(host, 1));
                            control.pendingUpdate = false;
                        }
                    } else {
                        // On deactivation, any outstanding completer is failed with
                        // CameraControlException and dropped, so it is completed only once.
                        Callback completer = control.completer;
                        if (completer != null) {
                            completer.fail(new CameraControlException("The camera control has became inactive."));
                            control.completer = null;
                        }
                    }
                }
                return;
            }
            default: {
                ConfigHolder holder = (ConfigHolder) target;
                Settings settings = holder.settings;
                Config config = settings.config;
                // Listeners are notified only on a real change, with event 23 carrying
                // ListenerAction(5, flag).
                if (config.enabled != flag) {
                    config.enabled = flag;
                    config.listeners.dispatch(23, new ListenerAction(5, flag));
                }
                return;
            }
        }

    }
}
