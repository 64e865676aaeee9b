package app.core;

import M2.D6;
import M2.E6;
import M2.H6;
import M2.N;
import M2.N6;
import M2.P4;
import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Logs module events, throttled to one per key every 30 seconds.
 */
public final class ModuleEventLogger {
  public static final N OPTIONAL_MODULES;
  
  public static RegularImmutableList sharedList;
  
  public final String appVersion;
  
  public final T3.j_2 callbackExecutor;
  
  public final T2.o_2 detectorTask;
  
  public final T2.o_2 optionalTask;
  
  public final D6 options;
  
  public final String packageName;
  
  public final HashMap pendingScans = new HashMap<Object, Object>();
  
  public final HashMap lastScanTimes = new HashMap<Object, Object>();
  
  public final int moduleStatus;
  
  public final String moduleName;
  
  static {
    Object[] modules = new Object[] { "optional-module-barcode", 
        "com.google.android.gms.vision.barcode" };
    // getClass() throws NullPointerException if an entry is null.
    modules[0].getClass();
    modules[1].getClass();
    OPTIONAL_MODULES = new N(0, modules);
  }
  
  public ModuleEventLogger(Context context, T3.j_2 executor, D6 options, String moduleName) {
    this.packageName = context.getPackageName();
    this.appVersion = T3.c_2.a(context);
    this.callbackExecutor = executor;
    this.options = options;
    N6.b();
    this.moduleName = moduleName;
    T3.f_2.a();
    L2.q_2 detectorCallable = new L2.q_2(1, this);
    this.detectorTask = T3.f_2.b(detectorCallable);
    T3.f_2.a();
    L2.r_2 optionalCallable = new L2.r_2(executor, 1);
    this.optionalTask = T3.f_2.b(optionalCallable);
    N modules = OPTIONAL_MODULES;
    // -1 when the module name is not one of OPTIONAL_MODULES.
    this.moduleStatus = modules.containsKey(moduleName) ? H2.e_2.d(context, (String)modules.get(moduleName), false) : -1;
  }
  
  /**
   * Nearest-rank index ceil(p/100 * n) - 1, floored at 0; for 10 values and p = 90 that is index
   * 8. An empty list throws.
   */
  public static long percentile(ArrayList values, double percent) {
    return ((Long)values.get(Math.max((int)Math.ceil(percent / 100.0D * values.size()) - 1, 0))).longValue();
  }
  
  public final void scanIfDue(H6 eventSource, P4 key) {
    // elapsedRealtime is monotonic, so wall-clock changes do not affect throttling.
    long now = SystemClock.elapsedRealtime();
    if (!shouldScan(key, now))
      return; 
    // The time is stored before the event is built, so a throwing source still blocks repeats for
    // 30 seconds.
    this.lastScanTimes.put(key, Long.valueOf(now));
    E0.n_2 event = eventSource.a();
    String version = resolveModuleVersion();
    T3.m_2.INSTANCE.execute(new E6(this, event, key, version, 0));
  }
  
  public final String resolveModuleVersion() {
    T2.o_2 task = this.detectorTask;
    return task.f() ? (String)task.d() : x2.f_2.c.a(this.moduleName);
  }
  
  // at most one event per key every 30 seconds
  public final boolean shouldScan(P4 key, long now) {
    HashMap times = this.lastScanTimes;
    return (times.get(key) == null || now - ((Long)times.get(key)).longValue() > TimeUnit.SECONDS.toMillis(30L));
  }
}
