package app.ui2;

import android.view.View;

public final class ChipClickListener implements View.OnClickListener {

    public final int kind;
    public final String key, value;
    public final RecentlyPurchasedFragment fragment;

    public ChipClickListener(RecentlyPurchasedFragment fragment, String key, String value, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // Both kinds call loadPurchases with the same customer id and identifier, so kind does not change the
        // behaviour.
        switch (kind) {

            case 0:
                fragment.loadPurchases(key, value);
                return;

            default:
                fragment.loadPurchases(key, value);
        }
    }
}
