/*
 * Click handler that calls the held OrdersHistoryFragment's loadOrders with the identifier and
 * user id stored at construction; action 0 and any other action value end in that same call.
 */
package app.ui2;

import android.view.View;

public final class ActionClickListener4 implements View.OnClickListener {

    /**
     * Fixed at construction; it selects the switch branch in onClick.
     */
    public final int action;
    public final OrdersHistoryFragment f;
    public final String identifier;
    public final String userId;

    public ActionClickListener4(OrdersHistoryFragment f, String identifier, String userId, int action) {
        this.action = action;
        this.f = f;
        this.identifier = identifier;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        switch (action) {

            case 0:

                f.loadOrders(identifier, userId);

                break;

            default:

                f.loadOrders(identifier, userId);

                break;
        }
    }
}
