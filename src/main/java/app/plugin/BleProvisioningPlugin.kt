/*
 * Runs a BLE GATT peripheral that publishes JSON provisioning data to a central and exposes Wi-Fi
 * scan and join helpers to Flutter. Dart drives everything through onMethodCall: "start" builds
 * the GATT service and starts advertising, "updateState" and "updateNetworks" replace
 * characteristic bytes and notify subscribed centrals, and "stop" or engine detach tear it all
 * down. The plugin object holds all shared state: characteristic handles, byte buffers and the
 * subscriber bit masks. Events and delayed scan replies are posted to the main looper, and a
 * successful wifiJoin hands its pending result to a background thread.
 */
package app.plugin

import io.flutter.embedding.engine.plugins.FlutterPlugin

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.EventChannel.StreamHandler
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import app.wifi.WifiSuggestions

import app.gatt.GattCompat

import app.core.PermissionChecks

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.util.Log

import java.util.HashMap
import java.util.UUID

/**
 * Flutter plugin that runs a BLE GATT peripheral for provisioning and offers
 * Wi-Fi scan / join helpers over the method channel.
 *
 * Service / characteristic UUIDs:
 * - service `7F40A001-BA8A-4F40-B5B1-19D6FD8B4D2A`
 * - state / commands / networks / wifiJoin / status at `A002..A006`.
 *
 * Events are posted to the event sink on the main looper.
 */
class BleProvisioningPlugin : FlutterPlugin, MethodCallHandler, StreamHandler {

    /**
     * Set in onAttachedToEngine and cleared in onDetachedFromEngine; the non-null window is the
     * only time Dart calls can reach this handler.
     */
    private var methodChannel: MethodChannel? = null
    private var eventChannel: EventChannel? = null
    /**
     * Application context from the engine binding. A null value makes startAdvertising throw and
     * makes wifiScan and wifiJoin reply with empty or "unknown" results.
     */
    private var appContext: Context? = null
    /**
     * Replaced by onListen and cleared by onCancel. SendEventTask reads it when an event is
     * queued, not when the event runs, so an event sent while nobody listens is dropped.
     */
    private var eventSink: EventSink? = null
    // Events are always delivered on the main looper.
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    // BLE state
    private var bluetoothManager: BluetoothManager? = null
    /**
     * Assigned only inside startAdvertising and kept after stopAdvertising, so notifySubscribers
     * skips every device until the first successful start.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var advertiser: BluetoothLeAdvertiser? = null
    @JvmField var gattServer: BluetoothGattServer? = null
    private var stateCharacteristic: BluetoothGattCharacteristic? = null
    private var commandCharacteristic: BluetoothGattCharacteristic? = null
    private var networksCharacteristic: BluetoothGattCharacteristic? = null
    private var joinCharacteristic: BluetoothGattCharacteristic? = null
    private var statusCharacteristic: BluetoothGattCharacteristic? = null

    /** Currently-connected central. */
    @JvmField var connectedDevice: BluetoothDevice? = null
    /**
     * True only after adv.startAdvertising has been called. It makes a repeated "start" a no-op
     * apart from refreshing statusBytes.
     */
    @JvmField var advertising: Boolean = false

    /**
     * Last JSON pushed by updateState. It is not reset by stopAdvertising, so a later start seeds
     * the new state characteristic with it.
     */
    @JvmField var stateBytes: ByteArray = ByteArray(0)
    /**
     * Last JSON pushed by updateNetworks. Like stateBytes, it survives stop and seeds the networks
     * characteristic on the next start.
     */
    @JvmField var networksBytes: ByteArray = ByteArray(0)
    /** Read-only JSON published on the `status` characteristic (A006). */
    @JvmField var statusBytes: ByteArray = ByteArray(0)

    /** subscribers: device.address → bit mask of subscribed characteristics. */
    @JvmField val subscribers = HashMap<String, Int>()

    // BLE advertise + GATT callbacks, used by startAdvertising.
    private val advertiseCallback = BleAdvertiseCallback(this)
    /**
     * Both callbacks get this plugin instance. advertiseCallback must be the same object in
     * startAdvertising and stopAdvertising, because Android matches an advertising set to its
     * callback when stopping it.
     */
    private val gattServerCallback = GattServerCallback(this)

    // ─── Event helpers ────────────────────────────────────────────────────
    fun sendEvent(dict: Map<String, Any?>) {
        // Flutter channel calls must run on the platform (main) thread, so callers on binder or
        // worker threads can use this method safely.
        mainHandler.post(SendEventTask(this, dict))
    }

    /**
     * Pushes the characteristic's current bytes to every subscriber whose mask has the given bit
     * set. updateState passes bit 0 and updateNetworks passes bit 1. Each device is tried on its
     * own, so one failure does not stop the rest.
     */
    private fun notifySubscribers(characteristic: BluetoothGattCharacteristic?, bit: Int) {
        if (characteristic == null) {
            Log.w("BleProvisioning", "notify skipped: characteristic null")
            return
        }
        val server = gattServer
        if (server == null) {
            Log.w("BleProvisioning", "notify skipped: server null")
            return
        }
        // The loop would skip an empty map anyway; this check only adds a distinct log line.
        if (subscribers.isEmpty()) {
            Log.w("BleProvisioning", "notify skipped: no CCCD subscribers")
            return
        }
        for ((address, mask) in subscribers) {
            // Example: a mask of 3 (both characteristics) with bit 1 gives 3 and 2 = 2, so the
            // device is notified. A mask of 1 with bit 1 gives 0, so it is skipped.
            if ((mask and (1 shl bit)) == 0) {
                Log.i("BleProvisioning", "notify skip ${address} bit=${bit} mask=${mask}")
                continue
            }
            // The device is rebuilt from its stored address. If the adapter is still null, the
            // entry is skipped silently.
            val device = bluetoothAdapter?.getRemoteDevice(address) ?: continue
            // On API 33 and later these bytes are sent directly. Before 33 the deprecated call
            // reads characteristic.value itself, which is why updateState and updateNetworks set
            // the value first.
            val byteValue = characteristic.value ?: ByteArray(0)
            val payloadSize = byteValue.size
            try {
                // notifyCharacteristicChanged returning false means the notification was not sent;
                // it is logged as-is.
                var ok = false
                // On API 33 and later success is logged as true once the call returns without
                // throwing. The older path reports the boolean returned by the framework. The
                // false argument asks for a notification, not an indication.
                if (Build.VERSION.SDK_INT >= 33) {
                    GattCompat.notifyChanged(server, device, characteristic, byteValue)
                    ok = true
                } else {
                    @Suppress("DEPRECATION")
                    ok = server.notifyCharacteristicChanged(device, characteristic, false)
                }
                Log.i("BleProvisioning", "notify sent to ${address} bit=${bit} ok=${ok} size=${payloadSize}")
            } catch (e: IllegalArgumentException) {
                // Too big — fall back to a one-byte stub.
                Log.w("BleProvisioning", "notify too big (${byteValue.size}B); sending stub", e)
                // Both API branches can reach this handler. The stub keeps the subscriber informed
                // that the value changed even when the full payload is rejected.
                try {
                    val stub = byteArrayOf(0)
                    if (Build.VERSION.SDK_INT >= 33) {
                        GattCompat.notifyChanged(server, device, characteristic, stub)
                    } else {
                        @Suppress("DEPRECATION")
                        val orig = characteristic.value
                        // Before API 33 the payload can only travel through characteristic.value.
                        // The stub is swapped in and the original is restored afterwards, so later
                        // reads still see the real JSON.
                        characteristic.value = stub
                        @Suppress("DEPRECATION")
                        server.notifyCharacteristicChanged(device, characteristic, false)
                        characteristic.value = orig
                    }
                    Log.i("BleProvisioning", "notify stub sent to ${address} bit=${bit}")
                } catch (e2: Exception) {
                    Log.w("BleProvisioning", "notify stub also failed", e2)
                }
            } catch (e: Exception) {
                Log.w("BleProvisioning", "notify failed", e)
            }
        }
    }

    /**
     * Throws on a missing context, missing permission, Bluetooth off or no advertiser. The "start"
     * branch turns each throw into a start_failed error. Every field is assigned in order, so a
     * throw partway through leaves the earlier fields set and advertising false.
     */
    private fun startAdvertising(localName: String, deviceInfoJson: String) {
        // Store the JSON published on the read-only `status` characteristic (A006).
        statusBytes = deviceInfoJson.toByteArray(Charsets.UTF_8)

        // statusBytes is stored before this check, so a repeated start still replaces statusBytes
        // even though no new GATT tree is built.
        if (advertising) return  // already advertising
        val ctx = appContext ?: throw IllegalStateException("plugin not attached")

        // The runtime BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT permissions exist only from
        // Android 12 (S). Older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val advertisePermission = PermissionChecks.check(ctx, Manifest.permission.BLUETOOTH_ADVERTISE)
            val connectPermission = PermissionChecks.check(ctx, Manifest.permission.BLUETOOTH_CONNECT)
            if (advertisePermission != PackageManager.PERMISSION_GRANTED || connectPermission != PackageManager.PERMISSION_GRANTED) {
                throw SecurityException("BLUETOOTH_ADVERTISE / BLUETOOTH_CONNECT not granted")
            }
        }

        val bm = ctx.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager = bm
        val adapter = bm.adapter ?: throw IllegalStateException("BluetoothAdapter unavailable")
        bluetoothAdapter = adapter
        // An adapter that is present but switched off cannot advertise, so this fails early with a
        // readable message instead of failing inside startAdvertising.
        if (!adapter.isEnabled) throw IllegalStateException("Bluetooth is off")
        val adv = adapter.bluetoothLeAdvertiser ?: throw IllegalStateException("BLE advertising unsupported on this device")
        advertiser = adv

        // Build the GATT tree.
        stateCharacteristic = BluetoothGattCharacteristic(
            BleProvUuids.STATE_UUID,
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ,
        ).also {
            // CCCD descriptor so a central can subscribe to notifications.
            val cccd = BluetoothGattDescriptor(
                BleProvUuids.CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE,
            )
            // Each notifiable characteristic gets its own descriptor object; one descriptor
            // instance cannot be attached to two characteristics. It starts disabled until a
            // central writes to it.
            cccd.value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            it.addDescriptor(cccd)
            // Seeds the value from the last updateState call, or empty bytes if none has happened
            // yet.
            it.value = stateBytes
        }
        // Write-only characteristic with no stored value; writes to it reach gattServerCallback.
        commandCharacteristic = BluetoothGattCharacteristic(
            BleProvUuids.COMMANDS_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE,
        )
        networksCharacteristic = BluetoothGattCharacteristic(
            BleProvUuids.NETWORKS_UUID,
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ,
        ).also {
            val cccd = BluetoothGattDescriptor(
                BleProvUuids.CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE,
            )
            cccd.value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            it.addDescriptor(cccd)
            it.value = networksBytes
        }
        // Write-only like the commands characteristic; the join request arrives through
        // gattServerCallback.
        joinCharacteristic = BluetoothGattCharacteristic(
            BleProvUuids.WIFI_JOIN_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE,
        )
        // status — read-only characteristic carrying the device info JSON; no NOTIFY property.
        statusCharacteristic = BluetoothGattCharacteristic(
            BleProvUuids.WIFI_STATUS_UUID,
            BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ,
        ).also { it.value = statusBytes }

        // All five characteristics go into one primary service, which is what scanners see through
        // the service UUID in the advertisement.
        val service = BluetoothGattService(BleProvUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(stateCharacteristic)
        service.addCharacteristic(commandCharacteristic)
        service.addCharacteristic(networksCharacteristic)
        service.addCharacteristic(joinCharacteristic)
        service.addCharacteristic(statusCharacteristic)

        // The server exists before the service is added and before advertising starts, so a
        // central that connects right away finds the service.
        val server = bm.openGattServer(ctx, gattServerCallback)
            ?: throw IllegalStateException("openGattServer returned null")
        gattServer = server
        server.addService(service)

        // Set the adapter name to localName; it is sent in the scan response.
        if (localName.isNotEmpty()) {
            try {
                // Changing the adapter name can throw SecurityException without the connect
                // permission. The error is swallowed so advertising still starts with the existing
                // name.
                bluetoothAdapter?.name = localName
            } catch (_: SecurityException) { /* ignored; advertising continues */ }
        }

        // Low latency and high power make the peripheral quick to find. A timeout of 0 means
        // advertising runs until stopAdvertising is called.
        val adSettings = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
            .setConnectable(true)
            .setTimeout(0)
            .build()
        // Only the service UUID goes in the main packet, so centrals can filter scans by it. Tx
        // power is left out to save space.
        val adData = AdvertiseData.Builder()
            .setIncludeTxPowerLevel(false)
            .addServiceUuid(ParcelUuid(BleProvUuids.SERVICE_UUID))
            .build()
        // The device name goes in the scan response, not the main packet, which keeps the main
        // packet within its size limit.
        val scanResponse = AdvertiseData.Builder()
            .setIncludeDeviceName(true)
            .build()
        // Success or failure of advertising is reported later through advertiseCallback. The flag
        // below is set as soon as the request is made.
        adv.startAdvertising(adSettings, adData, scanResponse, advertiseCallback)
        advertising = true
    }

    /**
     * Idempotent: it returns at once when there is neither active advertising nor an open server.
     * Otherwise it also cleans up after a start that opened the server but then failed.
     */
    private fun stopAdvertising() {
        if (!advertising && gattServer == null) return
        // Each teardown step has its own try, so a failure in one does not keep the later steps
        // from running. The order is: stop advertising, drop the central, close the server.
        try { advertiser?.stopAdvertising(advertiseCallback) } catch (_: Exception) {}
        try {
            connectedDevice?.let { gattServer?.cancelConnection(it) }
        } catch (_: Exception) {}
        try { gattServer?.close() } catch (_: Exception) {}
        gattServer = null
        advertiser = null
        stateCharacteristic = null
        commandCharacteristic = null
        networksCharacteristic = null
        joinCharacteristic = null
        statusCharacteristic = null
        // Only the status JSON is cleared. stateBytes and networksBytes are kept for the next
        // start.
        statusBytes = ByteArray(0)
        // Subscriptions belong to the closed server, so they are cleared. A central must subscribe
        // again after the next start.
        subscribers.clear()
        // The disconnect event fires only when a central was connected, so Dart gets no false
        // disconnect after an idle stop.
        if (connectedDevice != null) {
            connectedDevice = null
            sendEvent(mapOf("type" to "centralDisconnected"))
        }
        advertising = false
    }

    // ─── FlutterPlugin lifecycle ──────────────────────────────────────────
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The application context, not an activity, is kept so it stays valid across activity
        // changes until detach.
        appContext = binding.applicationContext
        methodChannel = MethodChannel(binding.binaryMessenger, BleProvUuids.METHOD_CHANNEL)
        methodChannel?.setMethodCallHandler(this)
        eventChannel = EventChannel(binding.binaryMessenger, BleProvUuids.EVENT_CHANNEL)
        eventChannel?.setStreamHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Tear down BLE first, while appContext and the channels still exist, so the
        // centralDisconnected event can still be queued.
        stopAdvertising()
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
        eventChannel?.setStreamHandler(null)
        eventChannel = null
        appContext = null
    }

    // ─── StreamHandler ────────────────────────────────────────────────────
    override fun onListen(arguments: Any?, events: EventSink?) { eventSink = events }
    /**
     * After this runs, sendEvent still posts tasks, but they capture a null sink and deliver
     * nothing.
     */
    override fun onCancel(arguments: Any?) { eventSink = null }

    // ─── MethodChannel ────────────────────────────────────────────────────
    override fun onMethodCall(call: MethodCall, result: Result) {
        // Every branch must complete result exactly once. wifiScan may do so 500 ms later on the
        // main looper, and a successful wifiJoin hands result to WifiJoinTask.
        when (call.method) {
            "start" -> {
                // Missing arguments become empty strings. An empty localName leaves the adapter
                // name unchanged, and an empty deviceInfoJson publishes zero bytes on the status
                // characteristic.
                val localName = call.argument<String>("localName") ?: ""
                val infoJson = call.argument<String>("deviceInfoJson") ?: ""
                try {
                    startAdvertising(localName, infoJson)
                    result.success(null)
                } catch (e: Exception) {
                    Log.w("BleProvisioning", "start failed", e)
                    // Covers both the SecurityException for missing permissions and the
                    // IllegalStateException cases, using the exception message as the error text.
                    result.error("start_failed", e.message, null)
                }
            }
            "stop" -> {
                stopAdvertising()
                result.success(null)
            }
            "updateState" -> {
                val json = call.argument<String>("json") ?: ""
                // The bytes are kept even when not advertising, so a later start publishes them.
                stateBytes = json.toByteArray(Charsets.UTF_8)
                stateCharacteristic?.value = stateBytes
                // The sum of subscriber masks is a rough count for the log. Example: two devices
                // with masks 1 and 3 log subs=4.
                Log.i("BleProvisioning", "updateState: ${stateBytes.size}B subs=${subscribers.values.sum()}")
                notifySubscribers(stateCharacteristic, 0)
                result.success(null)
            }
            "updateNetworks" -> {
                val json = call.argument<String>("json") ?: ""
                networksBytes = json.toByteArray(Charsets.UTF_8)
                networksCharacteristic?.value = networksBytes
                Log.i("BleProvisioning", "updateNetworks: ${networksBytes.size}B subs=${subscribers.values.sum()}")
                // Bit 1 marks subscribers of the networks characteristic, so state-only
                // subscribers (mask 1) are skipped.
                notifySubscribers(networksCharacteristic, 1)
                result.success(null)
            }
            "isAdvertising" -> result.success(advertising)
            "wifiScan" -> {
                Log.i("BleProvisioning", "wifiScan: invoked")
                val ctx = appContext
                if (ctx == null) {
                    Log.w("BleProvisioning", "wifiScan: no appContext")
                    // A missing context or WifiManager yields an empty list, not an error, so Dart
                    // sees the same shape as "no networks found".
                    result.success(emptyList<Map<String, Any?>>())
                    return
                }
                val wm = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                if (wm == null) {
                    Log.w("BleProvisioning", "wifiScan: WifiManager unavailable")
                    result.success(emptyList<Map<String, Any?>>())
                    return
                }
                if (!wm.isWifiEnabled) {
                    // Best-effort: try to turn Wi-Fi on.
                    try { @Suppress("DEPRECATION") wm.isWifiEnabled = true } catch (_: Exception) {}
                }
                // Return the cached scan results if there are any.
                val initialResults: List<android.net.wifi.ScanResult> = try {
                    wm.scanResults
                } catch (e: Exception) {
                    Log.w("BleProvisioning", "wifiScan: initial getScanResults threw", e)
                    emptyList()
                }
                // A non-empty cache is returned at once without starting a new scan, so results
                // can be stale.
                if (initialResults.isNotEmpty()) {
                    Log.i("BleProvisioning", "wifiScan: cache hit ${initialResults.size} results")
                    result.success(toNetworkMaps(initialResults))
                    return
                }
                // Cache empty — start a scan and check again after 500 ms.
                try { wm.startScan() } catch (_: Exception) {}
                // The poll checks the cache once more after 500 ms and then always replies, even
                // if the scan has not finished.
                val timeoutTask = ScanPollTask(wm, result, this)
                mainHandler.postDelayed(timeoutTask, 500)
            }
            "wifiJoin" -> {
                // Missing arguments default to an empty SSID, no password and a visible network.
                val ssid = call.argument<String>("ssid") ?: ""
                val password = call.argument<String>("password") ?: ""
                val isHidden = call.argument<Boolean>("hidden") ?: false
                Log.i("BleProvisioning", "wifiJoin: ssid=$ssid hidden=$isHidden")
                val ctx = appContext
                // Every early exit replies with the string "unknown" instead of an error, so Dart
                // always receives a status string.
                if (ctx == null) { result.success("unknown"); return }
                // Network suggestions require API ≥ 29.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { result.success("unknown"); return }
                val wm = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                if (wm == null) { result.success("unknown"); return }
                if (!wm.isWifiEnabled) {
                    // Best-effort: try to turn Wi-Fi on, then register the suggestion regardless.
                    try { @Suppress("DEPRECATION") wm.isWifiEnabled = true } catch (_: Exception) {}
                }
                // Any exception while building or registering the suggestion maps to -1, which the
                // check below treats like any other non-zero status.
                val status = try {
                    WifiSuggestions.prepare()
                    val suggestionBuilder = WifiSuggestions.applyAppInteraction(
                        WifiSuggestions.newBuilder().setSsid(ssid),
                    )
                    if (password.isNotEmpty()) {
                        WifiSuggestions.setPassword(suggestionBuilder, password)
                    }
                    if (isHidden) {
                        WifiSuggestions.setHidden(suggestionBuilder)
                    }
                    // The same list goes to WifiSuggestions.register and then to
                    // addNetworkSuggestions. The int returned by addNetworkSuggestions becomes the
                    // status.
                    val list = listOf(suggestionBuilder.build())
                    WifiSuggestions.register(wm, list)
                    wm.addNetworkSuggestions(list)
                } catch (e: Exception) {
                    Log.w("BleProvisioning", "addNetworkSuggestions threw", e)
                    -1
                }
                Log.i("BleProvisioning", "wifiJoin: addNetworkSuggestions status=$status")
                // 0 = success; anything else is reported as "unknown".
                if (status != 0) {
                    result.success("unknown")
                    return
                }
                // Follow-up work runs on a background thread and completes the result.
                // The result is handed to the worker thread, which must complete it; this branch
                // returns without replying.
                Thread(WifiJoinTask(ctx, wm, ssid, this, result)).start()
            }
            else -> result.notImplemented()
        }
    }

    /** Runs after the delayed scan: returns the cached results, or an empty list. */
    private class ScanPollTask(
        private val wm: WifiManager,
        private val result: Result,
        private val plugin: BleProvisioningPlugin,
    ) : Runnable {
        /**
         * Runs on the main looper. It replies exactly once, with the deduplicated networks or an
         * empty list.
         */
        override fun run() {
            val cached = try {
                wm.scanResults
            } catch (e: Exception) {
                Log.w("BleProvisioning", "wifiScan: second getScanResults threw", e)
                emptyList<android.net.wifi.ScanResult>()
            }
            if (cached.isNotEmpty()) {
                Log.i("BleProvisioning", "wifiScan: post-scan cache hit ${cached.size} results")
                result.success(plugin.toNetworkMaps(cached))
                return
            }
            // Still nothing — return an empty list.
            result.success(emptyList<Map<String, Any?>>())
        }
    }

    /**
     * The sink is captured when sendEvent is called, so the event goes to the listener active at
     * that moment, not to one attached later.
     */
    private class SendEventTask : Runnable {
        private val plugin: BleProvisioningPlugin
        private val sink: EventSink?
        private val dict: Map<String, Any?>
        constructor(plugin: BleProvisioningPlugin, dict: Map<String, Any?>) {
            this.plugin = plugin
            this.sink = plugin.eventSink
            this.dict = dict
        }
        /**
         * Runs on the main thread through mainHandler. A null captured sink drops the event
         * silently.
         */
        override fun run() { sink?.success(dict) }
    }

    /**
     * Keeps one entry per SSID, the one with the strongest signal, sorts them strongest first and
     * returns at most six maps with ssid, rssi, security and band. Example: A at -70, A at -50 and
     * B at -60 give [A -50, B -60].
     */
    private fun toNetworkMaps(results: List<android.net.wifi.ScanResult>): ArrayList<Map<String, Any?>> {
        // Dedupe by SSID (keep strongest) and skip entries without a usable SSID.
        val strongest = HashMap<String, android.net.wifi.ScanResult>()
        for (r in results) {
            // On API 33 and later the SSID comes from wifiSsid with surrounding quotes trimmed.
            // Older versions use the deprecated SSID field with whitespace trimmed. The output
            // loop below repeats this so the names match the dedupe keys.
            val ssid: String = if (Build.VERSION.SDK_INT >= 33) {
                r.wifiSsid?.toString()?.trim('"') ?: ""
            } else {
                @Suppress("DEPRECATION")
                (r.SSID ?: "").trim()
            }
            // Hidden networks and the platform placeholder SSID are dropped, so they never appear
            // in the list.
            if (ssid.isEmpty()) continue
            if (ssid == "<unknown ssid>") continue
            // On equal levels the first result seen is kept, because only a strictly stronger
            // level replaces it.
            val existing = strongest[ssid]
            if (existing == null || r.level > existing.level) strongest[ssid] = r
        }
        // RSSI values are negative dBm, so b.level - a.level puts values closer to zero first.
        // Example: -50 comes before -60.
        val sorted = strongest.values.sortedWith(object : Comparator<android.net.wifi.ScanResult> {
            override fun compare(a: android.net.wifi.ScanResult, b: android.net.wifi.ScanResult): Int = b.level - a.level
        })
        // Keep at most 6 networks.
        val keep = sorted.take(6)
        // The list is built in sorted order, so Dart receives the strongest network first.
        val out = ArrayList<Map<String, Any?>>()
        for (r in keep) {
            val ssid: String = if (Build.VERSION.SDK_INT >= 33) {
                r.wifiSsid?.toString()?.trim('"') ?: ""
            } else {
                @Suppress("DEPRECATION")
                (r.SSID ?: "").trim()
            }
            val caps = r.capabilities ?: ""
            // The order of checks matters. "WPA2" contains "WPA", so it is tested first, and a
            // mixed WPA2/SAE entry is reported as "wpa3". Example: "[WPA2-PSK-CCMP][ESS]" gives
            // "wpa2".
            val security = when {
                "WPA3" in caps || "SAE" in caps -> "wpa3"
                "WPA2" in caps -> "wpa2"
                "WPA" in caps -> "wpa"
                "WEP" in caps -> "wep"
                else -> "open"
            }
            // Bands are chosen by frequency in MHz. Example: 2437 gives "2.4", 5180 gives "5",
            // 5955 gives "6", and 5920 falls between the ranges and gives "unknown".
            @Suppress("DEPRECATION")
            val band = when {
                r.frequency in 2400..2500 -> "2.4"
                r.frequency in 4900..5900 -> "5"
                r.frequency >= 5950 -> "6"
                else -> "unknown"
            }
            out.add(mapOf(
                "ssid" to ssid,
                "rssi" to r.level,
                "security" to security,
                "band" to band,
            ))
        }
        return out
    }

    /**
     * Named BleProvUuids so code inside this class can refer to BleProvUuids.X. All GATT UUIDs
     * share one base and differ only in the first group.
     */
    companion object BleProvUuids {
        @JvmField val SERVICE_UUID: UUID = UUID.fromString("7F40A001-BA8A-4F40-B5B1-19D6FD8B4D2A")
        @JvmField val STATE_UUID: UUID = UUID.fromString("7F40A002-BA8A-4F40-B5B1-19D6FD8B4D2A")
        @JvmField val COMMANDS_UUID: UUID = UUID.fromString("7F40A003-BA8A-4F40-B5B1-19D6FD8B4D2A")
        @JvmField val NETWORKS_UUID: UUID = UUID.fromString("7F40A004-BA8A-4F40-B5B1-19D6FD8B4D2A")
        @JvmField val WIFI_JOIN_UUID: UUID = UUID.fromString("7F40A005-BA8A-4F40-B5B1-19D6FD8B4D2A")
        @JvmField val WIFI_STATUS_UUID: UUID = UUID.fromString("7F40A006-BA8A-4F40-B5B1-19D6FD8B4D2A")
        /**
         * Descriptor UUID attached to the state and networks characteristics so centrals can
         * enable notifications.
         */
        @JvmField val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        /**
         * These names must match the MethodChannel and EventChannel names used on the Dart side,
         * or calls and events never reach this plugin.
         */
        const val METHOD_CHANNEL = "io.tottalk.ble_provisioning/method"
        const val EVENT_CHANNEL = "io.tottalk.ble_provisioning/events"
    }
}
