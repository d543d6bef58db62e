/*
 * Opens the home content block behind a ButtonRowViewHolder when its button or row is tapped,
 * handing the block to the HomeFragment that is the adapter's clickHandler.
 */
package app.home.adapter;

import android.view.View;

import app.ui2.HomeFragment;

import app.callbacks.HomeCallbacks;

import nl.fentetia.app.model.gson.startup.ContentBlock;

public final class HomeButtonClickListener implements View.OnClickListener {
    /**
     * Code 0 is set for the button and 1 for the row. Both branches run the same steps, so the
     * code does not change what happens.
     */
    public final int action;
    public final ButtonRowViewHolder holder;

    public HomeButtonClickListener(ButtonRowViewHolder viewHolder, int index) {
        this.action = index;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            // A -1 from getAdapterPosition() drops the click.
            if (this.holder.getAdapterPosition() == -1) {
                return;
            }

            ContentBlockAdapter adapter = this.holder.adapter12;
            HomeCallbacks callbacks = adapter.clickHandler;
            ((HomeFragment) callbacks).onContentBlockClick((ContentBlock) adapter.items.get(this.holder.getAdapterPosition()));
            return;

        } else {
            if (this.holder.getAdapterPosition() == -1) {
                return;
            }

            ContentBlockAdapter adapter = this.holder.adapter12;
            HomeCallbacks callbacks = adapter.clickHandler;
            ((HomeFragment) callbacks).onContentBlockClick((ContentBlock) adapter.items.get(this.holder.getAdapterPosition()));

        }
    }
}
