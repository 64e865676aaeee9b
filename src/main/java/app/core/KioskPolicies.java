/*
 * Turns the app into a locked-down home-screen kiosk when it is the device owner, and reports
 * which steps succeeded. applyKioskPolicies starts from nine keys all set to false and returns
 * them untouched when KioskDpcPlugin.kioskDisabledStatic is set. Otherwise it fetches the
 * DevicePolicyManager, records device-owner status and, only for the device owner, applies each
 * policy in its own try block so that one failure does not stop the rest. A key turns true only
 * after its call returns without an exception, and failures are logged under the KioskDpcPlugin
 * tag.
 */
package app.core;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import api26.Api26Calls;
import api30.Api30Calls;
import app.plugin.KioskDpcPlugin;
import io.tottalk.tottalk_child.MainActivity;
import io.tottalk.tottalk_child.TotTalkDeviceAdminReceiver;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import util.Helpers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class KioskPolicies {
  public static Map applyKioskPolicies(Context ctx) {
    Map result;
    if (KioskDpcPlugin.kioskDisabledStatic) {
      Log.i("KioskDpcPlugin", "applyKioskPoliciesStatic skipped — kioskDisabled=true");
      // The disabled path builds a read-only map with mapOf, unlike the mutable map in the other
      // branch, so callers must not try to modify the result.
      result = MapsKt.mapOf(new Pair[]{new Pair("isDeviceOwner", false), new Pair("lockTaskPackages", false), new Pair("lockTaskFeatures", false), new Pair("statusBarDisabled", false), new Pair("keyguardDisabled", false), new Pair("persistentHome", false), new Pair("uninstallBlocked", false), new Pair("permissionsGranted", false), new Pair("locationEnabled", false)});
    } else {
      result = MapsKt.mutableMapOf(new Pair[]{new Pair("isDeviceOwner", false), new Pair("lockTaskPackages", false), new Pair("lockTaskFeatures", false), new Pair("statusBarDisabled", false), new Pair("keyguardDisabled", false), new Pair("persistentHome", false), new Pair("uninstallBlocked", false), new Pair("permissionsGranted", false), new Pair("locationEnabled", false)});
      Object systemService = ctx.getSystemService("device_policy");
      // The instanceof check turns a missing or unexpected service into null, in which case every
      // key stays false.
      DevicePolicyManager devicePolicyManager = systemService instanceof DevicePolicyManager ? (DevicePolicyManager)systemService : null;
      if (devicePolicyManager != null) {
        boolean isDeviceOwner = devicePolicyManager.isDeviceOwnerApp(ctx.getPackageName());
        result.put("isDeviceOwner", isDeviceOwner);
        // Every call below requires device-owner status; for any other app only
        // isDeviceOwner=false is recorded.
        if (isDeviceOwner) {
          // This admin component identifies the app's admin receiver to every policy call, and
          // packageName is the app's own package, which is the target of the later calls.
          ComponentName componentName = new ComponentName(ctx, TotTalkDeviceAdminReceiver.class);
          String packageName = ctx.getPackageName();
          try {
            // Only the app's own package is allowed to run in lock task mode.
            devicePolicyManager.setLockTaskPackages(componentName, new String[]{packageName});
            result.put("lockTaskPackages", true);
          } catch (Exception e) {
            Helpers.logFailure("setLockTaskPackages failed: ", e.getMessage(), "KioskDpcPlugin");
          }
          // setLockTaskFeatures needs API 26, so on older devices lockTaskFeatures stays false.
          if (Build.VERSION.SDK_INT >= 26) {
            try {
              Api26Calls.setLockTaskFeatures(devicePolicyManager, componentName);
              result.put("lockTaskFeatures", true);
            } catch (Exception e) {
              Helpers.logFailure("setLockTaskFeatures failed: ", e.getMessage(), "KioskDpcPlugin");
            }
          }
          try {
            devicePolicyManager.setStatusBarDisabled(componentName, true);
            result.put("statusBarDisabled", true);
          } catch (Exception e) {
            Helpers.logFailure("setStatusBarDisabled failed: ", e.getMessage(), "KioskDpcPlugin");
          }
          try {
            devicePolicyManager.setKeyguardDisabled(componentName, true);
            result.put("keyguardDisabled", true);
          } catch (Exception e) {
            Helpers.logFailure("setKeyguardDisabled failed: ", e.getMessage(), "KioskDpcPlugin");
          }
          try {
            // The MAIN action with the HOME and DEFAULT categories is the intent used to pick the
            // home screen, so pinning MainActivity as its persistent preferred handler makes the
            // app the launcher.
            IntentFilter intentFilter = new IntentFilter("android.intent.action.MAIN");
            intentFilter.addCategory("android.intent.category.HOME");
            intentFilter.addCategory("android.intent.category.DEFAULT");
            ComponentName homeActivity = new ComponentName(ctx, MainActivity.class);
            devicePolicyManager.addPersistentPreferredActivity(componentName, intentFilter, homeActivity);
            result.put("persistentHome", true);
          } catch (Exception e) {
            Helpers.logFailure("addPersistentPreferredActivity failed: ", e.getMessage(), "KioskDpcPlugin");
          }
          try {
            devicePolicyManager.setUninstallBlocked(componentName, packageName, true);
            result.put("uninstallBlocked", true);
          } catch (Exception e) {
            Helpers.logFailure("setUninstallBlocked failed: ", e.getMessage(), "KioskDpcPlugin");
          }
          // These eight runtime permissions are granted to the app's own package through
          // device-owner rights, so no user prompt appears.
          List permissions = CollectionsKt.listOf(new String[]{"android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.NEARBY_WIFI_DEVICES", "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS", "android.permission.ACCESS_FINE_LOCATION"});
          int granted = 0;
          Iterator iterator = permissions.iterator();
          while (iterator.hasNext()) {
            String perm = (String)iterator.next();
            try {
              // A false return means the grant was not applied; that permission is not counted,
              // the same as one whose call throws.
              if (!devicePolicyManager.setPermissionGrantState(componentName, packageName, perm, DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED)) continue;
              ++granted;
              continue;
            } catch (Exception e) {
              Log.d("KioskDpcPlugin", "grant " + perm + " failed: " + e.getMessage());
            }
          }
          // The flag is true only when all eight grants succeed; for example, 7 of 8 gives false,
          // and the log below shows perms=7/8.
          result.put("permissionsGranted", granted == permissions.size());
          // setLocationEnabled needs API 30, so on older devices locationEnabled stays false.
          if (Build.VERSION.SDK_INT >= 30) {
            try {
              Api30Calls.setLocationEnabled(devicePolicyManager, componentName);
              result.put("locationEnabled", true);
            } catch (Exception e) {
              Helpers.logFailure("setLocationEnabled failed: ", e.getMessage(), "KioskDpcPlugin");
            }
          }
          Log.i("KioskDpcPlugin", "applyKioskPolicies: " + result + " (perms=" + granted + "/" + permissions.size() + ")");
        }
      }
    }
    return result;
  }
}
