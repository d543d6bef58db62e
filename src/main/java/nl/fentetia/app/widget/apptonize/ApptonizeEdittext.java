package nl.fentetia.app.widget.apptonize;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.b0_2;

/**
 * Plain subclass with no added behaviour. Its constructor only passes the arguments on.
 */
public class ApptonizeEdittext extends b0_2 {

    public ApptonizeEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
