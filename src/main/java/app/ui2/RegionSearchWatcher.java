package app.ui2;

import android.content.Context;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;

/**
 * The search field of the region picker (RegionPickerDialogFragment): once the dialog is shown it
 * takes the focus with the keyboard open (run), and each change of its text filters the region
 * list by that text.
 */
public final class RegionSearchWatcher extends AfterTextWatcher implements Runnable {

    public final RegionPickerDialogFragment fragment;

    public RegionSearchWatcher(RegionPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.searchField.requestFocus()) {
            InputMethodManager inputManager = (InputMethodManager) fragment.searchField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(fragment.searchField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public final void afterTextChanged(Editable text) {
        fragment.regionAdapter.filter(text.toString());
    }
}
