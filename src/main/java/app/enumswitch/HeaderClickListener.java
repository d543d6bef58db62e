/*
 * Sends a click on one of SearchBarView's three buttons to the matching screen, chosen by a fixed
 * index: 0 opens sorting, 1 opens the filter, and any other value opens search. Each branch
 * reaches the hosting MainActivity through a listener stored on the SearchBarView, cast to
 * ShortLinkCreator, whose host is the product overview fragment.
 */
package app.enumswitch;

import android.content.Intent;
import android.view.View;

import app.ui2.SearchFragment;
import app.ui2.ShortLinkCreator;
import app.ui2.ProductsOverviewFragment;
import app.ui2.SearchMode;

import app.config.AppConfig;

import app.host.MainActivityHost;

import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.activity.SortByActivity;
import nl.fentetia.app.model.gson.startup.OverviewStyle;

public final class HeaderClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; it alone picks the branch in onClick, so one instance is needed per
     * button.
     */
    public final int index;
    public final SearchBarView owner;

    public HeaderClickListener(SearchBarView owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int i = this.index;
        SearchBarView searchBarView = this.owner;
        switch (i) {
            case 0:
                // The sort listener must be a ShortLinkCreator, or the cast throws
                // ClassCastException; the fragment's host must likewise be a MainActivity.
                ProductsOverviewFragment productsOverviewFragment = ((ShortLinkCreator) searchBarView.sortListener).host;
                MainActivityHost host = productsOverviewFragment.host;

                OverviewStyle productsPreviewType = productsOverviewFragment.previewType;
                SearchMode pageType = productsOverviewFragment.pageType;

                MainActivity mainActivity = (MainActivity) host;

                // The preview type is stored on the activity itself, because SortByActivity only
                // receives the current sorting type and the page type as extras.
                mainActivity.productsPreviewType = productsPreviewType;
                Intent intent = new Intent(mainActivity, SortByActivity.class);
                intent.putExtra("selectedSortingType", mainActivity.productsSortingType);
                intent.putExtra("pageType", pageType);
                // Request code 2 marks this launch in the activity's result callback.
                mainActivity.startActivityForResult(intent, 2);
                return;
            case 1:
                ProductsOverviewFragment productsOverviewFragment2 = ((ShortLinkCreator) searchBarView.filterListener).host;
                MainActivityHost productsOverviewFragmentHost = productsOverviewFragment2.host;
                OverviewStyle productsPreviewType2 = productsOverviewFragment2.previewType;
                SearchMode pageType2 = productsOverviewFragment2.pageType;
                MainActivity mainActivity2 = (MainActivity) productsOverviewFragmentHost;
                mainActivity2.openFilter(productsPreviewType2, pageType2);
                return;
            default:
                // Takes two host hops: the listener's host is the fragment, and that fragment's
                // host is cast to MainActivity.
                MainActivity homeFragmentHost = (MainActivity) ((ShortLinkCreator) searchBarView.clickListener).host.host;

                // The flag from AppConfig is passed straight into the new SearchFragment.
                boolean z = AppConfig.isEnableEanSearch2();
                homeFragmentHost.replaceFragment(SearchFragment.newInstance(z), null);
                return;
        }
    }
}
