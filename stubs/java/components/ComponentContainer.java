// Stand-in for Firebase's component container (firebase-components; Firebase is not served here):
// the registry the Firebase libraries look their components up in. Nothing registers Firebase
// components in this app, so a lookup of one that was never put answers null.
package components;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentContainer {
    private static final ComponentContainer INSTANCE = new ComponentContainer();

    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    public static ComponentContainer getInstance() {
        return INSTANCE;
    }

    public <T> void put(Class<T> type, T component) {
        components.put(type, component);
    }

    public Object get(Class<?> type) {
        return components.get(type);
    }
}
