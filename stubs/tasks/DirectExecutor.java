// Stand-in for a library's direct executor, written from its callers here.
package tasks;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public enum DirectExecutor implements Executor {
  INSTANCE;

  @Override
  public void execute(Runnable task) {
    task.run();
  }
}
