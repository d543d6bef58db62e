/*
 * Holds one payment-method row: its title, icon and checked marker, plus a nested vertical list of
 * options fed by its own CheckoutAdapter. The constructor wires the nested list and registers this
 * holder as the option adapter's callback. Taps on the row container go to a RowClickListener
 * built with case 19 and this holder.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
   public static final int DEFAULT_VIEW_TYPE = 0;
   public final MethodAdapter adapter;
   public final ImageButton checkedIcon;
   public final TextView titleLabel;
   public final ImageView icon;
   public final RecyclerView optionsList;
   public final CheckoutAdapter optionAdapter;

   public PaymentMethodViewHolder(MethodAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      LinearLayout container = (LinearLayout)itemView.findViewById(R.id.payment_method_container);
      this.checkedIcon = (ImageButton)itemView.findViewById(R.id.checked_icon);
      this.titleLabel = (TextView)itemView.findViewById(R.id.title);
      this.icon = (ImageView)itemView.findViewById(R.id.icon);
      this.optionsList = (RecyclerView)itemView.findViewById(R.id.rv_options);
      this.titleLabel.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
      // Stable IDs, together with removing the item animator below, let the nested option rows
      // update in place without change animations.
      this.optionAdapter = new CheckoutAdapter(2);
      this.optionAdapter.setHasStableIds(true);
      this.optionsList.setAdapter(this.optionAdapter);
      this.optionsList.setItemAnimator(null);
      // Orientation 1 is vertical, and false means the order is not reversed.
      this.optionsList.setLayoutManager(new LinearLayoutManager(this.optionsList.getContext(), 1, false));
      // The option rows reach their payment method through this holder.
      this.optionAdapter.callback = this;
      container.setOnClickListener(new RowClickListener(19, this));
   }
}
