package app.callback;

/**
 * Implemented by FilterTopLevelFragment, the filter screen's top level.
 */
public interface FilterTopLevelHost {
}
