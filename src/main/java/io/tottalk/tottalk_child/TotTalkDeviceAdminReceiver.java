package io.tottalk.tottalk_child;

import android.app.admin.DeviceAdminReceiver;

/** Device admin component that the kiosk policies are applied as. */
public class TotTalkDeviceAdminReceiver extends DeviceAdminReceiver{
}
