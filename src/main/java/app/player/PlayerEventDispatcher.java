package app.player;

import app.playerview.PlayerCore;

/**
 * Hands the YouTube player's events to the listeners of its owner.
 */
public final class PlayerEventDispatcher {
    public final PlayerCore core;

    public PlayerEventDispatcher(PlayerCore core) {
        this.core = core;
    }
}
