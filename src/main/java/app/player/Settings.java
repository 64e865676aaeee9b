/*
 * Immutable wrapper that fixes one Config reference at construction.
 */
package app.player;

/** The player's settings. */
public final class Settings {
    public final Config config;

    public Settings(Config config) {
        this.config = config;
    }
}
