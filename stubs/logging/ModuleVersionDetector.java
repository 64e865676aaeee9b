// Stand-in for a library's module-version detector, written from its callers here.
package logging;

import app.core.ModuleEventLogger;
import java.util.concurrent.Callable;

/** Gives the logger's module version: the library version by its module name. */
public final class ModuleVersionDetector implements Callable<String> {
  private final ModuleEventLogger logger;

  public ModuleVersionDetector(int kind, ModuleEventLogger logger) {
    this.logger = logger;
  }

  @Override
  public String call() {
    return LibraryVersions.INSTANCE.versionOf(logger.moduleName);
  }
}
