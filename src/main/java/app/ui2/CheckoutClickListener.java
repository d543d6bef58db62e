/*
 * Handles clicks on the address editing screen, with the action code fixed at construction picking
 * the response: 0 opens a country picker, 1 opens a region picker, and any other value goes back.
 */
package app.ui2;

import android.view.View;

import app.config.AppConfig;
import app.util.AppUtils2;
import app.util2.AppDataStore;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;

public final class CheckoutClickListener implements View.OnClickListener {
	public final int action;
	public final EditAddressFragment fragment;

	public CheckoutClickListener(EditAddressFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
				final CountryPickerFragment countryChooser = CountryPickerFragment.newInstance(AppDataStore.getStartupCountries());
				// The picker's selection is routed back to the edit fragment through
				// AddressSelectionListener.
				countryChooser.countrySelectionListener = new AddressSelectionListener(fragment);
				final androidx.fragment.app.FragmentManager fragmentManager = fragment.getChildFragmentManager();
				final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
				// The picker is added as a child of the edit fragment and tagged with its class
				// name. commitAllowingStateLoss does not throw if state was already saved, but the
				// transaction may then be lost on restore.
				transaction.add(countryChooser, CountryPickerFragment.class.getSimpleName());
				transaction.commitAllowingStateLoss();
				break;
			}
			case 1: {
				// The region picker opens only on Shopify, and only when the country text in the
				// form matches a country with regions; otherwise the click does nothing.
				Country selectedCountry = AppUtils2.findCountryWithRegions(fragment.country.getText().toString().trim());
				if (AppConfig.getShopType() == PlatformType.SHOPIFY && selectedCountry != null) {
					final RegionPickerDialogFragment countryChooser = RegionPickerDialogFragment.newInstance(selectedCountry.getRegions());
					countryChooser.regionSelectionListener = new AddressSelectionListener(fragment);
					final androidx.fragment.app.FragmentManager fragmentManager = fragment.getChildFragmentManager();
					final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.add(countryChooser, RegionPickerDialogFragment.class.getSimpleName());
					transaction.commitAllowingStateLoss();
				}
				break;
			}
			default: {
				// fragment.listener must be a MainActivity, or the cast throws.
				MainActivity activity = (MainActivity) fragment.listener;
				activity.onBackPressed();
				break;
			}
		}
	}
}
