/*
 * Click handler that stores a full set of search arguments at construction. On each click it
 * passes all of them except action, in constructor order, to the fragment's loadSearchProducts.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class ProductClickListener implements View.OnClickListener {public final ProductsOverviewFragment f;
        public final Context context;
        public final String keyword;
        public final Long page;
        public final Long sortID;
        /**
         * The array reference is kept, not copied, so later changes to its elements show up in the
         * next click.
         */
        public final Double[] priceRange;
        public final int blocked;
        public final int limit;
        public final app.api.SortingType listener;
        public final int action;

        public ProductClickListener(final ProductsOverviewFragment f, final Context context, final String keyword, final Long page, final Long sortID, final Double[] priceRange, final int blocked, final int limit, final app.api.SortingType listener, final int action) {
            this.f = f;
            this.context = context;
            this.keyword = keyword;
            this.page = page;
            this.sortID = sortID;
            this.priceRange = priceRange;
            this.blocked = blocked;
            this.limit = limit;
            this.listener = listener;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            f.loadSearchProducts(context, keyword, page, sortID, priceRange, blocked, limit, listener);
        }
    }
