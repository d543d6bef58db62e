package app.listener;

/**
 * The host of the filter fragments (FilterActivity), which FilterTopLevelFragment and FilterBottomLevelFragment cast their activity to.
 */
public interface FilterListener {
}
