// Stand-in for a library's event source, written from its callers here.
package logging;

/** Builds the event to log. */
public interface EventSource {
  LogEvent build();
}
