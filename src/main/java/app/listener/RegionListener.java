package app.listener;

import nl.fentetia.app.model.gson.startup.Region;

/**
 * Receives the region (province) chosen in RegionPickerDialogFragment; the address forms fill their
 * region field with it.
 */
public interface RegionListener {
    void onRegionSelected(Region region);
}
