package app.player;

/**
 * The playback rates a YouTube player reports.
 */
public enum PlaybackRateEvent {
    UNKNOWN, RATE_0_25, RATE_0_5, RATE_1, RATE_1_5, RATE_2
}
