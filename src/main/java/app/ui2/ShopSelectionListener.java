/*
 * Fills the guest address form when the user picks a country or a region. The chosen name goes
 * into the matching field, and that field's validation error is cleared.
 */
package app.ui2;

import android.view.View;

import app.listener.RegionListener;
import app.picker.StartupListener;

import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.startup.Region;

import app.config.AppConfig;

public final class ShopSelectionListener implements RegionListener, StartupListener {
    public final EditGuestAddressFragment form;

    public ShopSelectionListener(EditGuestAddressFragment form) {
        this.form = form;
    }

    @Override
    public final void onRegionSelected(final Region dc) {
        this.form.region.setText(dc.getName());
        this.form.region.setError(null);  //Remove error when field is filled in!
    }

    @Override
    public final void onCountrySelected(final Country shop) {
        this.form.country.setText(shop.getName());
        this.form.country.setError(null);  // Remove error when field is filled in!
        // A new country makes any earlier region choice invalid, so the region text is emptied
        // even if the region field stays visible.
        this.form.region.setText("");

        // The region field and its title are shown only when the configured platform is the one
        // tested here and the chosen country has regions; in every other case both are hidden.
        if ( AppConfig.getPlatform() == PlatformType.SHOPIFY && shop.hasRegions() ) {
            this.form.regionTitle.setVisibility(View.VISIBLE);
            this.form.region.setVisibility(View.VISIBLE);
        } else {
            this.form.regionTitle.setVisibility(View.GONE);
            this.form.region.setVisibility(View.GONE);
        }
    }
}
