package navigation;

/**
 * The host that the order details screen opens product pages and other screens through. MainActivity implements it;
 * ClickHandler casts it to MainActivity to navigate.
 */
public interface OrderProductsNavigator {
}
