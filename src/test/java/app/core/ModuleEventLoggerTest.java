package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import E0.n_2;
import M2.D6;
import M2.P4;
import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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
    return new ModuleEventLogger(context, Runnable::run, new D6(), name);
  }

  private List<String> logs() {
    List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ModuleEventLogger")) messages.add(item.msg);
    return messages;
  }

  private String logged(n_2 event, P4 key) {
    return "event " + event + " key " + key + " version " + x2.f_2.c.a("m");
  }

  @Test
  public void constructorReadsContextAndModuleStatus() {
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
    assertEquals(80L, ModuleEventLogger.percentile(values, 90));
  }

  @Test
  public void scanIfDueLogsEventWithKeyAndVersion() {
    n_2 event = new n_2();
    P4 key = new P4();
    logger("m").scanIfDue(() -> event, key);
    assertEquals(Arrays.asList(logged(event, key)), logs());
  }

  @Test(timeout = 5000)
  public void resolveModuleVersionPrefersFinishedDetector() throws Exception {
    CountDownLatch gate = new CountDownLatch(1);
    T3.f_2.b(() -> { gate.await(); return null; }); // holds the detector back
    ModuleEventLogger logger = logger("m");
    assertEquals(x2.f_2.c.a("m"), logger.resolveModuleVersion());
    gate.countDown();
    while (!logger.detectorTask.f()) Thread.sleep(1);
    assertEquals(logger.detectorTask.d(), logger.resolveModuleVersion());
  }

  @Test
  public void throttleAndEmptyListPaths() {
    ModuleEventLogger logger = logger("m");
    n_2 event = new n_2();
    P4 key = new P4();
    P4 otherKey = new P4();
    logger.scanIfDue(() -> event, key);
    logger.scanIfDue(() -> event, key);
    logger.scanIfDue(() -> event, otherKey);
    n_2 atThirty = new n_2();
    n_2 after = new n_2();
    ShadowSystemClock.advanceBy(30, TimeUnit.SECONDS);
    logger.scanIfDue(() -> atThirty, key);
    ShadowSystemClock.advanceBy(1, TimeUnit.MILLISECONDS);
    logger.scanIfDue(() -> after, key);
    assertEquals(Arrays.asList(logged(event, key), logged(event, otherKey), logged(after, key)), logs());
    assertThrows(IndexOutOfBoundsException.class, () -> ModuleEventLogger.percentile(new ArrayList(), 50));
  }
}
