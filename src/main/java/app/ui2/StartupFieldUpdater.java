/*
 * Listener that writes a picked region or country into the address form of an AddAddressFragment
 * and clears that field's error. Picking a country empties the region field, then shows the region
 * label and field only for the configured platform when the country has regions, and hides them
 * otherwise.
 */
package app.ui2;

import android.view.View;

import app.listener.RegionListener;
import app.picker.StartupListener;

import nl.fentetia.app.model.gson.startup.Region;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;

import app.config.AppConfig;

/**
 * @see AddAddressFragment
 */
public final class StartupFieldUpdater implements StartupListener, RegionListener {

    public final AddAddressFragment fragment;

    public StartupFieldUpdater(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRegionSelected(Region region) {
        AddAddressFragment fragment = this.fragment;
        fragment.regionField.setText(region.getName());
        // Any earlier validation error is removed once a value is set.
        fragment.regionField.setError(null);
    }

    @Override
    public void onCountrySelected(Country model) {
        AddAddressFragment fragment = this.fragment;
        fragment.countryField.setText(model.getName());
        fragment.countryField.setError(null);
        // The region is reset because an earlier pick may not belong to the new country.
        fragment.regionField.setText("");

        // Regions are only shown for Shopify shops with countries that have regions.
        if (AppConfig.getPlatform() == PlatformType.SHOPIFY && model.hasRegions()) {
            fragment.regionLabel.setVisibility(View.VISIBLE);
            fragment.regionField.setVisibility(View.VISIBLE);
        } else {
            fragment.regionLabel.setVisibility(View.GONE);
            fragment.regionField.setVisibility(View.GONE);
        }
    }
}
