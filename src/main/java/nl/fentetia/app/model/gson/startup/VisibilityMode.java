/*
 * Maps each visibility mode to the lowercase string key that value() returns.
 */
package nl.fentetia.app.model.gson.startup;

public enum VisibilityMode {

    SHOW("show"),
    HIDE("hide"),
    PREVIEW("preview");

    private String value;

    VisibilityMode(String value){
        this.value = value;
    }

    public String value(){
        return this.value;
    }

}
