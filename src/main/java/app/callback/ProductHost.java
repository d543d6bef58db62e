package app.callback;

/**
 * The product page that hosts the product's image pager (BaseProductFragment, through
 * FavouriteHost). The pager's rows reach the page through its own type, so this type declares nothing.
 */
public interface ProductHost {
}
