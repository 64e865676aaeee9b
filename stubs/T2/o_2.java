// Stand-in for a library's task result, written from its callers here.
package T2;

import java.util.concurrent.Callable;

/** Runs its callable once; a callable that throws leaves the task unfinished. */
public final class o_2 implements Runnable {
  private final Callable<?> callable;
  private volatile Object result;
  private volatile boolean succeeded;

  public o_2(Callable<?> callable) {
    this.callable = callable;
  }

  @Override
  public void run() {
    try {
      result = callable.call();
      succeeded = true;
    } catch (Exception e) {
      // Not finished successfully: f() stays false.
    }
  }

  /** Whether the task has finished successfully. */
  public boolean f() {
    return succeeded;
  }

  /** The task's result. */
  public Object d() {
    return result;
  }
}
