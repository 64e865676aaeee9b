// Stand-in for a library's logged event, written from its callers here.
package E0;

/** An event to log; nothing here reads a member of it. */
public final class n_2 {}
