package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The click of a home content row (ContentBlockViewHolder: action 21, Header1ViewHolder: action 22),
 * handled as ItemClickListener handles that action.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final ItemClickListener listener;

    public ViewClickListener(RecyclerView.ViewHolder holder, int action) {
        this.listener = new ItemClickListener(holder, action);
    }

    @Override
    public final void onClick(View view) {
        listener.onClick(view);
    }
}
