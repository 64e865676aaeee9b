// Stand-in for a library's logger options, written from its callers here.
package logging;

/** Options a logger is built with; nothing here reads any. */
public final class LoggerOptions {}
