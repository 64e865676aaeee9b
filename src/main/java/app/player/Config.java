/*
 * Mutable player config: an enabled flag plus a Listeners list that callers add Listener instances
 * to. dispatch walks the list in insertion order and applies the given action to each listener.
 * Writing enabled does not dispatch on its own.
 */
package app.player;

import java.util.ArrayList;
import java.util.function.Consumer;

/** Whether the player is enabled, and who is told when that changes. */
public final class Config {
    public boolean enabled;
    public final Listeners listeners = new Listeners();

    /** Told of a change of the config. */
    public interface Listener {
        void onEnabledChanged(boolean enabled);
    }

    /** The config's listeners. */
    public static final class Listeners extends ArrayList<Listener> {
        /** Hands the action to each listener; event names what changed. */
        public void dispatch(int event, Consumer<Listener> action) {
            for (Listener listener : this) {
                action.accept(listener);
            }
        }
    }
}
