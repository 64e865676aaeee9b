/*
 * Nothing is asserted: setup() runs onCreate, which builds the engine and passes it to
 * configureFlutterEngine, and the messenger calls each handler at once, so both replies are filled
 * before they are printed.
 */
package io.tottalk.tottalk_child;

import app.plugin.Reply;
import io.flutter.plugin.common.BinaryMessenger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity under Robolectric and, playing the Dart side, asks the audio plugin
 * for the volume and the BLE plugin whether it advertises, then prints both replies. Surefire's
 * default names leave it out of the test run; `mvn -q test -Dtest=Start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Dart executor is the messenger that the plugins' channels registered their handlers
        // on.
        BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor();
        Reply volume = new Reply();
        Reply advertising = new Reply();
        // Null arguments; a channel with no handler makes the reply read notImplemented.
        dart.invokeMethod("io.tottalk.audio_control/method", "getVolume", null, volume);
        dart.invokeMethod("io.tottalk.ble_provisioning/method", "isAdvertising", null, advertising);
        // A reply that was never given prints null, because value and error both stay null.
        System.out.println("getVolume -> " + volume);
        System.out.println("isAdvertising -> " + advertising);
    }
}
