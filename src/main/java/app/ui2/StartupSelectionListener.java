/*
 * Writes a region or country chosen in a picker into the guest address form and clears any
 * validation error on that field. Choosing a country also empties the region text. The region
 * title and field are then shown only for Shopify shops whose country has regions, and are hidden
 * otherwise.
 */
package app.ui2;

import app.config.AppConfig;
import app.listener.RegionListener;
import app.picker.StartupListener;

import android.view.View;

import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.startup.Region;

public final class StartupSelectionListener implements StartupListener, RegionListener {
    public final AddGuestAddressFragment fragment;

    public StartupSelectionListener(AddGuestAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRegionSelected(Region state) {
        AddGuestAddressFragment fragment = this.fragment;
        //Set selected region
        fragment.region.setText(state.getName());
        fragment.region.setError(null);
    }

    @Override
    public final void onCountrySelected(Country country) {
        AddGuestAddressFragment fragment = this.fragment;
        //Set selected country
        fragment.country.setText(country.getName());
        fragment.country.setError(null);

        //Reset region
        fragment.region.setText("");

        // The region is cleared before this check, so a region picked for the previous country
        // never stays in the field, even when the field is hidden.
        if (AppConfig.getShopType2() == PlatformType.SHOPIFY && country.hasRegions()) {
            fragment.regionTitle.setVisibility(View.VISIBLE);
            fragment.region.setVisibility(View.VISIBLE);
        } else {
            fragment.regionTitle.setVisibility(View.GONE);
            fragment.region.setVisibility(View.GONE);
        }
    }
}
