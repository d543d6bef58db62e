/*
 * Binds a home content block as a title with an optional button, reading the block from the
 * adapter's items at the bound position. The constructor sets colours, tint and fonts once per
 * holder. bindImage adjusts the title's vertical placement for each row style and shows or hides
 * the button. Taps on the button and taps on the rest of the row both go to
 * HomeButtonClickListener, which passes the block to the HomeFragment host.
 */
package app.home.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;

import app.font.FontLoader;
import app.font.FontWeight;

import app.util2.AppDataStore;

public final class ButtonRowViewHolder extends BaseImageViewHolder {
    public final Button button;
    public final ContentBlockAdapter adapter12;
    public final TextView titleView;


    public ButtonRowViewHolder(ContentBlockAdapter contentBlockAdapter, View view) {
        super(contentBlockAdapter, view);

        this.adapter12 = contentBlockAdapter;
        titleView = view.findViewById(R.id.title);
        button = view.findViewById(R.id.button);

        Integer num = contentBlockAdapter.highlightColor;
        // A null highlightColor leaves the layout's own text colours on both the title and the
        // button.
        if (num != null) {
            titleView.setTextColor(num);
            button.setTextColor(num);
        }

        Context context = button.getContext();
        button.setBackgroundTintList(ColorStateList.valueOf(AppDataStore.getStartupSettings().getLayout().getHome1ButtonBackgroundColorInt(context)));

        titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        button.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // Code 0 is for the button and code 1 for the whole row. HomeButtonClickListener opens the
        // same block for both.
        button.setOnClickListener(new HomeButtonClickListener(this, 0));
        view.setOnClickListener(new HomeButtonClickListener(this, 1));
    }


    @Override
    public final void bindImage(int position, int orientation) {
        super.bindImage(position, orientation);
        ContentBlock contentBlock = (ContentBlock) this.adapter12.items.get(position);
        ConstraintSet constraintSetBuilder = new ConstraintSet();
        ConstraintLayout constraintLayout = this.imageContainer;
        // Cloning copies the constraints the container holds now. Styles other than ROW_1_13 and
        // ROW_1_15 therefore reapply the title's vertical bias unchanged.
        constraintSetBuilder.clone(constraintLayout);

        if (orientation == HomeRowStyle.ROW_1_13.viewType()) {
            constraintSetBuilder.getConstraint(R.id.title).layout.verticalBias = 0.5f;
        } else if (orientation == HomeRowStyle.ROW_1_15.viewType()) {
            constraintSetBuilder.getConstraint(R.id.title).layout.verticalBias = 0.7f;
        }

        constraintSetBuilder.applyTo(constraintLayout);
        String key = contentBlock.getText1();
        this.titleView.setText(key);
        // 8 is View.GONE and 0 is View.VISIBLE. A text2 that is null, empty or only spaces (for
        // example "  ") hides the button, but its text is still set.
        this.button.setVisibility((contentBlock.getText2() == null || contentBlock.getText2().trim().isEmpty()) ? 8 : 0);
        this.button.setText(contentBlock.getText2());
    }
}
