package app.picker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mikepenz.materialdrawer.Drawer;

import navdrawer.DrawerArgs;
import widget.RangeSeekBarView;

/**
 * Carries a screen to the code that calls back into it, with one value the call needs; kind tells
 * the callers' roles apart (20: the SplashFragment whose font family of size key finished loading;
 * 21: the NavigationDrawer whose drawer moves, key its DrawerArgs; 17: the price filter row whose
 * range bar changed, key its list's adapter).
 */
public final class DatePickerModel implements Drawer.OnDrawerListener, RangeSeekBarView.OnRangeChangedListener {

    public final Object target;
    public final int kind;
    public final Object key;

    public DatePickerModel(Object target, int kind, Object key) {
        this.target = target;
        this.kind = kind;
        this.key = key;
    }

    /**
     * Kind 21: an opened drawer takes the soft keyboard away from the activity it covers.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        if (kind == 21 && ((DrawerArgs) key).first instanceof Activity) {
            View focus = ((Activity) ((DrawerArgs) key).first).getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    /** Kind 17: the range bar's change goes to the row (target) that shows it. */
    @Override
    public final void onRangeChanged(RangeSeekBarView view, double min, double max, boolean fromUser) {
        if (target instanceof RangeSeekBarView.OnRangeChangedListener) {
            ((RangeSeekBarView.OnRangeChangedListener) target).onRangeChanged(view, min, max, fromUser);
        }
    }
}
