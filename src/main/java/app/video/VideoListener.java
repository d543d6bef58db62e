package app.video;

/**
 * A YouTube player instance, as its listeners are handed it.
 */
public interface VideoListener {
}
