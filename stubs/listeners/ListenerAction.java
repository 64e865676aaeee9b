// Stand-in for a library's listener action, written from its callers here.
package listeners;

import app.player.Config;

import java.util.function.Consumer;

/** Tells a listener of a change; kind 5 is the new enabled value. */
public final class ListenerAction implements Consumer<Config.Listener> {
    public final int kind;
    public final boolean value;

    public ListenerAction(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void accept(Config.Listener listener) {
        if (kind == 5) {
            listener.onEnabledChanged(value);
        }
    }
}
