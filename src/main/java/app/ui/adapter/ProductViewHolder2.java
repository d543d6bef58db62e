/*
 * Base holder for a shopping cart line showing an image, name, brand and delete button, reading
 * its data from ShoppingCartAdapter items as Product. The constructor sets the image aspect ratio
 * and fonts from the cart page startup settings and wires delete to ItemClickListener mode 7.
 * bindItem then loads the image with Glide and fills the text for one position. The class is
 * abstract, so only a subclass can be created.
 */
package app.ui.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.constraintlayout.widget.ConstraintSet;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.RecyclerView;
import app.util.AppUtils;
import app.util.UriUtils;
import app.util2.AppDataStore;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;



import nl.fentetia.R;
import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.gson.startup.StyleParser;

import app.font.FontLoader;
import app.font.FontWeight;


import app.image.ScaledImageTarget;


public abstract class ProductViewHolder2 extends RecyclerView.ViewHolder {

    public static final int TYPE_DEFAULT = 0;

    public final ShoppingCartAdapter adapter;
    public final ImageView imageView;
    public final TextView nameText;
    public final TextView brandText;

    public ProductViewHolder2(ShoppingCartAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        ImageButton deleteButton = itemView.findViewById(R.id.delete_icon);
        imageView = itemView.findViewById(R.id.image);
        nameText = itemView.findViewById(R.id.product_name);
        brandText = itemView.findViewById(R.id.brand);

        ConstraintLayout imageContainer = itemView.findViewById(R.id.image_container);

        deleteButton.setImageResource(AppUtils.getCancelIcon());

        // The ratio goes through a cloned ConstraintSet because the image's size comes from
        // constraints; the setting must be a ratio string ConstraintLayout accepts, such as 3:4.
        ConstraintSet builder = new ConstraintSet();
        builder.clone(imageContainer);

        String formattedValue = AppDataStore.getStartupSettings().getCartPage().getImageRatioFormatted();
        builder.setDimensionRatio(R.id.image, formattedValue);

        builder.applyTo(imageContainer);

        nameText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        brandText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // Mode 7 selects the delete action inside ItemClickListener.
        deleteButton.setOnClickListener(new ItemClickListener(this, 7));
    }

    public void bindItem(int position) {
        Product product = (Product) adapter.items.get(position);

        // The transition name is derived from the product's image URL so shared-element
        // transitions can pair this image with the same product elsewhere.
        imageView.setTransitionName(UriUtils.toTransitionName(product.getImgUrl()));

        // The URL loaded is chosen by the adapter's getItemImageUrl for this position, while the
        // transition name above uses the product's own URL.
        RequestBuilder request = Glide.with(imageView.getContext())
                .load(ShoppingCartAdapter.getItemImageUrl(adapter, position))
                .dontAnimate()
                .apply(new RequestOptions()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(new ImageLoadListener2(this, position, 2));
        // The scale type comes from the cart page's image resizing setting.
        request.into(new ScaledImageTarget(imageView, StyleParser.convertImageResizingToScaleType(AppDataStore.getStartupSettings().getCartPage().getImageResizing())));

        nameText.setText(product.getName());
        // Brand appears only when the cart page enables it and the brand is non-blank; otherwise
        // the view is hidden so a recycled row does not keep an old brand.
        if (AppDataStore.getStartupSettings().getCartPage().isShowBrandName() &&
                product.getBrand() != null && !product.getBrand().trim().isEmpty()) {

            brandText.setText(product.getBrand());
            brandText.setVisibility(View.VISIBLE);
        } else {
            brandText.setVisibility(View.GONE);
        }
    }

}
