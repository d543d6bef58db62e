/*
 * Maps each price display mode to the lowercase string key returned by value(); each key is the
 * constant's name in lower case.
 */
package nl.fentetia.app.model.gson.startup;

public enum PriceDisplayMode {

    INCL_VAT("incl_vat"),
    EXCL_VAT("excl_vat"),
    TOGGLE_INCL("toggle_incl"),
    TOGGLE_EXCL("toggle_excl"),
    REGISTERED_USERS_EXCL_VAT("registered_users_excl_vat");

    private String value;

    PriceDisplayMode(String value){
        this.value = value;
    }

    public String value(){
        return this.value;
    }

}
