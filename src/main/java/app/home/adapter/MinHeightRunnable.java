/*
 * Sets the header container of a HeaderViewHolder to the one-line minimum height. LineCountCheck
 * posts it to the container once the title (mode 0) or the subtitle (other modes) has laid out on
 * at most one line. Posting defers the change until after the current layout pass on the UI
 * thread.
 */
package app.home.adapter;

import android.view.View;

import nl.fentetia.R;

/**
 * Holds the holder rather than the view, so it reads headerContainer at run time.
 */
public final class MinHeightRunnable
        implements Runnable {
    public final int mode;
    public final HeaderViewHolder holder;
    public MinHeightRunnable(final HeaderViewHolder holder, int mode){
        this.mode=mode;
        this.holder=holder;
    }
    @Override
    public void run() {
        // Both branches do the same thing, so the mode changes nothing in the result.
        switch(this.mode) {
            case 0:
                View headerView=holder.headerContainer;
                // getDimension returns the resource size in pixels for this display as a float,
                // and the cast drops the fraction.
                headerView.setMinimumHeight((int) headerView.getContext().getResources().getDimension(R.dimen.item_header_min_height_one_line));
                break;
            default:
                View headerV=holder.headerContainer;
                headerV.setMinimumHeight((int) headerV.getContext().getResources().getDimension(R.dimen.item_header_min_height_one_line));
                break;
        }
    }
}
