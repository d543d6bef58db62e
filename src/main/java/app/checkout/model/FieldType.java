/*
 * Field types that CheckoutField.getType matches against their wire names.
 */
package app.checkout.model;

public enum FieldType {
    SELECTBOX("selectbox");

    private String type;

    FieldType(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }
}
