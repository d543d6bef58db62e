/*
 * Applies one entry of AppConfig.getAvailableOverviewViews() as the preview type of a
 * ProductsOverviewFragment on click, the entry being chosen by the position fixed at construction.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import app.config.AppConfig;

/** Click listener that applies one of the available overview view types. */
public final class FilterOptionClickListener implements View.OnClickListener {
    public FilterOptionClickListener(ProductsOverviewFragment fragment, Context context, int i) {
        position = i;
        filterFragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (position) {
        // Any position outside 0 to 5, such as 7 or -1, lands here and takes index 6, so this path
        // needs the array to hold at least seven entries; positions 0 to 5 take the entry with the
        // same index.
        default:
            filterFragment.applyPreviewType(AppConfig.getAvailableOverviewViews()[6], context, false);
            break;
        case 0:
            filterFragment.applyPreviewType(AppConfig.getAvailableOverviewViews()[0], context, false);
            break;
        case 1:
            filterFragment.applyPreviewType(AppConfig.getAvailableOverviewViews()[1], context, false);
            break;
        case 2:
            filterFragment.applyPreviewType(AppConfig.getAvailableOverviewViews()[2], context, false);
            break;
        case 3:
            filterFragment.applyPreviewType(AppConfig.getAvailableOverviewViews()[3], context, false);
            break;
        case 4:
            filterFragment.applyPreviewType(AppConfig.getAvailableOverviewViews()[4], context, false);
            break;
        case 5:
            filterFragment.applyPreviewType(AppConfig.getAvailableOverviewViews()[5], context, false);
            break;
        }
    }

    public final int position;
    public final ProductsOverviewFragment filterFragment;
    public final Context context;
}
