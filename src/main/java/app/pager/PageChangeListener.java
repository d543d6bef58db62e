package app.pager;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.home.adapter.ViewPagerViewHolder;
import nl.fentetia.R;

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
        } else if (kind == 4 || kind == 5) {
            View root = ((Fragment) target).getView();
            ViewPager2 pager = root == null ? null : root.findViewById(R.id.view_pager);
            View dots = root == null ? null : root.findViewById(R.id.view_pager_dots_indicator);
            if (pager != null && pager.getAdapter() != null && dots != null) {
                dots.setVisibility(pager.getAdapter().getItemCount() <= 1 ? View.GONE : View.VISIBLE);
            }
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
