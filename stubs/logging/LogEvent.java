// Stand-in for a library's logged event, written from its callers here.
package logging;

/** An event to log; nothing here reads a member of it. */
public final class LogEvent {}
