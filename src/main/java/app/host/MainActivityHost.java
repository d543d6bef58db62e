package app.host;

/**
 * The host of ProductsOverviewFragment (MainActivity), which the product list casts its activity to.
 */
public interface MainActivityHost {
}
