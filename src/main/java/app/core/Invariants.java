/*
 * Static guard that throws an IllegalStateException with no message whenever its condition is
 * false.
 */
package app.core;

/** Checks of the caller's own state. */
public final class Invariants {
    private Invariants() {}

    public static void checkState(boolean ok) {
        if (!ok) {
            throw new IllegalStateException();
        }
    }
}
