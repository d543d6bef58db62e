/*
 * Range seek bar whose selected-range line takes AppConfig's main colour; every other colour stays
 * as RangeSeekBarView sets it, and the layout editor skips this.
 */
package nl.fentetia.app.widget.apptonize;

import android.content.Context;
import android.util.AttributeSet;

import widget.RangeSeekBarView;

import app.config.AppConfig;

public class ApptonizeRangeSeekBar extends RangeSeekBarView {

    public ApptonizeRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    private void setup(Context context) {

        if (this.isInEditMode()) return;

        this.setColorLineSelected(AppConfig.getMainColor(context));
    }
}
