package navigation;

/**
 * The listener of the product overview's rows (CartAdapter2.listener). The overview screen that
 * receives the row clicks implements it; ClickHandler casts it to that screen.
 */
public interface ProductItemListener {
}
