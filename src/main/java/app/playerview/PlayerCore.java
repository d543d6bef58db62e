package app.playerview;

import java.util.Collection;

import app.video.VideoListener;

/**
 * The owner of a YouTube player: its listeners and the player they are told about.
 */
public interface PlayerCore {

    Collection getListeners();

    VideoListener getInstance();
}
