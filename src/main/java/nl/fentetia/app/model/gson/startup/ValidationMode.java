/*
 * Maps each validation mode to the lowercase string key that value() returns.
 */
package nl.fentetia.app.model.gson.startup;

public enum ValidationMode {

    WARN("warn"),
    BLOCK("block"),
    NONE("none");

    private String value;

    ValidationMode(String value){
        this.value = value;
    }

    public String value(){
        return this.value;
    }

}
