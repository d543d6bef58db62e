/*
 * Binds one category tile in a RecyclerView. The constructor finds the views, sets the image's
 * aspect ratio from configuration, sets the title font and attaches a row click listener. bind
 * fills the tile for an adapter position: it hides the title and starts a Glide load of the
 * category's small image. An ImageLoadListener in mode 0 then shows and places the title when the
 * load succeeds or fails, so the title stays hidden until that callback runs. LinedCategoryHolder
 * extends this class, overrides bind and reuses the fields found here.
 */
package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.AppConfig;
import app.model.Category;
import app.util2.AppDataStore;

import com.bumptech.glide.Glide;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.CategoryPageStyle;

public class CategoryHolder extends RecyclerView.ViewHolder {

    public static final int ITEM_TYPE = 0;
    public final CategoryAdapter adapter;
    public final ImageView imageView;
    public final RelativeLayout parentLayout;
    public final TextView titleView;

    public CategoryHolder(CategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
        ConstraintLayout imageContainer = (ConstraintLayout) itemView.findViewById(R.id.image_container);
        this.imageView = (ImageView) itemView.findViewById(R.id.image);
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        // Cloning the container's current constraints, changing only the image's dimension ratio
        // and applying them back keeps every other constraint from the layout.
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(imageContainer);
        constraints.setDimensionRatio(R.id.image, AppConfig.getCategoryImageRatio());
        constraints.applyTo(imageContainer);
        this.titleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        itemView.setOnClickListener(new RowClickListener(5, this));
    }

    public void bind(int position) {
        CategoryAdapter adapter = this.adapter;
        // Throws if position is outside the adapter's categories list.
        Category category = (Category) adapter.categories.get(position);
        if (AppConfig.getCategoryPageLayout() == CategoryPageStyle.CATEGORYPAGE_2) {
            this.titleView.setMaxLines(2);
        } else if (AppConfig.getCategoryPageLayout() == CategoryPageStyle.CATEGORYPAGE_3 || AppConfig.getCategoryPageLayout() == CategoryPageStyle.CATEGORYPAGE_5) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.parentLayout.getLayoutParams();
            params.setMargins((int) AppDataStore.dpToPx(8.0f), (int) AppDataStore.dpToPx(8.0f), (int) AppDataStore.dpToPx(8.0f), (int) AppDataStore.dpToPx(8.0f));
            this.parentLayout.setLayoutParams(params);
        }
        // 4 is View.INVISIBLE, so the title keeps its layout space but is hidden until the image
        // listener places it. On a recycled holder this also hides text left from a previously
        // bound category.
        this.titleView.setVisibility(4);
        Glide.with(this.imageView.getContext()).load(category.getImgUrlSmall()).listener(new ImageLoadListener(this, category, 0)).apply(CategoryAdapter.buildImageOptions(adapter)).into(this.imageView);
    }
}
