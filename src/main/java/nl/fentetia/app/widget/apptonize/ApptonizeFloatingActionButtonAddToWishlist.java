/*
 * Floating action button whose icon is tinted with AppConfig's add-to-wishlist colour and whose
 * background is set to opaque white, both using SRC_ATOP; nothing is applied in the layout editor.
 */
package nl.fentetia.app.widget.apptonize;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import app.config.AppConfig;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ApptonizeFloatingActionButtonAddToWishlist extends FloatingActionButton {

    public ApptonizeFloatingActionButtonAddToWishlist(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    private void setup(Context context) {

        if (this.isInEditMode()) return;

        ColorStateList iconColors = ColorStateList.valueOf(AppConfig.getAddToWishlistButtonColor(context));
        this.setImageTintList(iconColors);
        this.setImageTintMode(PorterDuff.Mode.SRC_ATOP);

        // -1 is the colour int 0xFFFFFFFF, with full alpha and full red, green and blue, which is
        // opaque white.
        ColorStateList backgroundColors = ColorStateList.valueOf(-1);
        this.setBackgroundTintList(backgroundColors);
        this.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
    }
}
