package widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The round action buttons of a product page (share, info, like): a Material FloatingActionButton,
 * made from the layout.
 */
public class FloatingReloadButton extends FloatingActionButton {
    public FloatingReloadButton(Context context) {
        super(context);
    }

    public FloatingReloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingReloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
