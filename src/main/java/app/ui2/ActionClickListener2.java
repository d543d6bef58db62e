/*
 * Holds one item's id, name, code, enabled flag and params, fixed when the listener is built. On
 * click it passes them with the stored context to the owning OrderDetailsFragment's
 * requestDeliveryMethodUpdate.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import java.util.Map;

public final class ActionClickListener2
  implements View.OnClickListener
{
  public final OrderDetailsFragment owner;
  public final Context context;
  public final long itemId;
  public final String itemName;
  public final String itemCode;
  public final boolean enabled;
  public final Map params;

  public ActionClickListener2(OrderDetailsFragment owner, Context context, long itemId,
                       String itemName, String itemCode, boolean enabled, Map params)
  {
    this.owner = owner;
    this.context = context;
    this.itemId = itemId;
    this.itemName = itemName;
    this.itemCode = itemCode;
    this.enabled = enabled;
    this.params = params;
  }

  @Override // View.OnClickListener
  final public void onClick(View v)
  {
    // The clicked view is ignored, so the result depends only on the values given to the
    // constructor.
    owner.requestDeliveryMethodUpdate(context, itemId, itemName, itemCode, enabled, params);
  }
}
