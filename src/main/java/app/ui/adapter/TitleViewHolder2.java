/*
 * Holds one title row for a SelectionAdapter list: it finds the title container and label, sets a
 * semi-bold face, and sends clicks on the whole row to an ItemClickListener built with this
 * holder.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public final class TitleViewHolder2 extends RecyclerView.ViewHolder {

    public static final int ZERO_VIEW_TYPE = 0;
    public final SelectionAdapter adapter;
    public final LinearLayout titleContainer;
    public final TextView titleView;

    public TitleViewHolder2(SelectionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        titleContainer = itemView.findViewById(R.id.title_container);
        titleView = itemView.findViewById(R.id.title);

        titleView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        itemView.setOnClickListener(new ItemClickListener(this, 8));
    }
    
}
