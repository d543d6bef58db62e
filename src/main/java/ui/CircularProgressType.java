package ui;

/**
 * Styles of ApptonizeCircularProgressIndicator, by ordinal the value of its progressType attribute.
 */
public enum CircularProgressType {
    REGULAR
}
