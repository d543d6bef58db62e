/*
 * Lists the checkout field kinds and the raw strings that CheckoutField2.getType matches against,
 * ignoring case.
 */
package app.checkout.model;

public enum FieldType2
{
    SELECTBOX("selectbox"), INPUT("textbox"), CHECK("checkbox"), DATE("date");

    private String type;

    private FieldType2(String type)
    {
        this.type = type;
    }

    public String type()
    {
        return this.type;
    }
}
