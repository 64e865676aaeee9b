// Stand-in for a library's set-up call made when a logger is built, written from its callers here.
package M2;

public final class N6 {
  /** Nothing in this build needs setting up, so this does nothing. */
  public static void b() {}
}
