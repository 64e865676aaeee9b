package app.plugin

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.util.Log
import io.flutter.plugin.common.MethodChannel
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

/**
 * Blocking Runnable; each return path posts its reply to result through plugin.mainHandler, so
 * run it off the main thread.
 */
class WifiJoinTask(
    private val context: Context,
    private val wifiManager: WifiManager,
    private val ssid: String,
    private val plugin: BleProvisioningPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        // Runs on the calling thread and blocks until the target network is
        // joined and probed, or a phase runs out of time. Every outcome is
        // reported back through the plugin's handler.
        //
        //   Phase A: poll the current SSID until it matches the target.
        //   Phase B: poll LinkProperties until an IPv4 address shows up.
        //   Phase C: check internet reachability over that network.
        var associated = false
        var associationNetwork: Network? = null
        val cm = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val associationDeadline = System.currentTimeMillis() + 25000L
        while (System.currentTimeMillis() < associationDeadline) {
            try {
                // WifiManager reports the SSID wrapped in quotes, and stripping them lets it match
                // the bare target. A null SSID becomes "" and polling goes on.
                val current = wifiManager.connectionInfo?.ssid?.trim('"') ?: ""
                if (current == ssid) {
                    associated = true
                    // Snapshot the network at association time so the
                    // following checks target it.
                    associationNetwork = if (cm != null) cm.activeNetwork else null
                    break
                }
            } catch (_: Exception) {}
            // Errors above are ignored. At 750 ms per pass, the 25 s budget allows about 33
            // checks.
            Thread.sleep(750L)
        }
        if (!associated) {
            Log.i("BleProvisioning", "wifiJoin: never associated within budget")
            plugin.mainHandler.post(StatusReporter(result, 0))
            return
        }

        // Phase B — wait for an IPv4 address on the associated network.
        var ipv4Ready = false
        val ipv4Deadline = System.currentTimeMillis() + 6000L
        while (System.currentTimeMillis() < ipv4Deadline) {
            try {
                // Null capabilities mean the network is no longer known, so this pass skips the
                // address check.
                if (associationNetwork != null && cm != null &&
                    cm.getNetworkCapabilities(associationNetwork) != null) {
                    val lp = cm.getLinkProperties(associationNetwork)
                    val v4 = lp?.linkAddresses?.any {
                        // IPv4 addresses are exactly 4 bytes; IPv6 is 16.
                        it.address.address.size == 4
                    } == true
                    if (v4) { ipv4Ready = true; break }
                }
            } catch (_: Exception) {}
            // About 12 checks fit in the 6 s budget.
            Thread.sleep(500L)
        }
        if (!ipv4Ready) {
            Log.i("BleProvisioning", "wifiJoin: associated but no IPv4 within budget")
            plugin.mainHandler.post(StatusReporter(result, 1))
            return
        }

        // Phase C — an HTTP GET to the health endpoint over the joined
        // network counts as online on a 2xx answer. If the request itself
        // fails, a plain TCP connect to port 443 bound to that network
        // decides instead.
        val network = associationNetwork
        // ipv4Ready implies associationNetwork was non-null, so the null branch is not reached
        // after Phase B.
        val portOnline = network != null &&
                try {
                    val connection = network.openConnection(URL("https://api.service.example/health")) as HttpURLConnection
                    connection.requestMethod = "GET"
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    try {
                        connection.connect()
                        // A non-2xx answer gives false directly. Only an exception falls through
                        // to the TCP check.
                        connection.responseCode in 200..299
                    } finally {
                        try { connection.disconnect() } catch (_: Exception) {}
                    }
                } catch (_: Exception) {
                    try {
                        Socket().use { sock ->
                            // Binding sends the socket over the joined network rather than the
                            // default one.
                            network.bindSocket(sock)
                            sock.connect(
                                InetSocketAddress("api.service.example", 443), 5000,
                            )
                        }
                        true
                    } catch (_: Exception) {
                        false
                    }
                }
        Log.i("BleProvisioning", "wifiJoin: probe online=$portOnline")
        plugin.mainHandler.post(DeferredAction(result, portOnline, 0))
    }
}
