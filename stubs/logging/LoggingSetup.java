// Stand-in for a library's set-up call made when a logger is built, written from its callers here.
package logging;

public final class LoggingSetup {
  /** Nothing in this build needs setting up, so this does nothing. */
  public static void initialize() {}
}
