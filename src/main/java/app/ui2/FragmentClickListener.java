/*
 * Opens the address form's pickers as child fragments of AddAddressFragment, with a
 * StartupFieldUpdater on the form receiving the chosen country or region.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.AppConfig;
import app.util.AppUtils2;
import app.util.ViewInflater;
import app.util2.AppDataStore;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;

/**
 * Click handler for AddAddressFragment. 0 opens the country picker, 1 the region picker, and any
 * other value goes back through listener, which must be a MainActivity.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int device;
    public final AddAddressFragment page;

    public FragmentClickListener(AddAddressFragment checkoutFragment, int device) {
        this.device = device;
        this.page = checkoutFragment;
    }

    @Override
    public final void onClick(View view) {
        int device = this.device;
        AddAddressFragment checkoutFragment = this.page;
        switch (device) {
            case 0:
                int defaultValue = AddAddressFragment.DEFAULT_VALUE;
                // The picker gets the startup country list and is added to the form's child
                // fragment manager, tagged with its class name.
                CountryPickerFragment countryPicker = CountryPickerFragment.newInstance(AppDataStore.getStartupCountries());
                countryPicker.countrySelectionListener = new StartupFieldUpdater(checkoutFragment);
                FragmentManager fragmentManager = checkoutFragment.getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(countryPicker, CountryPickerFragment.class.getSimpleName());
                // commitAllowingStateLoss lets the picker open even after the fragment's state has
                // been saved, at the cost that the transaction may be missing when that state is
                // restored.
                transaction.commitAllowingStateLoss();
                return;
            case 1:
                // Looks up the country from the trimmed text of the country field. The region
                // picker opens only for a Shopify shop and a country found with regions; otherwise
                // the click does nothing.
                Country findCountryWithRegions = AppUtils2.findCountryWithRegions(checkoutFragment.country.getText().toString().trim());
                if (AppConfig.getShopType2() == PlatformType.SHOPIFY && findCountryWithRegions != null) {
                    RegionPickerDialogFragment regionPicker = RegionPickerDialogFragment.newInstance(findCountryWithRegions.getRegions());
                    regionPicker.regionSelectionListener = new StartupFieldUpdater(checkoutFragment);
                    FragmentManager fragmentManager2 = checkoutFragment.getChildFragmentManager();
                    FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    transaction2.add(regionPicker, RegionPickerDialogFragment.class.getSimpleName());
                    transaction2.commitAllowingStateLoss();
                    return;
                }
                return;
            default:
                ((MainActivity) checkoutFragment.listener).onBackPressed();
                return;
        }
    }
}
