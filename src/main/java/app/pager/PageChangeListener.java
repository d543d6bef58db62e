package app.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.ViewPagerViewHolder;
import app.product.BaseProductFragment;
import app.product.ProductImagesFragment;

/**
 * Watches a pager's adapter. kind 3: the target is a home ViewPagerViewHolder, whose page dots
 * are shown only while the pager has more than one page, as its bind does. kind 4 and 5: the
 * target is a product page or the product images viewer, whose image pager's dots follow the same
 * rule.
 */
public final class PageChangeListener extends RecyclerView.AdapterDataObserver {

    public final int kind;
    public final Object target;

    public PageChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged() {
        if (kind == 3) {
            ViewPagerViewHolder vh = (ViewPagerViewHolder) target;
            vh.dotsIndicator.setVisibility(vh.pagerAdapter.getItemCount() <= 1 ? View.GONE : View.VISIBLE);
        } else if (kind == 4) {
            BaseProductFragment fragment = (BaseProductFragment) target;
            fragment.dotsIndicator.setVisibility(fragment.imageAdapter.getItemCount() <= 1 ? View.GONE : View.VISIBLE);
        } else if (kind == 5) {
            ProductImagesFragment fragment = (ProductImagesFragment) target;
            fragment.dotsIndicator.setVisibility(fragment.adapter.getItemCount() <= 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
