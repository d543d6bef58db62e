package app.picker;

import nl.fentetia.app.model.gson.startup.Country;

/**
 * Receives the country chosen in the country picker; the address forms fill their country field
 * with it.
 */
public interface StartupListener {
    void onCountrySelected(Country country);
}
