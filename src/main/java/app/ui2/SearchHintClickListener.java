/*
 * Click listener that holds a WishlistFragment, a list, a position and a type code, and on any
 * click calls the fragment's loadWishlistProducts with that position and list.
 */
package app.ui2;

import android.view.View;

import java.util.ArrayList;

public final class SearchHintClickListener implements View.OnClickListener {
  public final int type;
  public final WishlistFragment host;
  public final ArrayList items;
  public final int position;

  /**
   * The third argument becomes the position and the fourth becomes the type, the reverse of the
   * field order.
   */
  public SearchHintClickListener(WishlistFragment host, ArrayList list, int i, int i1) {
    this.type = i1;
    this.host = host;
    this.items = list;
    this.position = i;
  }

  @Override
  public final void onClick(View view) {
    int type = this.type;
    ArrayList items = this.items;
    int position = this.position;
    WishlistFragment host = this.host;
    // Both branches make the same call, so a click does the same thing whatever the type value is.
    switch (type) {
      case 0:
          int i = WishlistFragment.DEFAULT_POSITION;
          host.loadWishlistProducts(position, items);
        break;
      default:
          int i2 = WishlistFragment.DEFAULT_POSITION;
          host.loadWishlistProducts(position, items);
        break;
    }
  }
}
