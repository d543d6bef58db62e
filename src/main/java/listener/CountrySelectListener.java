package listener;

import nl.fentetia.app.model.gson.startup.Country;

/**
 * Told which country was tapped in a country list (SelectionListAdapter's country rows).
 */
public interface CountrySelectListener {
    void onCountrySelected(Country country);
}
