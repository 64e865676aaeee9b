// Stand-in for a library's shared background executor, written from its callers here.
package T3;

import T2.o_2;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** One background thread that runs tasks in the order given. */
public final class f_2 {
  private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

  public static Executor a() {
    return EXECUTOR;
  }

  /** Runs the callable on the shared executor and gives its task. */
  public static o_2 b(Callable<?> callable) {
    o_2 task = new o_2(callable);
    EXECUTOR.execute(task);
    return task;
  }
}
