// Stand-in for a library's event key, written from its callers here.
package logging;

/** The key events are throttled by; each instance is its own key. */
public final class EventKey {}
