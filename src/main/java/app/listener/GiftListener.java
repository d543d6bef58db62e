package app.listener;

import java.util.ArrayList;

import nl.fentetia.app.model.Product;

/**
 * The gift chooser behind the gift list (GiftAdapter): a gift is added to the cart with the chosen
 * option value ids, or, while options are still to be chosen, the options dialog is opened.
 */
public interface GiftListener {
    void addGiftToCart(Product gift, ArrayList ids);

    void showOptionDialog(Product gift, ArrayList ids);
}
