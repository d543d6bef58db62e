/*
 * Plain AppCompat edit text with no added behaviour; its constructor only forwards the context and
 * attributes for XML inflation.
 */
package nl.fentetia.app.widget.apptonize;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ApptonizeEdittext extends AppCompatEditText {

    public ApptonizeEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
