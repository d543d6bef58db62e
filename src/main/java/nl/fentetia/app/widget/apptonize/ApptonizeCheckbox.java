/*
 * Check box whose box is tinted by its check state: AppConfig's main colour when checked, the
 * checkboxNormal resource colour when not. No tint is applied in the layout editor.
 */
package nl.fentetia.app.widget.apptonize;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import nl.fentetia.R;

import app.config.AppConfig;

import androidx.core.content.ContextCompat;

public class ApptonizeCheckbox extends AppCompatCheckBox {

    public ApptonizeCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    private void setup(Context context) {

        if (this.isInEditMode()) return;

        int[] colors = new int[]{
                AppConfig.getMainColor(context),
                ContextCompat.getColor(context, R.color.checkboxNormal)
        };
        // The rows are matched in order and are mutually exclusive, so each state picks exactly
        // one colour above, at the same index.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{-android.R.attr.state_checked}  // unchecked
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        this.setButtonTintList(colorStateList);
        this.setButtonTintMode(PorterDuff.Mode.SRC_ATOP);
    }
}
