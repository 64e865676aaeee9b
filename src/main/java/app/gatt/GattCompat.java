/*
 * Static wrapper over the API 33 BluetoothGattServer.notifyCharacteristicChanged overload that
 * takes the value bytes directly. It passes false for confirmation, so a notification rather than
 * an indication goes out, and the platform's status code is returned as is.
 */
package app.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;

/** GATT server calls of API 33 and later. */
public final class GattCompat{
    private GattCompat(){}

    /** Notifies the central of the characteristic's new value, asking no confirmation. */
    public static int notifyChanged(BluetoothGattServer server, BluetoothDevice device,
            BluetoothGattCharacteristic characteristic, byte[] value){
        return server.notifyCharacteristicChanged(device, characteristic, false, value);
    }
}
