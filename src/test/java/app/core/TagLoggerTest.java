/*
 * Robolectric tests of TagLogger's tag building and level gate. tagFor prefixes "TRuntime.", and
 * once SDK_INT is forced to 25 it cuts the result to 23 characters, the tag length the older
 * platform allows. A message goes out only when its tag is loggable at the call's level.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TagLoggerTest {
    @Test
    public void tagForPrefixesAndCutsBelowApi26() {
        assertEquals("TRuntime.AbcdefghijklmnopQ", TagLogger.tagFor("AbcdefghijklmnopQ"));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        assertEquals("TRuntime.Abcdefghijklmn", TagLogger.tagFor("AbcdefghijklmnopQ"));
    }

    @Test
    public void logsOnlyWhenLoggableAtThatLevel() {
        String tag = TagLogger.tagFor("Cam");
        TagLogger.logDebug("Cam", "a %s", 1); // debug is below the default level
        ShadowLog.setLoggable(tag, Log.DEBUG);
        TagLogger.logDebug("Cam", "b %s", 2);
        // Error passes, because setting DEBUG also admits every higher level.
        TagLogger.logError("Cam", "c", null);
        ShadowLog.setLoggable(tag, Log.ASSERT);
        // ASSERT is above ERROR, so this message is dropped.
        TagLogger.logError("Cam", "d", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        assertEquals(2, logs.size());
        assertEquals("b 2", logs.get(0).msg);
        assertEquals("c", logs.get(1).msg);
    }
}
