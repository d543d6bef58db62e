package app.player;

/**
 * The playback qualities a YouTube player reports.
 */
public enum PlaybackQualityEvent {
    UNKNOWN, SMALL, MEDIUM, LARGE, HD720, HD1080, HIGH_RES, DEFAULT
}
