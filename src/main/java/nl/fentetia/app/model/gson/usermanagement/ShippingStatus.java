/*
 * Lists the shipping states an order can report. Each carries the lowercase value() that Order
 * matches ignoring case, and a textCode() display text that AppUtils2.getText returns while the
 * enum initialises. NOTSHIPPED takes its text from the awaiting string resource.
 */
package nl.fentetia.app.model.gson.usermanagement;

import app.util.AppUtils2;

import nl.fentetia.R;

public enum ShippingStatus {

    SHIPPED("shipped", AppUtils2.getText(R.string.order_shippingstatus_shipped)),
    NOTSHIPPED("notshipped", AppUtils2.getText(R.string.order_shippingstatus_awaiting)),
    CANCELLED("cancelled", AppUtils2.getText(R.string.order_shippingstatus_cancelled));

    private String textCode;
    private String value;

    ShippingStatus(String value, String textCode) {
        this.value = value;
        this.textCode = textCode;
    }

    public String textCode() {
        return textCode;
    }

    public String value() {
        return value;
    }

}
