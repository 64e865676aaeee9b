// Stand-in for a library's lookup of installed optional modules, written from its callers here.
package logging;

import android.content.Context;

public final class OptionalModules {
  /**
   * Version of the optional module installed on the device. The service that installs modules is
   * not part of this build, so the answer is that of a device without it: 0, none installed.
   */
  public static int installedVersion(Context context, String moduleId, boolean unused) {
    return 0;
  }
}
