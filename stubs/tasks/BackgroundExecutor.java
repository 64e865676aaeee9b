// Stand-in for a library's shared background executor, written from its callers here.
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** One background thread that runs tasks in the order given. */
public final class BackgroundExecutor {
  private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

  public static Executor instance() {
    return EXECUTOR;
  }

  /** Runs the callable on the shared executor and gives its task. */
  public static Task submit(Callable<?> callable) {
    Task task = new Task(callable);
    EXECUTOR.execute(task);
    return task;
  }
}
