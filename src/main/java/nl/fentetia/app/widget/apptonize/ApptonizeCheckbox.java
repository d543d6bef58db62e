package nl.fentetia.app.widget.apptonize;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.v_2;

import nl.fentetia.R;

import app.config.AppConfig;

import w0.h_2;

/**
 * Checkbox tinted with the main colour when checked and a resource colour when unchecked.
 */
public class ApptonizeCheckbox extends v_2 {

    public ApptonizeCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    private void setup(Context context) {

        if (this.isInEditMode()) return;

        int[] colors = new int[]{
                AppConfig.getMainColor(context),
                h_2.b(context, R.color.checkboxNormal)
        };
        // Rows pair with colours by index, and the first matching row wins. The checked row must
        // stay first.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{-android.R.attr.state_checked}  // unchecked
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        this.setButtonTintList(colorStateList);
        this.setButtonTintMode(PorterDuff.Mode.SRC_ATOP);
    }
}
