/*
 * Static helper that has the given admin switch device location on through
 * DevicePolicyManager.setLocationEnabled. No instance is ever made.
 */
package api30;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

/** DevicePolicyManager calls of API 30 and later. */
public final class Api30Calls {
  private Api30Calls() {}

  public static void setLocationEnabled(DevicePolicyManager dpm, ComponentName admin) {
    dpm.setLocationEnabled(admin, true);
  }
}
