/*
 * Completes a pending method-channel result with a fixed failure status when run: kind 0 reports
 * "authFailed" and any other kind reports "dhcpFailed", both delivered through success rather than
 * error.
 */
package app.plugin;

import io.flutter.plugin.common.MethodChannel;

/** Reports a fixed provisioning failure status to a pending method result. */
public final class StatusReporter implements Runnable{
    public StatusReporter(MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    public final MethodChannel.Result result;
    public final int kind;

    @Override public void run() {
        switch (kind) {
            case 0: {
                result.success("authFailed");
                return;
            }
            default: {
                result.success("dhcpFailed");
                return;
            }
        }

    }
}
