package app.listeners;

import app.player.PlayerErrorEvent;
import app.player.PlayerStateEvent;
import app.video.VideoListener;

/**
 * Told of a YouTube player's video id, state changes and errors.
 */
public interface PlayerListener {

    void onVideoId(VideoListener player, String videoId);

    void onStateChange(VideoListener player, PlayerStateEvent state);

    void onError(VideoListener player, PlayerErrorEvent error);
}
