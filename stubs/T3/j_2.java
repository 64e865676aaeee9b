// Stand-in for a library's callback executor, written from its callers here.
package T3;

import java.util.concurrent.Executor;

/** The executor callbacks run on. */
public interface j_2 extends Executor {}
