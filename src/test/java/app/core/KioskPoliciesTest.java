/*
 * Robolectric tests of KioskPolicies.applyKioskPolicies against the DevicePolicyManager shadow,
 * with TotTalkDeviceAdminReceiver as the admin component. start fetches the application, the
 * manager and the admin before each test. enableKiosk clears the static kiosk switch afterwards,
 * so one test's setting cannot leak into the next. Policies are expected to stick only once the
 * shadow reports the admin as device owner and the switch is off.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import app.plugin.KioskDpcPlugin;
import io.tottalk.tottalk_child.MainActivity;
import io.tottalk.tottalk_child.TotTalkDeviceAdminReceiver;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KioskPoliciesTest {
    private Application app;
    private DevicePolicyManager dpm;
    private ComponentName admin;

    @Before public void start() {
        app = RuntimeEnvironment.getApplication();
        dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        admin = new ComponentName(app, TotTalkDeviceAdminReceiver.class);
    }

    @After public void enableKiosk() {
        KioskDpcPlugin.kioskDisabledStatic = false;
    }

    @Test public void mainActivityAppliesThePoliciesAsDeviceOwner() {
        shadowOf(dpm).setDeviceOwner(admin);
        // setup runs the activity through onCreate, which applies the policies. The assertions
        // then read back the lock task packages, features, uninstall block and camera grant.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertArrayEquals(new String[] {app.getPackageName()}, dpm.getLockTaskPackages(admin));
        assertEquals(DevicePolicyManager.LOCK_TASK_FEATURE_NONE, dpm.getLockTaskFeatures(admin));
        assertEquals(true, dpm.isUninstallBlocked(admin, app.getPackageName()));
        assertEquals(DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED,
            dpm.getPermissionGrantState(admin, app.getPackageName(), "android.permission.CAMERA"));
    }

    @Test public void eachStepThatTakesEffectSetsItsFlag() {
        shadowOf(dpm).setDeviceOwner(admin);
        Map<?, ?> flags = KioskPolicies.applyKioskPolicies(app);
        // There is one flag per step, and nine entries with none false means every step reported
        // that it took effect.
        assertEquals(9, flags.size());
        assertFalse(flags.containsValue(false));
    }

    @Test public void everyFlagIsFalseWhenNotDeviceOwnerOrWhenKioskIsDisabled() {
        // Before setDeviceOwner the admin is not device owner, so no step may report success.
        assertFalse(KioskPolicies.applyKioskPolicies(app).containsValue(true));
        shadowOf(dpm).setDeviceOwner(admin);
        KioskDpcPlugin.kioskDisabledStatic = true;
        Map<?, ?> flags = KioskPolicies.applyKioskPolicies(app);
        assertEquals(9, flags.size());
        assertFalse(flags.containsValue(true));
        // An empty lock task list shows the switch stopped the policies from being written, not
        // only from being reported.
        assertEquals(0, dpm.getLockTaskPackages(admin).length);
    }
}
