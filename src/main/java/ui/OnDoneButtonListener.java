package ui;

/**
 * Told when the user finishes an ApptonizeEdittextFocus field with the Done action or Back.
 */
public interface OnDoneButtonListener {
    void onDone();
}
