/*
 * Writes a region or country picked from a selector into the address form's text fields and clears
 * that field's validation error. Picking a country also empties the region text. It shows the
 * region field only for the SHOPIFY platform type when the country has regions.
 */
package app.ui2;

import app.config.AppConfig;
import app.listener.RegionListener;
import app.picker.StartupListener;

import android.view.View;

import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.startup.Region;

public final class AddressSelectionListener implements RegionListener, StartupListener {

    public final EditAddressFragment form;

    public AddressSelectionListener(EditAddressFragment form) {
        this.form = form;
    }

    @Override public void onRegionSelected(Region region) {
        final EditAddressFragment form = this.form;

        // Show the selected region name
        form.region.setText(region.getName());
        // Clears any error left on this field by an earlier failed submit.
        form.region.setError(null);
    }

    @Override public void onCountrySelected(Country country) {
        final EditAddressFragment form = this.form;

        // Show the selected country name and clear the region
        form.country.setText(country.getName());
        form.country.setError(null);
        // A region chosen for the previous country would not belong to the new one.
        form.region.setText("");

        // Hide region selection if no regions to select
        if (AppConfig.getShopType2() == PlatformType.SHOPIFY && country.hasRegions()) {
            form.regionTitle.setVisibility(View.VISIBLE);
            form.region.setVisibility(View.VISIBLE);
        } else {
            form.regionTitle.setVisibility(View.GONE);
            form.region.setVisibility(View.GONE);
        }
    }
}
