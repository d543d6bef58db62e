/*
 * Holds one static HashMap, created when the class loads and shared by all callers.
 */
package app.glide.support;

import java.util.HashMap;

public abstract class RegistryCache {
    public static final HashMap cache = new HashMap<>();
}
