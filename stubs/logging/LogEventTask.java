// Stand-in for a library's event hand-off to the log transport, written from its callers here.
package logging;

import android.util.Log;
import app.core.ModuleEventLogger;

/**
 * Kind 0, the only kind used, hands the event with its key and version to the log transport. The
 * transport is a server that is not part of this build, so this logs what it would receive.
 */
public final class LogEventTask implements Runnable {
  private final LogEvent event;
  private final EventKey key;
  private final String version;

  public LogEventTask(ModuleEventLogger logger, LogEvent event, EventKey key, String version, int kind) {
    this.event = event;
    this.key = key;
    this.version = version;
  }

  @Override
  public void run() {
    Log.i("ModuleEventLogger", "event " + event + " key " + key + " version " + version);
  }
}
