/*
 * A clickable title row for a SelectionAdapter list. It finds the row's container and title, sets
 * the title to a semi-bold font, and sends taps on the whole row to a RowClickListener built with
 * case 13 and this holder.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public final class TitleRowViewHolder extends RecyclerView.ViewHolder {
   public static final int DEFAULT_VIEW_TYPE = 0;
   public final SelectionAdapter adapter;
   public final LinearLayout container;
   public final TextView titleLabel;

   public TitleRowViewHolder(SelectionAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      this.container = (LinearLayout)itemView.findViewById(R.id.title_container);
      this.titleLabel = (TextView)itemView.findViewById(R.id.title);
      this.titleLabel.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
      itemView.setOnClickListener(new RowClickListener(13, this));
   }
}
