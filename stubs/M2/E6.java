// Stand-in for a library's event hand-off to the log transport, written from its callers here.
package M2;

import android.util.Log;
import app.core.ModuleEventLogger;

/**
 * Kind 0, the only kind used, hands the event with its key and version to the log transport. The
 * transport is a server that is not part of this build, so this logs what it would receive.
 */
public final class E6 implements Runnable {
  private final E0.n_2 event;
  private final P4 key;
  private final String version;

  public E6(ModuleEventLogger logger, E0.n_2 event, P4 key, String version, int kind) {
    this.event = event;
    this.key = key;
    this.version = version;
  }

  @Override
  public void run() {
    Log.i("ModuleEventLogger", "event " + event + " key " + key + " version " + version);
  }
}
