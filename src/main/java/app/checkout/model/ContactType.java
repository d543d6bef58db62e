/*
 * Names two contact kinds, each paired with the lowercase string that value() returns.
 */
package app.checkout.model;

public enum ContactType
{
    PHONE("phone"), TERMS("terms");

    private String value;

    ContactType(String value)
    {
        this.value = value;
    }

    public String value()
    {
        return this.value;
    }
}
