package listener;

/**
 * Implemented by ProductsOverviewFragment; the product list adapters hand their row actions to it.
 */
public interface OverviewBackPressListener extends navigation.ProductItemListener {
}
