/*
 * Glide callback that finishes laying out a category tile's title once its image request ends. The
 * holder, the category whose name is shown and a mode are fixed at construction. Mode 0 handles a
 * plain CategoryHolder; any other mode casts the holder to LinedCategoryHolder and also manages
 * its line view. On success the title goes below the image container and becomes visible; on
 * failure it is placed over the image area, so the tile still shows the name without a picture.
 * Every callback returns false, which lets Glide go on to set the resource or error drawable on
 * the target itself.
 */
package app.ui.adapter;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import android.widget.RelativeLayout;

import app.config.AppConfig;
import app.model.Category;
import app.util2.AppDataStore;

import com.bumptech.glide.load.engine.GlideException;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.CategoryPageStyle;

public final class ImageLoadListener implements RequestListener {

    public final CategoryHolder holder;
    public final Category item;

    /**
     * 0 is for CategoryHolder tiles and any other value is for LinedCategoryHolder. Passing a
     * plain CategoryHolder with a nonzero mode makes the casts below throw ClassCastException.
     */
    public final int mode;

    public ImageLoadListener(CategoryHolder holder, Category item, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

    // Places the title below the loaded image.
    public final boolean applyLayout() {
        switch (this.mode) {
            case 0:
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) this.holder.titleView.getLayoutParams();
                titleLayoutParams.setMargins(titleLayoutParams.leftMargin, (int) AppDataStore.dpToPx(8.0f), titleLayoutParams.rightMargin, titleLayoutParams.bottomMargin);
                // Rule 13 is CENTER_IN_PARENT, which a failed load on this recycled view may have
                // set. Rule 3 is BELOW, which anchors the title under the image container with an
                // 8dp gap.
                titleLayoutParams.removeRule(13);
                titleLayoutParams.addRule(3, R.id.image_container);
                this.holder.titleView.setLayoutParams(titleLayoutParams);
                this.holder.titleView.setText(this.item.getName());
                this.holder.titleView.setVisibility(0);
                return false;
            default:
                LinedCategoryHolder linedHolder = (LinedCategoryHolder) this.holder;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linedHolder.titleView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, (int) linedHolder.titleView.getContext().getResources().getDimension(R.dimen.activity_vertical_margin), layoutParams.rightMargin, layoutParams.bottomMargin);
                // Rules 6 and 8 are ALIGN_TOP and ALIGN_BOTTOM, which a failed load sets. They are
                // removed before BELOW is added so the title does not stay stretched over the
                // image.
                layoutParams.removeRule(6);
                layoutParams.removeRule(8);
                layoutParams.addRule(3, R.id.image_container);
                linedHolder.titleView.setLayoutParams(layoutParams);
                if (AppConfig.getCategoryPageLayout() == CategoryPageStyle.CATEGORYPAGE_7) {
                    // 17 is Gravity.CENTER for style 7; 8388611 is Gravity.START for every other
                    // style.
                    linedHolder.titleView.setGravity(17);
                } else {
                    linedHolder.titleView.setGravity(8388611);
                }
                linedHolder.titleView.setText(this.item.getName());
                linedHolder.titleView.setVisibility(0);
                linedHolder.lineView.setVisibility(0);
                return false;
        }
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        switch (this.mode) {
            case 0:
                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) this.holder.titleView.getLayoutParams();
                titleLayoutParams.setMargins(titleLayoutParams.leftMargin, 0, titleLayoutParams.rightMargin, titleLayoutParams.bottomMargin);
                titleLayoutParams.removeRule(3);
                // -1 is RelativeLayout.TRUE. With BELOW removed and the top margin zeroed, the
                // title is centered in the tile where the image would be.
                titleLayoutParams.addRule(13, -1);
                this.holder.titleView.setLayoutParams(titleLayoutParams);
                this.holder.titleView.setText(this.item.getName());
                this.holder.titleView.setVisibility(0);
                return false;
            default:
                LinedCategoryHolder linedHolder = (LinedCategoryHolder) this.holder;
                // 8 is View.GONE, so the line is hidden when there is no image. The title is then
                // stretched to the image container's top and bottom and centered.
                linedHolder.lineView.setVisibility(8);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linedHolder.titleView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
                layoutParams.removeRule(3);
                layoutParams.addRule(6, R.id.image_container);
                layoutParams.addRule(8, R.id.image_container);
                linedHolder.titleView.setLayoutParams(layoutParams);
                linedHolder.titleView.setGravity(17);
                linedHolder.titleView.setText(this.item.getName());
                linedHolder.titleView.setVisibility(0);
                return false;
        }
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Both modes call applyLayout, which branches on mode itself.
        switch (this.mode) {
            case 0:
                applyLayout();
                return false;
            default:
                applyLayout();
                return false;
        }
    }
}
