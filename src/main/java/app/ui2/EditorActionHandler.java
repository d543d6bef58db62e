/*
 * Handles the keyboard action key for three search fields, chosen by type: 0 is a country picker,
 * 1 a region picker and any other value the search screen. Only IME_ACTION_SEARCH is consumed. The
 * pickers just hide the soft keyboard, while the search screen runs a search with the trimmed text
 * when its field is not empty. For every other action the method returns false, so the TextView's
 * default handling goes on.
 */
package app.ui2;

import app.helper.ActivityUiHelper;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class EditorActionHandler implements TextView.OnEditorActionListener
{
    /**
     * Cast in onEditorAction to the fragment class that type selects, so a mismatched pair fails
     * with ClassCastException on the first key action.
     */
    public final Fragment fragment;
    public final int type;

    public EditorActionHandler(final int type, final Fragment obj)
    {
        this.type = type;
        fragment = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        boolean value = true;

        // The default branch sits between the cases only in source order. Java still matches 0 and
        // 1 to their own cases, so SearchFragment is used for every other type value.
        switch(type)
        {
            case 1:
                RegionPickerDialogFragment regionPickerDialogFragment = (RegionPickerDialogFragment) fragment;

                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    InputMethodManager regionPickerInputManager = (InputMethodManager) regionPickerDialogFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    regionPickerInputManager.hideSoftInputFromWindow(regionPickerDialogFragment.searchField.getWindowToken(), 0);
                }
                else
                {
                    value = false;
                }

                break;
            default:
                SearchFragment searchFragment = (SearchFragment) fragment;

                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // An empty field is still consumed: the method returns true without searching,
                    // so pressing search on an empty box does nothing.
                    if(!ActivityUiHelper.isEmpty(searchFragment.searchEditText))
                    {
                        String query = searchFragment.searchEditText.getText().toString().trim();
                        searchFragment.performSearch(query);
                    }
                }
                else
                {
                    value = false;
                }

                break;
            case 0:
                CountryPickerFragment countryPickerFragment = (CountryPickerFragment) fragment;

                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    InputMethodManager countryPickerInputManager = (InputMethodManager) countryPickerFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    countryPickerInputManager.hideSoftInputFromWindow(countryPickerFragment.searchField.getWindowToken(), 0);
                }
                else
                {
                    value = false;
                }

                break;
        }

        return value;
    }
}
