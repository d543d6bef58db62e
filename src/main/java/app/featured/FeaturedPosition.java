package app.featured;

/**
 * Where a featured product group shows on the home page: below home block 1, 2 or 3.
 */
public enum FeaturedPosition {
    BELOW_HOME1,
    BELOW_HOME2,
    BELOW_HOME3
}
