/*
 * Holds one eagerly created instance of this BaseSingleton subclass, built once during class
 * initialization.
 */
package dispatch;

import app.util.BaseSingleton;

public final class SingletonDispatcher extends BaseSingleton {
    public static final SingletonDispatcher instance;

    static {
        SingletonDispatcher singletonDispatcher = new SingletonDispatcher();
        instance = singletonDispatcher;
    }
}
