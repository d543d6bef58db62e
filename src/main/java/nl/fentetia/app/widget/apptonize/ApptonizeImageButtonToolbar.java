/*
 * Image button for the top bar whose icon is tinted with AppConfig's top bar icons colour in every
 * state, using SRC_ATOP; the layout editor gets no tint.
 */
package nl.fentetia.app.widget.apptonize;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import app.config.AppConfig;

public class ApptonizeImageButtonToolbar extends AppCompatImageButton {

    public ApptonizeImageButtonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    private void setup(Context context) {

        if (this.isInEditMode()) return;

        ColorStateList colors = ColorStateList.valueOf(AppConfig.getTopBarIconsColor(context));
        this.setImageTintList(colors);
        this.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
    }
}
