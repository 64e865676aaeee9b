/*
 * Test helper that a plugin's method handler writes its answer into; done marks any of the three
 * replies, and toString gives the error text when there is one, otherwise the value.
 */
package app.plugin;

import io.flutter.plugin.common.MethodChannel;

/** Records the reply that a plugin gives to one method call, as the Dart side gets it. */
public final class Reply implements MethodChannel.Result {
    public boolean done;
    public Object value;
    public String error;

    @Override public void success(Object result) { done = true; value = result; }

    @Override public void error(String code, String message, Object details) { done = true; error = code + ": " + message; }

    @Override public void notImplemented() { done = true; error = "notImplemented"; }

    @Override public String toString() { return error != null ? error : String.valueOf(value); }
}
