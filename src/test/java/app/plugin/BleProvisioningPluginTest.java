/*
 * Robolectric tests of BleProvisioningPlugin, attached to a fresh FlutterEngine with the advertise
 * and connect permissions granted and the default adapter switched on. Dart is simulated through
 * the engine's executor. send invokes a method on the method channel, call also idles the main
 * looper so replies posted there arrive, and every message on the events channel is collected into
 * events. The tests drive the GATT server through its shadow callback to check reads, writes,
 * subscriptions and notify logging. They then cover the Wi-Fi scan filter and sort, and the join
 * outcomes down to the internet health check.
 */
package app.plugin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Looper;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class BleProvisioningPluginTest {
    private static final String METHODS = "io.tottalk.ble_provisioning/method";
    private Application app;
    private BleProvisioningPlugin plugin;
    private BinaryMessenger dart;
    private WifiManager wifi;
    private final List<Object> events = new ArrayList<>();

    @Before public void attach() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Both permissions are needed, since start fails if either one is missing.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FlutterEngine engine = new FlutterEngine(app);
        plugin = new BleProvisioningPlugin();
        engine.getPlugins().add(plugin);
        dart = engine.getDartExecutor();
        // Every event the plugin emits is appended to events, in order.
        dart.listen("io.tottalk.ble_provisioning/events", null, events::add);
    }

    /** Calls the method as the Dart side does; the reply may come later, from the main looper. */
    private Reply send(String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        // keysAndValues must alternate a String key with its value, so its length is even.
        for (int i = 0; i < keysAndValues.length; i += 2) arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        Reply reply = new Reply();
        dart.invokeMethod(METHODS, method, arguments, reply);
        return reply;
    }

    private Object call(String method, Object... keysAndValues) {
        Reply reply = send(method, keysAndValues);
        // Idling runs every task posted to the main looper, so a reply sent from there arrives
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        // An error takes precedence over a value, so one expected value covers either outcome;
        // null means success with no value.
        return reply.error != null ? reply.error : reply.value;
    }

    private Map<String, Object> event(String type, String json) {
        Map<String, Object> event = new HashMap<>();
        event.put("type", type);
        // Events without a payload carry only their type, so the json key is added only when one
        // is given.
        if (json != null) event.put("json", json);
        return event;
    }

    @Test public void startAdvertisesTheServiceAndPublishesFiveCharacteristics() {
        // start answers null on success.
        assertNull(call("start", "localName", "Kid", "deviceInfoJson", "{\"id\":1}"));
        assertEquals(true, call("isAdvertising"));
        BluetoothLeAdvertiser advertiser = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();
        // start makes exactly one advertising set request.
        assertEquals(1, shadowOf(advertiser).getAdvertisingSetRequestCount());
        BluetoothGattService service = plugin.gattServer.getService(BleProvisioningPlugin.SERVICE_UUID);
        assertEquals(5, service.getCharacteristics().size());
        // The device info JSON is served, in UTF-8, as the initial value of the WIFI_STATUS
        // characteristic.
        assertEquals("{\"id\":1}",
            new String(service.getCharacteristic(BleProvisioningPlugin.WIFI_STATUS_UUID).getValue(), UTF_8));
    }

    @Test public void stopTearsDownAndTellsOfTheConnectedCentral() {
        call("start", "localName", "Kid");
        BluetoothGattServer server = plugin.gattServer;
        BluetoothDevice central = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Feeding the shadow's callback simulates a central connecting, which emits
        // centralConnected.
        shadowOf(server).getGattServerCallback().onConnectionStateChange(central, 0, BluetoothProfile.STATE_CONNECTED);
        assertNull(call("stop"));
        assertEquals(false, call("isAdvertising"));
        // stop closes the GATT server and, because a central was still connected, emits
        // centralDisconnected after the earlier centralConnected.
        assertEquals(true, shadowOf(server).isClosed());
        assertEquals(Arrays.asList(event("centralConnected", null), event("centralDisconnected", null)), events);
    }

    @Test public void startFailsWithoutPermissionOrBluetoothAndAFailedAdvertiseClearsTheFlag() {
        // Only CONNECT is denied, yet the error text names both permissions, so a missing one of
        // either kind gives the same failure.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        assertEquals("start_failed: BLUETOOTH_ADVERTISE / BLUETOOTH_CONNECT not granted", call("start"));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With the permissions back, a disabled adapter is the next check to fail.
        assertEquals("start_failed: Bluetooth is off", call("start"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        call("start");
        // An advertise failure delivered to a new callback for the same plugin must clear its
        // advertising flag.
        new BleAdvertiseCallback(plugin).onStartFailure(AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR);
        assertEquals(false, call("isAdvertising"));
    }

    @Test public void gattReadsWritesSubscriptionsAndNotifications() {
        call("start", "localName", "Kid");
        // Sets the STATE and NETWORKS values before any central reads them.
        call("updateState", "json", "state");
        call("updateNetworks", "json", "[1]");
        BluetoothGattServer server = plugin.gattServer;
        BluetoothGattServerCallback gatt = shadowOf(server).getGattServerCallback();
        BluetoothGattService service = server.getService(BleProvisioningPlugin.SERVICE_UUID);
        BluetoothGattCharacteristic state = service.getCharacteristic(BleProvisioningPlugin.STATE_UUID);
        BluetoothGattCharacteristic networks = service.getCharacteristic(BleProvisioningPlugin.NETWORKS_UUID);
        BluetoothDevice central = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        gatt.onConnectionStateChange(central, 0, BluetoothProfile.STATE_CONNECTED);
        // A read at offset 2 of "state" returns "ate", because reads serve the value from the
        // requested offset on.
        gatt.onCharacteristicReadRequest(central, 1, 2, state);
        gatt.onCharacteristicReadRequest(central, 2, 0, networks);
        assertEquals("ate", new String(shadowOf(server).getResponses().get(0), UTF_8));
        assertEquals("[1]", new String(shadowOf(server).getResponses().get(1), UTF_8));
        // A write to COMMANDS reaches Dart as pinWrite with the written text; a write to WIFI_JOIN
        // reaches it as credsWrite.
        gatt.onCharacteristicWriteRequest(central, 3,
            service.getCharacteristic(BleProvisioningPlugin.COMMANDS_UUID), false, false, 0, "{\"pin\":1}".getBytes(UTF_8));
        gatt.onCharacteristicWriteRequest(central, 4,
            service.getCharacteristic(BleProvisioningPlugin.WIFI_JOIN_UUID), false, false, 0, "{\"ssid\":1}".getBytes(UTF_8));
        // Events may be posted to the main looper, so the looper is idled before comparing.
        shadowOf(Looper.getMainLooper()).idle();
        // networksRescanRequest lands between the connect and the writes, so one of the two reads
        // raises it.
        assertEquals(Arrays.asList(event("centralConnected", null), event("networksRescanRequest", null),
            event("pinWrite", "{\"pin\":1}"), event("credsWrite", "{\"ssid\":1}")), events);
        byte[] on = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        gatt.onDescriptorWriteRequest(central, 5, state.getDescriptor(BleProvisioningPlugin.CCCD_UUID), false, false, 0, on);
        gatt.onDescriptorWriteRequest(central, 6, networks.getDescriptor(BleProvisioningPlugin.CCCD_UUID), false, false, 0, on);
        // Subscriptions are kept per device address as a bit mask: STATE sets bit 0 and NETWORKS
        // sets bit 1, so both together give 3.
        assertEquals(3, (int) plugin.subscribers.get("00:11:22:33:44:55"));
        gatt.onDescriptorWriteRequest(central, 7, state.getDescriptor(BleProvisioningPlugin.CCCD_UUID), false, false, 0,
            BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // Disabling STATE clears bit 0, which leaves 2.
        assertEquals(2, (int) plugin.subscribers.get("00:11:22:33:44:55"));
        // Clearing the log leaves only the notify lines from the next two updates to check.
        ShadowLog.clear();
        call("updateState", "json", "next");
        call("updateNetworks", "json", "[2]");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BleProvisioning")) logged.add(item.msg);
        // STATE's bit 0 is not in mask 2, so its update skips this central.
        assertTrue(logged.contains("notify skip 00:11:22:33:44:55 bit=0 mask=2"));
        // NETWORKS' bit 1 is set, so the 3-byte "[2]" is notified and the notify call reported
        // success.
        assertTrue(logged.contains("notify sent to 00:11:22:33:44:55 bit=1 ok=true size=3"));
        // The characteristic's own value is updated too, so later reads see the new list.
        assertEquals("[2]", new String(networks.getValue(), UTF_8));
    }

    @Test public void wifiScanKeepsTheSixStrongestNamedNetworks() {
        shadowOf(wifi).setScanResults(Arrays.asList(
            scan("home", "[WPA2-PSK-CCMP]", -60, 2437), scan("home", "[WPA2-PSK-CCMP]", -40, 5180),
            scan("", "", -10, 2412), scan("<unknown ssid>", "", -10, 2412), scan("cafe", "[ESS]", -70, 2412),
            scan("a", "[WPA2-PSK][SAE]", -71, 5955), scan("b", "[WEP]", -72, 2412), scan("c", "[WPA-PSK]", -73, 2412),
            scan("d", "", -74, 3000), scan("e", "", -75, 2412)));
        List<?> networks = (List<?>) call("wifiScan");
        // Blank and "<unknown ssid>" names are dropped, and home keeps only its stronger -40
        // entry. Sorting strongest first leaves e at -75 seventh, past the limit of six.
        assertEquals(6, networks.size());
        // The kept home entry reports that result's own band, so 5180 MHz gives "5".
        assertEquals(network("home", -40, "wpa2", "5"), networks.get(0));
        assertEquals(network("cafe", -70, "open", "2.4"), networks.get(1));
        // SAE outranks the WPA2-PSK also listed, so a mixed network counts as wpa3, and 5955 MHz
        // is reported as "6".
        assertEquals(network("a", -71, "wpa3", "6"), networks.get(2));
        assertEquals(network("b", -72, "wep", "2.4"), networks.get(3));
        assertEquals(network("c", -73, "wpa", "2.4"), networks.get(4));
        // 3000 MHz falls in no band the plugin names, so band is "unknown". Empty capabilities
        // count as open, like [ESS].
        assertEquals(network("d", -74, "open", "unknown"), networks.get(5));
    }

    @Test public void wifiScanWithAnEmptyCacheScansAndReadsItAgainLater() {
        // The shadow has no scan results yet, so wifiScan cannot answer at once and the reply is
        // pending.
        Reply reply = send("wifiScan");
        // Results appear only after the call, as a finished scan would leave them.
        shadowOf(wifi).setScanResults(Collections.singletonList(scan("home", "", -50, 2412)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        // At 499 ms the delayed re-read has not run, so the reply is still pending.
        assertEquals(false, reply.done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // At 500 ms the plugin reads the cache again and replies with the new network.
        assertEquals(Collections.singletonList(network("home", -50, "open", "2.4")), reply.value);
    }

    private static ScanResult scan(String ssid, String capabilities, int level, int frequency) {
        ScanResult result = ShadowScanResult.newInstance(ssid, "00:00:00:00:00:01", capabilities, level, frequency);
        // ShadowScanResult fills only the SSID string, so the WifiSsid object is set as well to
        // carry the same name.
        result.setWifiSsid(WifiSsid.fromBytes(ssid.getBytes(UTF_8)));
        return result;
    }

    private static Map<String, Object> network(String ssid, int rssi, String security, String band) {
        Map<String, Object> network = new HashMap<>();
        network.put("ssid", ssid);
        network.put("rssi", rssi);
        network.put("security", security);
        network.put("band", band);
        return network;
    }

    /** A device without DNS: the health host cannot be looked up over the joined network. */
    @Implements(Network.class)
    public static class OfflineNetwork extends ShadowNetwork {
        /**
         * The last socket bound to the network, kept so a test can check it was closed.
         */
        static Socket bound;

        /**
         * Records the socket instead of binding it.
         */
        @Implementation protected void bindSocket(Socket socket) {
            bound = socket;
        }

        /**
         * Every name lookup through this network fails, whatever the host.
         */
        @Implementation protected InetAddress[] getAllByName(String host) throws UnknownHostException {
            throw new UnknownHostException(host);
        }
    }

    private Reply join(String ssid, boolean ipv4) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (ipv4) {
            LinkProperties link = new LinkProperties();
            // Without this IPv4 address, joining home ends as dhcpFailed.
            link.addLinkAddress(new LinkAddress("127.0.0.2/8"));
            shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), link);
        }
        Reply reply = send("wifiJoin", "ssid", ssid, "password", "secret");
        while (!reply.done) shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    @Test @Config(shadows = OfflineNetwork.class)
    public void wifiJoinReportsNoInternetWhenTheJoinedNetworkCannotReachTheHealthHost() {
        ShadowConnectivityManager.reset(); // networks made after an earlier test lack this shadow
        // With an IPv4 address the join reaches the health check, and the failed lookup makes the
        // result noInternet.
        assertEquals("noInternet", join("home", true).value);
        // The suggestion for home was added to WifiManager before the checks ran.
        assertEquals("home", wifi.getNetworkSuggestions().get(0).getSsid());
        assertTrue("the failed fallback socket is closed", OfflineNetwork.bound.isClosed());
    }

    @Test public void wifiJoinFailures() {
        shadowOf(wifi).setAddNetworkSuggestionsResult(WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_INTERNAL);
        // A rejected suggestion is reported as unknown, before any connection check.
        assertEquals("unknown", join("home", false).value);
        shadowOf(wifi).setAddNetworkSuggestionsResult(WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS);
        // With the suggestion accepted and home connected but no IPv4 address, the result is
        // dhcpFailed.
        assertEquals("dhcpFailed", join("home", false).value);
        // The connected SSID home differs from the requested office, so the join is reported as
        // authFailed.
        assertEquals("authFailed", join("office", false).value);
    }
}
