/*
 * Lists confirmation page layouts, each carrying the text key that value() returns, such as
 * "confirmationpage_1".
 */
package nl.fentetia.app.model.gson.startup;

public enum ConfirmationPageLayout {
    CONFIRMATIONPAGE_1("confirmationpage_1"),
    CONFIRMATIONPAGE_2("confirmationpage_2"),
    CONFIRMATIONPAGE_3("confirmationpage_3");

    private String value;

    ConfirmationPageLayout(String v){
        value = v;
    }

    public String value(){ return value; }
}
