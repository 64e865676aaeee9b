package util;

import android.util.Log;

/** Small shared helpers. */
public final class Helpers {
  private Helpers() {}

  /** Logs prefix + message under tag as a warning. */
  public static void logFailure(String prefix, String message, String tag) {
    Log.w(tag, prefix + message);
  }
}
