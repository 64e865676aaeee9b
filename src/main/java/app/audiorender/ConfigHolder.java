/*
 * Immutable wrapper that fixes one Settings reference at construction for its readers.
 */
package app.audiorender;

import app.player.Settings;

/** Holds the player settings an audio renderer follows. */
public final class ConfigHolder {
    public final Settings settings;

    public ConfigHolder(Settings settings) {
        this.settings = settings;
    }
}
