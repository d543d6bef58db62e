/*
 * Tests a holder, an item and a position together and returns whether they match.
 */
package app.listener;

import ja.e_2;
import ja.i_2;

public interface ItemPredicate {
    boolean matches(e_2 holder, i_2 item, int position);
}
