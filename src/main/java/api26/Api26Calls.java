/*
 * Wraps one API 26 DevicePolicyManager call in a static helper. Callers pass the manager and the
 * admin component, and the class is never instantiated.
 */
package api26;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

/** DevicePolicyManager calls of API 26 and later. */
public final class Api26Calls {
  private Api26Calls() {}

  /** Lock task mode with no system UI features enabled. */
  public static void setLockTaskFeatures(DevicePolicyManager dpm, ComponentName admin) {
    dpm.setLockTaskFeatures(admin, DevicePolicyManager.LOCK_TASK_FEATURE_NONE);
  }
}
