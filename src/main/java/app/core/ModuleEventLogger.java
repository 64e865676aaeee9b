/*
 * Logs module events for a named module, at most one per key in each time window. The constructor
 * captures the package and version names, submits two background tasks (a module-version detector
 * and an optional-module task) and looks up the installed version when the module name is a key of
 * OPTIONAL_MODULES. scanIfDue checks and updates the per-key time in lastScanTimes, builds the
 * event, and hands a LogEventTask carrying the resolved module version to DirectExecutor.INSTANCE.
 * The two HashMaps are unsynchronized, so concurrent callers would share them without locking.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;
import collect.ImmutableMap;
import logging.AppInfo;
import logging.EventKey;
import logging.EventSource;
import logging.LibraryVersions;
import logging.LogEvent;
import logging.LogEventTask;
import logging.LoggerOptions;
import logging.LoggingSetup;
import logging.ModuleVersionDetector;
import logging.OptionalModuleTask;
import logging.OptionalModules;
import tasks.BackgroundExecutor;
import tasks.CallbackExecutor;
import tasks.DirectExecutor;
import tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class ModuleEventLogger {
  public static final ImmutableMap OPTIONAL_MODULES;
  
  public static RegularImmutableList sharedList;
  
  public final String appVersion;
  
  public final CallbackExecutor callbackExecutor;
  
  public final Task detectorTask;
  
  public final Task optionalTask;
  
  public final LoggerOptions options;
  
  public final String packageName;
  
  public final HashMap pendingScans = new HashMap<Object, Object>();
  
  public final HashMap lastScanTimes = new HashMap<Object, Object>();
  
  public final int moduleStatus;
  
  public final String moduleName;
  
  static {
    Object[] modules = new Object[] { "optional-module-barcode", 
        "com.google.android.gms.vision.barcode" };
    // The getClass calls throw NullPointerException right away if either entry is null.
    modules[0].getClass();
    modules[1].getClass();
    OPTIONAL_MODULES = new ImmutableMap(0, modules);
  }
  
  public ModuleEventLogger(Context context, CallbackExecutor executor, LoggerOptions options, String moduleName) {
    this.packageName = context.getPackageName();
    this.appVersion = AppInfo.versionName(context);
    this.callbackExecutor = executor;
    this.options = options;
    LoggingSetup.initialize();
    this.moduleName = moduleName;
    BackgroundExecutor.instance();
    ModuleVersionDetector detectorCallable = new ModuleVersionDetector(1, this);
    this.detectorTask = BackgroundExecutor.submit(detectorCallable);
    BackgroundExecutor.instance();
    OptionalModuleTask optionalCallable = new OptionalModuleTask(executor, 1);
    this.optionalTask = BackgroundExecutor.submit(optionalCallable);
    ImmutableMap modules = OPTIONAL_MODULES;
    // moduleStatus is -1 when moduleName is not a key; otherwise it holds what installedVersion
    // returns for the mapped name.
    this.moduleStatus = modules.containsKey(moduleName) ? OptionalModules.installedVersion(context, (String)modules.get(moduleName), false) : -1;
  }
  
  public static long percentile(ArrayList values, double percent) {
    // Nearest-rank lookup on a list that is assumed to be sorted, since it does no sorting itself:
    // index = ceil(percent/100 × size) − 1, clamped at 0. For example, 10 values at 95 give
    // ceil(9.5)−1 = 9, the last value, and 0 percent gives −1, clamped to 0. An empty list throws
    // IndexOutOfBoundsException.
    return ((Long)values.get(Math.max((int)Math.ceil(percent / 100.0D * values.size()) - 1, 0))).longValue();
  }
  
  public final void scanIfDue(EventSource eventSource, EventKey key) {
    long now = SystemClock.elapsedRealtime();
    if (!shouldScan(key, now))
      return; 
    // The time is recorded before the event is built and logged, so a second call inside the
    // window is skipped even if this one fails later.
    this.lastScanTimes.put(key, Long.valueOf(now));
    LogEvent event = eventSource.build();
    String version = resolveModuleVersion();
    DirectExecutor.INSTANCE.execute(new LogEventTask(this, event, key, version, 0));
  }
  
  public final String resolveModuleVersion() {
    Task task = this.detectorTask;
    // This does not wait for the detector: a task that is still running or has failed falls back
    // to the LibraryVersions lookup for moduleName.
    return task.isSuccessful() ? (String)task.getResult() : LibraryVersions.INSTANCE.versionOf(this.moduleName);
  }
  
  // at most one event per key every 30 seconds
  public final boolean shouldScan(EventKey key, long now) {
    HashMap times = this.lastScanTimes;
    // The elapsed time must be strictly greater than 30000 ms: with a last time of 1000, a call at
    // 31000 is refused and a call at 31001 is allowed. elapsedRealtime is unaffected by wall-clock
    // changes.
    return (times.get(key) == null || now - ((Long)times.get(key)).longValue() > TimeUnit.SECONDS.toMillis(30L));
  }
}
