/*
 * Click listener for AddGuestAddressFragment whose action code picks one of three behaviours. Code
 * 0 opens a country picker over the startup countries, code 1 opens a region picker for the
 * entered country, and any other code sends a back press to the fragment's MainActivity listener.
 * Both pickers are added as child fragments with a StartupSelectionListener that points back at
 * the same fragment, which receives the choice.
 */
package app.ui2;

import app.config.AppConfig;
import app.util.AppUtils2;
import app.util2.AppDataStore;

import android.view.View;

import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;

public final class LoginActionClickListener implements View.OnClickListener {
    public final int action;
    public final AddGuestAddressFragment fragment;

    public LoginActionClickListener(AddGuestAddressFragment addGuestAddressFragment, int i) {
        this.action = i;
        this.fragment = addGuestAddressFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        AddGuestAddressFragment addGuestAddressFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = AddGuestAddressFragment.DEFAULT_VALUE;
                addGuestAddressFragment.getClass();
                // The picker is built from AppDataStore's startup countries, and its
                // selectionListener is set before the transaction commits, so the listener is in
                // place before the picker can report a choice.
                CountryPickerFragment countryPickerFragment = CountryPickerFragment.newInstance(AppDataStore.getStartupCountries());
                countryPickerFragment.selectionListener = new StartupSelectionListener(addGuestAddressFragment);
                androidx.fragment.app.FragmentManager fragManager = addGuestAddressFragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction fragTransaction = fragManager.beginTransaction();
                fragTransaction.add(countryPickerFragment, CountryPickerFragment.class.getSimpleName());
                // commitAllowingStateLoss lets the picker be added even after the host has saved
                // its state; the cost is that the transaction can be lost if that state is
                // restored.
                fragTransaction.commitAllowingStateLoss();
                return;
            case 1:
                // The trimmed text of the country field is looked up. A null result, or any shop
                // type other than SHOPIFY, makes the click do nothing.
                Country country = AppUtils2.findCountryWithRegions(addGuestAddressFragment.country.getText().toString().trim());
                if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                    if (country != null) {
                        RegionPickerDialogFragment regionPickerDialogFragment = RegionPickerDialogFragment.newInstance(country.getRegions());
                        regionPickerDialogFragment.regionSelectionListener = new StartupSelectionListener(addGuestAddressFragment);
                        androidx.fragment.app.FragmentManager fragManager2 = addGuestAddressFragment.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction fragTransaction2 = fragManager2.beginTransaction();
                        fragTransaction2.add(regionPickerDialogFragment, RegionPickerDialogFragment.class.getSimpleName());
                        fragTransaction2.commitAllowingStateLoss();
                        return;
                    }
                    return;
                }
                return;
            default:
                ((MainActivity) addGuestAddressFragment.listener).onBackPressed();
                return;
        }
    }
}
