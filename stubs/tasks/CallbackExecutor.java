// Stand-in for a library's callback executor, written from its callers here.
package tasks;

import java.util.concurrent.Executor;

/** The executor callbacks run on. */
public interface CallbackExecutor extends Executor {}
