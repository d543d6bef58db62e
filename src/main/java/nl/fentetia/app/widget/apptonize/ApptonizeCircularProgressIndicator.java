/*
 * Circular progress indicator that uses AppConfig's main colour for the indicator and a lighter
 * form of it for the track, from AppUtils3.lightenColor at 0.6. applyStyling runs from the
 * constructor and is public, so it can be called again with attributes. It also reads the
 * progressIndicator styleable from the theme. Show and hide animations are fixed.
 */
package nl.fentetia.app.widget.apptonize;

import app.util.AppUtils3;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.progressindicator.OpenCircularProgressIndicator;

import java.util.Arrays;

import app.config.AppConfig;

import nl.fentetia.R;

import ui.CircularProgressType;

public class ApptonizeCircularProgressIndicator extends OpenCircularProgressIndicator {

    public ApptonizeCircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.applyStyling(context, attrs);
    }

    public final void applyStyling(Context context, AttributeSet attrs) {

        if (this.isInEditMode()) return;

        // The attributes are resolved against the theme with no default style, and the TypedArray
        // must be recycled, which the finally block does even if reading throws.
        TypedArray typedArray = this.getContext()
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.progressIndicator, 0, 0);

        try {
            // Index 0 defaults to 0 and is matched against enum ordinals, so 0 picks the first
            // CircularProgressType and a value with no matching constant gives null.
            int stateIndex = typedArray.getInt(0, 0);

            CircularProgressType state = Arrays.stream(CircularProgressType.values())
                    .filter(type -> type.ordinal() == stateIndex)
                    .findFirst()
                    .orElse(null);

        } finally {
            typedArray.recycle();
        }

        this.setIndicatorColor(AppConfig.getMainColor(context));
        this.setTrackColor(AppUtils3.lightenColor(0.6f, AppConfig.getMainColor(context)));
        // 1: show outward, 2: hide inward
        this.setShowAnimationBehavior(1);
        this.setHideAnimationBehavior(2);
    }
}
