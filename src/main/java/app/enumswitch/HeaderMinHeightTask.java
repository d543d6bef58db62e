/*
 * Sets a header's container view to the minimum height defined for one-line headers, intended to
 * be posted to run later. Whatever the kind value, the same dimension is applied, because the
 * default branch and case 0 do identical work.
 */
package app.enumswitch;

import android.view.View;

import nl.fentetia.R;

public final class HeaderMinHeightTask implements Runnable{

    public HeaderMinHeightTask(HeaderView holder, int kind){
        this.kind = kind;

        this.holder = holder;
    }

    @Override
    public final void run(){
        int kind = this.kind;
        HeaderView holder = this.holder;

        switch(kind){
            default: {
                View container = holder.container;
                // getDimension returns a float pixel size, and the int cast truncates it; for
                // example, 56.75 becomes 56.
                container.setMinimumHeight((int) container.getContext().getResources().getDimension(R.dimen.item_header_min_height_one_line));

                break;
            }
            case 0: {
                View container = holder.container;
                container.setMinimumHeight((int) container.getContext().getResources().getDimension(R.dimen.item_header_min_height_one_line));

                break;
            }
        }
    }

    public final int kind;
    public final HeaderView holder;
}
