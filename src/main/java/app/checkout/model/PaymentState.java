/*
 * Payment states that PaymentResult.getPaymentStatus recognizes, each paired with the lowercase
 * text it matches.
 */
package app.checkout.model;

public enum PaymentState {
    AWAITING("awaiting"),
    PAID("paid"),
    CANCELLED("cancelled");

    private String value;

    PaymentState(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
