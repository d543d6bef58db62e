/*
 * Turns a click into one action chosen by the int given at construction: a callback on
 * binder.labelInfo, binder.shareData's execute, or opening the default page of the HomeFragment
 * held in binder.envelopeData. The binder's fields are read only when the click happens, so only
 * the field the chosen action uses needs to be set by then.
 */
package app.enumswitch;

import android.view.View;

import app.ui2.HomeFragment;

public final class NavClickListener implements View.OnClickListener {

    public final int action;
    public final ToolbarBinder binder;

    public NavClickListener(ToolbarBinder binder, int action){
        this.action = action;
        this.binder = binder;
    }

    @Override
    public final void onClick(View view){
        // onBackClick for 1, 2, 5 to 7, 10, 12, 14, 15 and 24; onSearchClick for 3, 4, 8, 11, 16,
        // 18, 21, 25 and 26; onMenuClick for 9, 17, 19 and 22; onCartClick for 0 only.
        switch (action) {
            case 0:
                binder.labelInfo.onCartClick();
                break;
            case 1:
                binder.labelInfo.onBackClick();
                break;
            case 2:
                binder.labelInfo.onBackClick();
                break;
            case 3:
                binder.labelInfo.onSearchClick();
                break;
            case 4:
                binder.labelInfo.onSearchClick();
                break;
            case 5:
                binder.labelInfo.onBackClick();
                break;
            case 6:
                binder.labelInfo.onBackClick();
                break;
            case 7:
                binder.labelInfo.onBackClick();
                break;
            case 8:
                binder.labelInfo.onSearchClick();
                break;
            case 9:
                binder.labelInfo.onMenuClick();
                break;
            case 10:
                binder.labelInfo.onBackClick();
                break;
            case 11:
                binder.labelInfo.onSearchClick();
                break;
            case 12:
                binder.labelInfo.onBackClick();
                break;
            case 13:
                // The only action here that runs shareData, the same call FilterLongClickListener
                // makes on a long press.
                binder.shareData.execute();
                break;
            case 14:
                binder.labelInfo.onBackClick();
                break;
            case 15:
                binder.labelInfo.onBackClick();
                break;
            case 16:
                binder.labelInfo.onSearchClick();
                break;
            case 17:
                binder.labelInfo.onMenuClick();
                break;
            case 18:
                binder.labelInfo.onSearchClick();
                break;
            case 19:
                binder.labelInfo.onMenuClick();
                break;
            // Actions 20, 23, 27 and 28 need envelopeData to be a HomeFragment; any other object
            // throws ClassCastException, and null throws NullPointerException.
            case 20:
                ((HomeFragment) binder.envelopeData).openDefaultPage();
                break;
            case 21:
                binder.labelInfo.onSearchClick();
                break;
            case 22:
                binder.labelInfo.onMenuClick();
                break;
            case 23:
                ((HomeFragment) binder.envelopeData).openDefaultPage();
                break;
            case 24:
                binder.labelInfo.onBackClick();
                break;
            case 25:
                binder.labelInfo.onSearchClick();
                break;
            case 26:
                binder.labelInfo.onSearchClick();
                break;
            case 27:
                ((HomeFragment) binder.envelopeData).openDefaultPage();
                break;
            case 28:
                ((HomeFragment) binder.envelopeData).openDefaultPage();
                break;
            // Unlisted actions, whether negative or above 28, call onSearchClick, while
            // ActionClickListener sends them to onFavouritesClick.
            default:
                binder.labelInfo.onSearchClick();
                break;
        }
    }
}
