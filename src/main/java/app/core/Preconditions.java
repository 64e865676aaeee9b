/*
 * Static guard that throws IllegalArgumentException with the caller's message when the argument
 * condition is false; note that the message comes first.
 */
package app.core;

/** Checks of the arguments a caller was given. */
public final class Preconditions {
    private Preconditions() {}

    public static void checkArgument(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
