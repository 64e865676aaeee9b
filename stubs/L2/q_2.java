// Stand-in for a library's module-version detector, written from its callers here.
package L2;

import app.core.ModuleEventLogger;
import java.util.concurrent.Callable;

/** Gives the logger's module version: the library version by its module name. */
public final class q_2 implements Callable<String> {
  private final ModuleEventLogger logger;

  public q_2(int kind, ModuleEventLogger logger) {
    this.logger = logger;
  }

  @Override
  public String call() {
    return x2.f_2.c.a(logger.moduleName);
  }
}
