/*
 * Add-to-cart button that tints its background with AppConfig's cart button colour, uses the
 * shared custom press animator and keeps its text case as written; nothing is applied in the
 * layout editor.
 */
package nl.fentetia.app.widget.apptonize;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import nl.fentetia.R;

import app.config.AppConfig;

public class ApptonizeButtonAddToCart extends AppCompatButton {

    public ApptonizeButtonAddToCart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    private void setup(Context context) {

        if (this.isInEditMode()) return;

        // The tint is one colour for all states, so pressed feedback comes from the state-list
        // animator rather than from a colour change.
        ColorStateList colors = ColorStateList.valueOf(AppConfig.getCartButtonColor(context));
        this.setBackgroundTintList(colors);
        this.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
        this.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.button_state_list_anim_custom));
        this.setAllCaps(false);
    }
}
