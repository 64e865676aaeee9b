// Stand-in for a library's optional task body, written from its callers here.
package logging;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Nothing in this build reads the optional task's result, so it gives none. */
public final class OptionalModuleTask implements Callable<Object> {
  public OptionalModuleTask(Executor executor, int kind) {}

  @Override
  public Object call() {
    return null;
  }
}
