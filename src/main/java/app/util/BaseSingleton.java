package app.util;

/**
 * Base of a process-wide singleton (SingletonDispatcher); it declares nothing of its own.
 */
public abstract class BaseSingleton {
}
