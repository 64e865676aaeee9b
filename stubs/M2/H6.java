// Stand-in for a library's event source, written from its callers here.
package M2;

/** Builds the event to log. */
public interface H6 {
  E0.n_2 a();
}
