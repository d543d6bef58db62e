package app.click;

/**
 * Carries a screen to the code that calls back into it; kind tells the callers' roles apart
 * (11: the FilterActivity whose filter list a ProductFilterTask rebuilds; 14: the SplashFragment that
 * the password dialog reports a granted access to). target is the screen.
 */
public final class ProductFilterHolder {

    public final int kind;
    public final Object target;

    public ProductFilterHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
