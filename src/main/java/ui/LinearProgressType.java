package ui;

/**
 * Styles of ApptonizeLinearProgressIndicator, by ordinal the value of its progressType attribute.
 */
public enum LinearProgressType {
    REGULAR
}
