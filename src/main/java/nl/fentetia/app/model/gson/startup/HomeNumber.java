/*
 * The five home slots a ContentBlock can be assigned to; their ordinals are written into parcels.
 */
package nl.fentetia.app.model.gson.startup;

public enum HomeNumber {
    HOME_1,
    HOME_2,
    HOME_3,
    HOME_4,
    HOME_5
}
