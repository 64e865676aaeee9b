/*
 * Robolectric tests of AudioControlPlugin through the method channel of a real MainActivity's
 * Flutter engine. start sets the music stream's maximum to 15 and takes the engine's Dart executor
 * as the messenger, so call() sends a method as Dart would and returns the Reply. The tests pin
 * the mapping between the 0..15 stream and 0..100, the clamping in setVolume, and the errors for
 * bad or unknown calls. They also pin the -1 answer from a plugin whose engine was destroyed.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.tottalk.tottalk_child.MainActivity;
import java.util.Collections;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioControlPluginTest {
    private static final String CHANNEL = "io.tottalk.audio_control/method";
    private AudioManager audio;
    private BinaryMessenger dart;

    @Before public void start() {
        audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setStreamMaxVolume(15);
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    }

    private Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        dart.invokeMethod(CHANNEL, method, arguments, reply);
        return reply;
    }

    @Test public void getVolumeScalesTheMusicStreamTo100() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // 7 of 15 is 46.7 %, and the reply is 46, so the scaling drops the fraction.
        assertEquals(46, call("getVolume", null).value);
    }

    @Test public void setVolumeClampsSetsTheStreamAndReportsWhatItReadsBack() {
        Map<?, ?> reply = (Map<?, ?>) call("setVolume", Collections.singletonMap("value", 50)).value;
        // 50 % of 15 is 7.5, and the stream lands at 7, so setting also drops the fraction.
        // Reading 7 back reports 46, not the 50 requested.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(46, reply.get("realized"));
        assertEquals(false, reply.get("suppressed"));
        call("setVolume", Collections.singletonMap("value", 150));
        // 150 is clamped to 100, which maps to the stream maximum of 15.
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        call("setVolume", Collections.singletonMap("value", -5));
        // -5 is clamped to 0.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test public void badArgumentsUnknownMethodsAndADetachedPlugin() {
        // An empty map has no value key, so the argument check fails before any volume is set.
        assertEquals("BAD_ARGS: value must be an Int 0..100", call("setVolume", Collections.emptyMap()).error);
        assertEquals("notImplemented", call("mute", null).error);
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        AudioControlPlugin plugin = new AudioControlPlugin();
        engine.getPlugins().add(plugin);
        // Destroying the engine detaches the plugin; a direct getVolume afterwards answers -1
        // instead of throwing.
        engine.destroy();
        Reply reply = new Reply();
        plugin.onMethodCall(new MethodCall("getVolume", null), reply);
        assertEquals(-1, reply.value);
    }
}
