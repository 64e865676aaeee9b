/*
 * Prefixes log tags with "TRuntime." and logs debug and error messages only when Log.isLoggable
 * allows that level for the prefixed tag.
 */
package app.core;

import android.os.Build;
import android.util.Log;

public abstract class TagLogger {
    // below API 26 the prefixed tag is cut to 23 characters
    public static String tagFor(String tag) {
        if (Build.VERSION.SDK_INT < 26) {
            String concat = "TRuntime.".concat(tag);
            // For example, a 16-character tag becomes 25 characters with the prefix and is cut to
            // its first 23.
            return concat.length() > 23 ? concat.substring(0, 23) : concat;
        }
        return "TRuntime.".concat(tag);
    }

    public static void logDebug(String tag, String format, Object arg) {
        String tagFor = tagFor(tag);
        // The message is formatted only after the level check, so no formatting work is done when
        // debug logging is off.
        if (Log.isLoggable(tagFor, Log.DEBUG)) {
            Log.d(tagFor, String.format(format, arg));
        }
    }

    public static void logError(String tag, String message, Exception exception) {
        String tagFor = tagFor(tag);
        if (Log.isLoggable(tagFor, Log.ERROR)) {
            Log.e(tagFor, message, exception);
        }
    }
}
