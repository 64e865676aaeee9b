// Stand-in for a library's app-version lookup, written from its callers here.
package logging;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfo {
  /** The app's version name, from the package manager. */
  public static String versionName(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
}
