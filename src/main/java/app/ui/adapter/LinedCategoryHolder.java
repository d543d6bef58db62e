/*
 * Category tile that adds a colored line under the title. It extends CategoryHolder, switches the
 * title to bold and colors the line with the app's main color. Its bind hides the title and the
 * line, applies style-specific title settings and starts the image load with an ImageLoadListener
 * in mode 1, which reveals both views once the load ends.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import app.config.AppConfig;
import app.model.Category;

import com.bumptech.glide.Glide;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.CategoryPageStyle;

public final class LinedCategoryHolder extends CategoryHolder {

    public final CategoryAdapter adapter;
    public final View lineView;

    public LinedCategoryHolder(CategoryAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        this.lineView = itemView.findViewById(R.id.line);
        // Runs after the parent constructor, so bold replaces the regular typeface set there.
        this.titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        this.lineView.setBackgroundColor(AppConfig.getMainColor(this.lineView.getContext()));
    }

    @Override
    public final void bind(int position) {
        CategoryAdapter adapter = this.adapter;
        Category category = (Category) adapter.categories.get(position);
        this.titleView.setVisibility(4);
        this.lineView.setVisibility(4);
        if (AppConfig.getCategoryPageLayout() == CategoryPageStyle.CATEGORYPAGE_4) {
            this.titleView.setAllCaps(true);
        } else if (AppConfig.getCategoryPageLayout() == CategoryPageStyle.CATEGORYPAGE_7) {
            this.titleView.setMaxLines(2);
            this.titleView.setGravity(17);
            RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) this.lineView.getLayoutParams();
            // 14 is CENTER_HORIZONTAL and -1 is RelativeLayout.TRUE, so in style 7 the line is
            // centered under the centered title.
            lineLayoutParams.addRule(14, -1);
            this.lineView.setLayoutParams(lineLayoutParams);
        }
        Glide.with(this.imageView.getContext()).load(category.getImgUrlSmall()).listener(new ImageLoadListener(this, category, 1)).apply(CategoryAdapter.buildImageOptions(adapter)).into(this.imageView);
    }
}
