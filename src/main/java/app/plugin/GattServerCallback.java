/*
 * Answers GATT server callbacks for the provisioning plugin, reading and writing shared state kept
 * on BleProvisioningPlugin: the connected device, the server handle, the read buffers and the
 * per-address subscription masks. A connect records the device; a disconnect clears it together
 * with its subscription bits. Reads pick a buffer by characteristic UUID and return it from the
 * requested offset. Writes are acknowledged first, then decoded as UTF-8 and forwarded as events.
 * A CCCD write sets or clears one notify bit in the writer's mask.
 */
package app.plugin;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/** BluetoothGattServer lifecycle and per-characteristic dispatch.
 *  Serves reads from `stateBytes` / `networksBytes` / `statusBytes`,
 *  forwards writes to Dart as `pinWrite` / `credsWrite` events, and
 *  flips NOTIFY CCCD bits in `subscribers` per central. */
public final class GattServerCallback extends BluetoothGattServerCallback{
    public final BleProvisioningPlugin provisioning;

    public GattServerCallback(BleProvisioningPlugin provisioning){
        this.provisioning=provisioning;
    }

    @Override public void onConnectionStateChange(android.bluetooth.BluetoothDevice device, int status, int newState){
        if(newState==BluetoothProfile.STATE_CONNECTED){
            provisioning.connectedDevice=device;
            provisioning.sendEvent(MapsKt.mapOf(new Pair<>("type","centralConnected")));
        }else if(newState==BluetoothProfile.STATE_DISCONNECTED){
            BluetoothDevice connected=provisioning.connectedDevice;
            // Only the disconnect of the recorded device clears state and emits an event;
            // disconnects from any other address are ignored.
            if(Objects.equals(connected!=null?connected.getAddress():null,device.getAddress())){
                provisioning.connectedDevice=null;
                // Drop subscription bits for this device so a
                // reconnect starts from scratch.
                provisioning.subscribers.remove(device.getAddress());
                provisioning.sendEvent(MapsKt.mapOf(new Pair<>("type","centralDisconnected")));
            }
        }
    }

    @Override public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic){
        byte[] value;
        UUID uuid=characteristic.getUuid();
        if(BleProvisioningPlugin.STATE_UUID.equals(uuid)){
            value=provisioning.stateBytes;
        }else if(BleProvisioningPlugin.NETWORKS_UUID.equals(uuid)){
            value=provisioning.networksBytes;
        }else if(BleProvisioningPlugin.WIFI_STATUS_UUID.equals(uuid)){
            value=provisioning.statusBytes;
        }else{
            // Reads of any other characteristic get an empty success response, not an error.
            value=new byte[0];
        }
        byte[] slice;
        // The offset supports long reads in chunks: for a 20-byte buffer, offset 18 returns the
        // last 2 bytes, and offset 20 or more returns an empty slice.
        if(offset>=value.length){
            slice=new byte[0];
        }else{
            slice=java.util.Arrays.copyOfRange(value,offset,value.length);
        }
        // With no server set, no response is sent.
        BluetoothGattServer server=provisioning.gattServer;
        if(server!=null){
            server.sendResponse(device,requestId,BluetoothGatt.GATT_SUCCESS,offset,slice);
        }
        // A first-chunk read of a non-empty networks list asks Dart to rescan.
        if(BleProvisioningPlugin.NETWORKS_UUID.equals(characteristic.getUuid())
            &&offset==0&&provisioning.networksBytes.length!=0){
            provisioning.sendEvent(MapsKt.mapOf(new Pair<>("type","networksRescanRequest")));
        }
    }

    @Override public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value){
        // Every write is decoded, even to characteristics that produce no event.
        String json=new String(value,StandardCharsets.UTF_8);
        BluetoothGattServer server=provisioning.gattServer;
        // The acknowledgement echoes the written bytes and offset and is sent before the event is
        // forwarded. Each callback's value is decoded on its own, so chunks are not joined across
        // calls.
        if(responseNeeded&&server!=null){
            server.sendResponse(device,requestId,BluetoothGatt.GATT_SUCCESS,offset,value);
        }
        // Writes to other characteristics are acknowledged but forwarded nowhere.
        UUID charUuid=characteristic.getUuid();
        if(BleProvisioningPlugin.COMMANDS_UUID.equals(charUuid)){
            // Forward the raw written JSON to Dart.
            provisioning.sendEvent(MapsKt.mapOf(new Pair<>("type","pinWrite"),new Pair<>("json",json)));
        }else if(BleProvisioningPlugin.WIFI_JOIN_UUID.equals(charUuid)){
            provisioning.sendEvent(MapsKt.mapOf(new Pair<>("type","credsWrite"),new Pair<>("json",json)));
        }
    }

    @Override public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value){
        if(BleProvisioningPlugin.CCCD_UUID.equals(descriptor.getUuid())){
            // Only a first byte of 0x01 counts as enabled; an empty value or any other first byte
            // clears the bit.
            boolean enabled=value.length!=0&&value[0]==0x01;
            UUID charUuid=descriptor.getCharacteristic().getUuid();
            // Bit 0 tracks the state characteristic and bit 1 the networks list; any other
            // characteristic leaves -1, which is logged but leaves the mask unchanged.
            int bit=-1;
            if(BleProvisioningPlugin.STATE_UUID.equals(charUuid)) bit=0;
            else if(BleProvisioningPlugin.NETWORKS_UUID.equals(charUuid)) bit=1;
            Log.i("BleProvisioning","CCCD write from "+device.getAddress()+" bit="+bit+" enable="+enabled);
            if(bit>=0){
                Integer curInt=provisioning.subscribers.get(device.getAddress());
                int cur=curInt==null?0:curInt;
                // An address with no entry starts at 0. For example, a mask of 1 becomes 1|2=3
                // when networks is enabled, and 3 becomes 3&~1=2 when state is disabled.
                int next=enabled?(cur|(1<<bit)):(cur&~(1<<bit));
                provisioning.subscribers.put(device.getAddress(),next);
                Log.i("BleProvisioning","CCCD subs["+device.getAddress()+"] = "+next);
            }
        }
        // Every descriptor write that asks for a response gets a success echo, CCCD or not.
        if(responseNeeded){
            BluetoothGattServer server=provisioning.gattServer;
            if(server!=null){
                server.sendResponse(device,requestId,BluetoothGatt.GATT_SUCCESS,offset,value);
            }
        }
    }
}
