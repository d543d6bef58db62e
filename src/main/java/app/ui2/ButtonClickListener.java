/*
 * Click listener that asks the owning OrderDetailsFragment2 to load an order using three strings
 * fixed at construction. The kind 0 branch and every other kind make the same loadOrder call, so
 * kind does not change what a click does.
 */
package app.ui2;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final OrderDetailsFragment2 owner;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public ButtonClickListener(OrderDetailsFragment2 fragment, String first, String second, String third, int kindValue) {
        kind = kindValue;
        owner = fragment;
        firstValue = first;
        secondValue = second;
        thirdValue = third;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            default:
                int flag = OrderDetailsFragment2.DEFAULT_FLAG;
                // The strings reach loadOrder in constructor order: first, second, third.
                owner.loadOrder(firstValue, secondValue, thirdValue);
                return;
            case 0:
                int flagValue = OrderDetailsFragment2.DEFAULT_FLAG;
                owner.loadOrder(firstValue, secondValue, thirdValue);
        }
    }
}
