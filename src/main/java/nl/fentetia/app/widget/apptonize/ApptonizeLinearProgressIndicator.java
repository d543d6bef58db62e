/*
 * Linear progress indicator that uses AppConfig's main colour for the indicator and a lighter form
 * of it for the track, from AppUtils3.lightenColor at 0.5 rather than the circular indicator's
 * 0.6. Styling happens once in the constructor. In the layout editor the constructor returns right
 * after super, before any attribute is read.
 */
package nl.fentetia.app.widget.apptonize;

import app.util.AppUtils3;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.progressindicator.OpenLinearProgressIndicator;

import java.util.Arrays;

import app.config.AppConfig;

import nl.fentetia.R;

import ui.LinearProgressType;

public class ApptonizeLinearProgressIndicator extends OpenLinearProgressIndicator {

    public ApptonizeLinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (this.isInEditMode()) return;

        TypedArray typedArray = this.getContext()
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.progressIndicator, 0, 0);

        try {
            // With the attribute absent, index 0 yields 0, the first LinearProgressType; any value
            // with no matching ordinal gives null.
            int stateIndex = typedArray.getInt(0, 0);

            LinearProgressType state = Arrays.stream(LinearProgressType.values())
                    .filter(type -> type.ordinal() == stateIndex)
                    .findFirst()
                    .orElse(null);

        } finally {
            // Recycled in finally so the TypedArray is returned even if the lookup throws.
            typedArray.recycle();
        }

        this.setIndicatorColor(AppConfig.getMainColor(context));
        this.setTrackColor(AppUtils3.lightenColor(0.5f, AppConfig.getMainColor(context)));
    }
}
