package app.core;

import app.base.Function;

/**
 * Adds an accept test to Function; each implementation sets its own rule.
 */
public interface ItemFilter extends Function {

    /**
     * Determines whether the specified object is accepted.
     * @param obj The object to check
     * @return {@code true} if accepted, or {@code false} otherwise
     */
    boolean accepts(Object obj);
}
