/*
 * Forwards a click to onBackClick, onSearchClick or onMenuClick on binder.labelInfo, chosen by the
 * action stored at construction and read from binder only when the click happens.
 */
package app.enumswitch;

import android.view.View;

/**
 * Only actions 0 to 5 have their own case. Any other value, including a negative one, calls
 * onBackClick, the same as 0 and 3.
 */
public final class SimpleClickListener implements View.OnClickListener {

    public final int action;
    public final ToolbarBinder binder;

    public SimpleClickListener(ToolbarBinder binder, int action){
        this.action = action;
        this.binder = binder;
    }

    @Override
    public final void onClick(View view){
        // Pairs share a handler: 1 and 5 call onSearchClick, and 2 and 4 call onMenuClick. No
        // action reaches onCartClick or onFavouritesClick here.
        switch (action) {
            case 0:
                binder.labelInfo.onBackClick();
                break;
            case 1:
                binder.labelInfo.onSearchClick();
                break;
            case 2:
                binder.labelInfo.onMenuClick();
                break;
            case 3:
                binder.labelInfo.onBackClick();
                break;
            case 4:
                binder.labelInfo.onMenuClick();
                break;
            case 5:
                binder.labelInfo.onSearchClick();
                break;
            default:
                binder.labelInfo.onBackClick();
                break;
        }
    }
}
