package app.player;

/**
 * The states a YouTube player reports.
 */
public enum PlayerStateEvent {
    UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED
}
