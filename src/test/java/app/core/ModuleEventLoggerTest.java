/*
 * Robolectric tests of ModuleEventLogger built with a same-thread executor and default
 * LoggerOptions. logs() collects the messages under the ModuleEventLogger tag, and logged() builds
 * the expected text from event, key and module m's library version. The tests cover what the
 * constructor reads from the context, the percentile rank rule, and the fallback version while the
 * background detector is held. They also cover the per-key throttle on scanIfDue.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import logging.EventKey;
import logging.LogEvent;
import logging.LoggerOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ModuleEventLoggerTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private ModuleEventLogger logger(String name) {
    // Runnable::run executes submitted work on the calling thread, so the assertions need no
    // waiting.
    return new ModuleEventLogger(context, Runnable::run, new LoggerOptions(), name);
  }

  private List<String> logs() {
    List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ModuleEventLogger")) messages.add(item.msg);
    return messages;
  }

  private String logged(LogEvent event, EventKey key) {
    return "event " + event + " key " + key + " version " + logging.LibraryVersions.INSTANCE.versionOf("m");
  }

  @Test
  public void constructorReadsContextAndModuleStatus() {
    // Sets the versionName the package manager reports, which the constructor copies into
    // appVersion.
    shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.5";
    ModuleEventLogger other = logger("other");
    assertEquals(context.getPackageName(), other.packageName);
    assertEquals("2.5", other.appVersion);
    assertEquals(-1, other.moduleStatus);
    assertEquals(0, logger("optional-module-barcode").moduleStatus); // a device without the module
  }

  @Test
  public void percentileTakesNearestRank() {
    ArrayList<Long> values = new ArrayList<>();
    for (long i = 0; i < 10; i++) values.add(i * 10);
    // With ten values 0..90, the nearest rank for 90 is ceil(0.9 × 10) = 9, and the ninth value is
    // 80.
    assertEquals(80L, ModuleEventLogger.percentile(values, 90));
  }

  @Test
  public void scanIfDueLogsEventWithKeyAndVersion() {
    LogEvent event = new LogEvent();
    EventKey key = new EventKey();
    logger("m").scanIfDue(() -> event, key);
    assertEquals(Arrays.asList(logged(event, key)), logs());
  }

  @Test(timeout = 5000)
  public void resolveModuleVersionPrefersFinishedDetector() throws Exception {
    CountDownLatch gate = new CountDownLatch(1);
    tasks.BackgroundExecutor.submit(() -> { gate.await(); return null; }); // holds the detector back
    ModuleEventLogger logger = logger("m");
    // While the gate holds the detector back, resolveModuleVersion falls back to the library
    // version.
    assertEquals(logging.LibraryVersions.INSTANCE.versionOf("m"), logger.resolveModuleVersion());
    gate.countDown();
    while (!logger.detectorTask.isSuccessful()) Thread.sleep(1);
    // Once the detector has succeeded, its result replaces the library version.
    assertEquals(logger.detectorTask.getResult(), logger.resolveModuleVersion());
  }

  @Test
  public void throttleAndEmptyListPaths() {
    ModuleEventLogger logger = logger("m");
    LogEvent event = new LogEvent();
    EventKey key = new EventKey();
    EventKey otherKey = new EventKey();
    logger.scanIfDue(() -> event, key);
    // A second call with the same key inside the window logs nothing.
    logger.scanIfDue(() -> event, key);
    // A different key has its own window, so this call logs.
    logger.scanIfDue(() -> event, otherKey);
    LogEvent atThirty = new LogEvent();
    LogEvent after = new LogEvent();
    ShadowSystemClock.advanceBy(30, TimeUnit.SECONDS);
    // Exactly 30 seconds after the first log the key is still throttled, so the window ends only
    // strictly after 30 s.
    logger.scanIfDue(() -> atThirty, key);
    ShadowSystemClock.advanceBy(1, TimeUnit.MILLISECONDS);
    // One millisecond past 30 s the key logs again, with this supplier's event.
    logger.scanIfDue(() -> after, key);
    assertEquals(Arrays.asList(logged(event, key), logged(event, otherKey), logged(after, key)), logs());
    // An empty list has no rank to return, so percentile throws rather than returning a default.
    assertThrows(IndexOutOfBoundsException.class, () -> ModuleEventLogger.percentile(new ArrayList(), 50));
  }
}
