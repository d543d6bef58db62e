/*
 * Button kinds for ButtonMenu, parceled by ordinal, so order matters.
 */
package nl.fentetia.app.model;

public enum ButtonType {
    BACK,
    CLOSE,
    BACK_AND_CLOSE,
}
