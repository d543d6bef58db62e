/*
 * Tells a shared-element transition which view stands for the product image, chosen by action.
 * Action 0 uses the image on the current page of the fragment's pager. Any other value uses the
 * image in the recommendations row at fragment.selectedPosition. The first transition name in
 * names is mapped to that view, replacing any earlier entry for that name.
 */
package app.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.productlist.ProductImageAdapter;
import androidx.core.app.SharedElementCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.fentetia.R;

public final class ProductSharedElementCallback extends SharedElementCallback {
    public final int action;
    public final BaseProductFragment fragment;

    public ProductSharedElementCallback(BaseProductFragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onMapSharedElements(final List<String> names, final Map<String, View> sharedElements) {
        switch (this.action) {
            case 0: {
                final View viewPager = this.fragment.viewPager;
                int viewType = ProductImageAdapter.DEFAULT_VIEW_TYPE;
                // Pages are tagged with "j" followed by their position
                final View page = viewPager.findViewWithTag("j" + this.fragment.viewPager.getCurrentItem());
                // If no page carries the tag, the map is left unchanged.
                if (page != null) {
                    // Only the first page takes part; on any other page the map is cleared so
                    // nothing is shared.
                    if (this.fragment.viewPager.getCurrentItem() != 0)
                        sharedElements.clear();
                    else
                        sharedElements.put(names.get(0), page.findViewById(R.id.product_image));
                }
                return;
            }
            default: {
                final RecyclerView.ViewHolder holder = this.fragment.recommendationsRecyclerView.findViewHolderForAdapterPosition(this.fragment.selectedPosition);
                // A row scrolled out of view has no holder, and the map is then left unchanged.
                if (holder != null)
                    sharedElements.put(names.get(0), holder.itemView.findViewById(R.id.image));
                return;
            }
        }
    }
}
