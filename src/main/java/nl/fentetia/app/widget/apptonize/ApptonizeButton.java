/*
 * Button that, outside the layout editor, tints its background with AppConfig's main colour, uses
 * the custom press animator from resources and keeps its text case as written.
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

public class ApptonizeButton extends AppCompatButton {

    public ApptonizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    private void setup(Context context) {

        if (this.isInEditMode()) return;

        // A single-colour list gives the same tint in every state; SRC_ATOP paints it only over
        // the background's visible pixels, so the shape and its outline are kept.
        ColorStateList colors = ColorStateList.valueOf(AppConfig.getMainColor(context));
        this.setBackgroundTintList(colors);
        this.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
        this.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.button_state_list_anim_custom));
        this.setAllCaps(false);
    }
}
