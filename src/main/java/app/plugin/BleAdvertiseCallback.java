package app.plugin;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.util.Log;

/** BLE advertise callback — logs the outcome and clears the
 *  `advertising` flag when the advertiser fails to start. */
public final class BleAdvertiseCallback extends AdvertiseCallback{
    public final BleProvisioningPlugin provisioning;

    public BleAdvertiseCallback(BleProvisioningPlugin provisioning){
        this.provisioning=provisioning;
    }

    @Override public void onStartSuccess(AdvertiseSettings settingsInEffect){
        // The advertising flag is left as it is on success.
        Log.i("BleProvisioning","advertise started");
    }

    @Override public void onStartFailure(int errorCode){
        Log.w("BleProvisioning","advertise failed: "+errorCode);
        // Cleared so the plugin no longer counts itself as advertising after a failed start.
        provisioning.advertising=false;
    }
}
