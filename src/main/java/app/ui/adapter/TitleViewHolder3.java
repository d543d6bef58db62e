/*
 * A selectable title row in a SelectionAdapter list. It sets a semi-bold title font and routes
 * taps on the whole item view to a RowClickListener built with case 12 and this holder.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public final class TitleViewHolder3 extends RecyclerView.ViewHolder {
   public static final int DEFAULT_VIEW_TYPE = 0;
   public final SelectionAdapter adapter;
   public final LinearLayout container;
   public final TextView titleLabel;

   public TitleViewHolder3(SelectionAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      this.container = (LinearLayout)itemView.findViewById(R.id.title_container);
      this.titleLabel = (TextView)itemView.findViewById(R.id.title);
      this.titleLabel.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
      itemView.setOnClickListener(new RowClickListener(12, this));
   }
}
