/*
 * Holder for one gallery page of ProductImageAdapter: it finds the image view, paints its
 * background in the app's background colour and routes taps through a ClickDispatcher given 10 and
 * this holder.
 */
package app.productlist;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.config.AppConfig;

import app.home.adapter.ClickDispatcher;


import nl.fentetia.R;

public final class ProductImageHolder extends RecyclerView.ViewHolder
{
    /**
     * Also serves as ImageRequestListener's mode 0.
     */
    public static final int ITEM_TYPE_IMAGE = 0;

    public final ProductImageAdapter adapter;
    public final ImageView imageView;

    public ProductImageHolder(ProductImageAdapter adapter, View itemView)
    {
        super(itemView);

        this.adapter = adapter;

        imageView = itemView.findViewById(R.id.product_image);
        imageView.setBackgroundColor(AppConfig.getBackgroundColor(imageView.getContext()));
        imageView.setOnClickListener(new ClickDispatcher(10, this));
    }
}
