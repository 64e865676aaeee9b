/*
 * Flutter host activity. configureFlutterEngine registers the audio and BLE provisioning plugins
 * after the superclass has set up the engine, and onCreate applies the kiosk policies once the
 * activity exists. Tests drive both through Robolectric's buildActivity.
 */
package io.tottalk.tottalk_child;

import android.os.Bundle;

import app.core.KioskPolicies;
import app.plugin.AudioControlPlugin;
import app.plugin.BleProvisioningPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/** The app's start and persistent home: hosts the plugins and applies the kiosk policies. */
public class MainActivity extends FlutterActivity{
    @Override public void configureFlutterEngine(FlutterEngine flutterEngine){
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new AudioControlPlugin());
        flutterEngine.getPlugins().add(new BleProvisioningPlugin());
    }

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        KioskPolicies.applyKioskPolicies(this);
    }
}
