/*
 * Stores the text around the cursor and the two selection positions in an EditorInfo's extras,
 * under the keys that androidx's EditorInfoCompat reads back for an input method.
 */
package app.util;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoHelper {

    public static final String[] EMPTY_STRINGS;

    static {
        EMPTY_STRINGS = new String[0];
    }

    public static void setSurroundingText(EditorInfo outAttrs, CharSequence surroundingText, int cursorPosition, int anchorPosition) {
        CharSequence text;
        if (outAttrs.extras == null) {
            // A fresh EditorInfo may have no extras bundle, so one is created before writing.
            outAttrs.extras = new Bundle();
        }
        if (surroundingText != null) {
            // The builder copies the text, so later edits to the caller's text do not change what
            // was stored. A null input is stored as null.
            text = new SpannableStringBuilder(surroundingText);
        } else {
            text = null;
        }
        outAttrs.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", text);
        outAttrs.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", cursorPosition);
        outAttrs.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", anchorPosition);
    }
}
