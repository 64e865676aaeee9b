// Stand-in for a library's task result, written from its callers here.
package tasks;

import java.util.concurrent.Callable;

/** Runs its callable once; a callable that throws leaves the task unfinished. */
public final class Task implements Runnable {
  private final Callable<?> callable;
  private volatile Object result;
  private volatile boolean succeeded;

  public Task(Callable<?> callable) {
    this.callable = callable;
  }

  @Override
  public void run() {
    try {
      result = callable.call();
      succeeded = true;
    } catch (Exception e) {
      // Not finished successfully: isSuccessful() stays false.
    }
  }

  /** Whether the task has finished successfully. */
  public boolean isSuccessful() {
    return succeeded;
  }

  /** The task's result. */
  public Object getResult() {
    return result;
  }
}
