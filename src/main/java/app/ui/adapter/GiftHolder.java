package app.ui.adapter;

import app.util.AppUtils2;

import android.view.View;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public final class GiftHolder extends ProductViewHolder2 {

    /**
     * The gift label's text and font are set once per holder, not on each bind.
     */
    public GiftHolder(ShoppingCartAdapter adapter, View itemView) {
        super(adapter, itemView);
        TextView giftView = (TextView) itemView.findViewById(R.id.gift);
        giftView.setText(AppUtils2.getText(R.string.gift));
        giftView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
    }

    @Override
    public final void bindItem(int position) {
        super.bindItem(position);
    }
}
