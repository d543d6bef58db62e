package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

/**
 * Brand row of a SelectionAdapter brand search list (view type 2), on the same layout as the
 * filter title rows.
 */
public final class FilterValueViewHolder extends RecyclerView.ViewHolder {
   public final SelectionAdapter adapter;
   public final LinearLayout container;
   public final TextView label;

   public FilterValueViewHolder(SelectionAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      this.container = (LinearLayout)itemView.findViewById(R.id.title_container);
      this.label = (TextView)itemView.findViewById(R.id.title);
      this.label.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
      // A click is handled with code 14 and this holder.
      itemView.setOnClickListener(new RowClickListener(14, this));
   }
}
