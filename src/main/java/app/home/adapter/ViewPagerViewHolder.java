/*
 * Sets up a home row that holds a ViewPager2 with a dots indicator. The pager's aspect ratio comes
 * from the ContentBlockAdapter's label, and the dots use the main colour. Page changes are
 * reported to a SelectedPageCallback built with this holder and the adapter.
 */
package app.home.adapter;

import androidx.core.graphics.ColorUtils;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.List;


import nl.fentetia.R;

import app.config.AppConfig;

public final class ViewPagerViewHolder extends RecyclerView.ViewHolder {
    public final ContentBlockAdapter adapter;
    public ContentBlockAdapter2 pagerAdapter;
    public final DotsIndicator dotsIndicator;
    public final ViewPager2 viewPager;


    public ViewPagerViewHolder(ContentBlockAdapter contentBlockAdapter, View view) {
        super(view);

        this.adapter = contentBlockAdapter;
        ConstraintLayout viewPagerContainer = view.findViewById(R.id.view_pager_container);
        this.viewPager = view.findViewById(R.id.view_pager);
        this.dotsIndicator = view.findViewById(R.id.view_pager_dots_indicator);

        ConstraintSet constraintSetBuilder = new ConstraintSet();
        constraintSetBuilder.clone(viewPagerContainer);
        // label is used as the ConstraintSet dimension-ratio string for the pager, for example
        // "16:9". The ratio takes effect only after applyTo on the same container.
        constraintSetBuilder.setDimensionRatio(R.id.view_pager, contentBlockAdapter.label);
        constraintSetBuilder.applyTo(viewPagerContainer);

        int mainColor = AppConfig.getMainColor(this.dotsIndicator.getContext());
        this.dotsIndicator.setSelectedDotColor(mainColor);
        // Unselected dots use the main colour at alpha 127 out of 255, about half opacity.
        this.dotsIndicator.setDotsColor(ColorUtils.setAlphaComponent(mainColor, 127));

        // register the page change callback on the pager
        this.viewPager.registerOnPageChangeCallback(new SelectedPageCallback(this, contentBlockAdapter));
    }

}
