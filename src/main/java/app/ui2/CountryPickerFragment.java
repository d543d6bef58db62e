package app.ui2;

import app.picker.StartupListener;
import app.ui.adapter.SelectionListAdapter;
import app.util.AppUtils2;
import listener.CountrySelectListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.Country;

/**
 * Dialog listing the shop's countries with a search field, opened by the address forms' country
 * field: the region picker's dialog (its layout, search and saved list) with the country title and
 * rows. A tapped country goes to the form's listener and closes the dialog. The forms set their
 * listener as countrySelectionListener, the guest address form as selectionListener; either is
 * told.
 */
public class CountryPickerFragment extends RegionPickerDialogFragment implements CountrySelectListener {
    public StartupListener countrySelectionListener;
    public StartupListener selectionListener;

    /** The countries go in as the region picker's list (its arguments), where its onCreate reads them. */
    public static CountryPickerFragment newInstance(ArrayList countries) {
        CountryPickerFragment fragment = new CountryPickerFragment();
        fragment.setArguments(RegionPickerDialogFragment.newInstance(countries).getArguments());
        return fragment;
    }

    /** The region picker's views, titled for countries, with country rows (filtered by the same search). */
    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(AppUtils2.getText(R.string.select_country));
        regionAdapter = new SelectionListAdapter((ArrayList<Country>) regions, this);
        regionAdapter.setHasStableIds(true);
        regionList.setAdapter(regionAdapter);
    }

    /**
     * Hides the keyboard, hands the country to the form and closes the dialog.
     */
    @Override
    public final void onCountrySelected(Country country) {
        InputMethodManager inputManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && searchField != null) {
            inputManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
        if (countrySelectionListener != null) {
            countrySelectionListener.onCountrySelected(country);
        }
        if (selectionListener != null) {
            selectionListener.onCountrySelected(country);
        }
        dismiss();
    }
}
