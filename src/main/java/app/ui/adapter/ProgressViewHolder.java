/*
 * A holder for a loading row whose only work is to make the progress indicator in its layout
 * visible. The three constructors do the same thing, and none of them reads the variant or source
 * argument.
 */
package app.ui.adapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import nl.fentetia.R;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {
   public ProgressViewHolder(View itemView, int variant) {
      super(itemView);
      ((CircularProgressIndicator)itemView.findViewById(R.id.progress_bar)).setVisibility(0);
   }

   public ProgressViewHolder(View itemView, Object source) {
      super(itemView);
      ((CircularProgressIndicator)itemView.findViewById(R.id.progress_bar)).setVisibility(0);
   }

   public ProgressViewHolder(View itemView) {
      super(itemView);
      ((CircularProgressIndicator)itemView.findViewById(R.id.progress_bar)).setVisibility(0);
   }
}
