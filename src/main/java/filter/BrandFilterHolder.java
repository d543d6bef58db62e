package filter;

/**
 * Carries a screen to the code that calls back into it; kind tells the callers' roles apart
 * (3: the FilterActivity whose brand filters a SearchFilterTask builds; 0: the SplashFragment that the
 * country chooser reports to). target is the screen.
 */
public final class BrandFilterHolder {

    public final int kind;
    public final Object target;

    public BrandFilterHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
