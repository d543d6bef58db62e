package app.ui2;

import app.font.FontLoader;
import app.font.FontWeight;
import app.picker.StartupListener;
import app.recycler.RecyclerUtils;
import app.ui.adapter.SelectionListAdapter;
import app.util.AppUtils2;
import listener.CountrySelectListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.Country;

/**
 * Dialog listing the shop's countries with a search field, opened by the address forms' country
 * field. A tapped country goes to the form's listener and closes the dialog. The forms set their
 * listener as countrySelectionListener, the guest address form as selectionListener; either is
 * told.
 */
public class CountryPickerFragment extends DialogFragment implements CountrySelectListener {
    public EditText searchField;
    public SelectionListAdapter countryAdapter;
    public ArrayList<Country> countries;
    public RecyclerView countryList;
    public TextView titleText;
    public StartupListener countrySelectionListener;
    public StartupListener selectionListener;

    /**
     * Countries are stored under "itemsList"; onCreate reads them there when there is no saved
     * state.
     */
    public static CountryPickerFragment newInstance(ArrayList countries) {
        CountryPickerFragment fragment = new CountryPickerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("itemsList", countries);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            countries = savedInstanceState.getParcelableArrayList("items");
        } else if (getArguments() != null) {
            countries = getArguments().getParcelableArrayList("itemsList");
        } else {
            throw new IllegalArgumentException("getArguments() == null");
        }
        if (countries == null) {
            countries = new ArrayList<>();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_country_picker, container, false);

        titleText = (TextView) view.findViewById(R.id.title);
        searchField = (EditText) view.findViewById(R.id.search_edittext);
        countryList = (RecyclerView) view.findViewById(R.id.country_picker_recycler_view);

        titleText.setText(AppUtils2.getText(R.string.select_country));
        searchField.setHint(AppUtils2.getText(R.string.search_hint));
        titleText.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        searchField.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        countryAdapter = new SelectionListAdapter(countries, this);
        countryAdapter.setHasStableIds(true);
        countryList.setAdapter(countryAdapter);
        countryList.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, countryList);

        // Each change of the search text filters the list by country name.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                countryAdapter.filter(text.toString());
            }
        });
        searchField.setOnEditorActionListener(new EditorActionHandler(0, this));
        return view;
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

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("items", countries);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }
}
