/*
 * Lists the payment states an order can report. value() is the lowercase string that Order matches
 * ignoring case, and textCode() holds display text that AppUtils2.getText returns while the enum
 * initialises.
 */
package nl.fentetia.app.model.gson.usermanagement;

import app.util.AppUtils2;

import nl.fentetia.R;

public enum PaymentStatus {
    AWAITING("awaiting", AppUtils2.getText(R.string.order_paymentstatus_awaiting)),
    PAID   ("paid"   , AppUtils2.getText(R.string.order_paymentstatus_paid));

    
    private String textCode;
    private String value;

    PaymentStatus(String value, String textCode) {
        this. value    = value;
        this.textCode = textCode;
    }

    public String textCode() {
        return textCode;
    }

    public String value() {
        return value;
    }
}
