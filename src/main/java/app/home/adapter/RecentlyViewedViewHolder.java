/*
 * Holds the recently viewed section of the home list: a header with a localized title, a "more"
 * link and a nested RecyclerView for the products. The constructor sets the texts and the link's
 * font. It attaches ItemClickListener with code 28 to the link only, so taps elsewhere in the row
 * are not handled here. The nested list's adapter is kept in recentAdapter, which starts as null.
 */
package app.home.adapter;

import app.font.FontLoader;
import app.font.FontWeight;
import app.productlist.ProductAdapter;
import app.ui.adapter.ItemClickListener;
import app.util.AppUtils2;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import nl.fentetia.R;

/**
 * Bound by HomeAdapter. The nested RecyclerView is filled by whichever code assigns recentAdapter.
 */
public final class RecentlyViewedViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;

    public static final int VIEW_TYPE_RECENTLY_VIEWED = 0;

    /**
     * The recently viewed products.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Product adapter of recently viewed products.
     */
    @Nullable
    public ProductAdapter recentAdapter;

    /**
     * header and title are public so the binder can show, hide or restyle them.
     */
    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final TextView title;

    public RecentlyViewedViewHolder(HomeAdapter adapter,@NonNull final View view) {
        super(view);
        this.adapter=adapter;

        final LinearLayout productsContainer = view.findViewById(R.id.recently_viewed_products_container);

        header= view.findViewById(R.id.header);
        title= view.findViewById(R.id.title);
        final TextView moreTitle= view.findViewById(R.id.more_title);
        // The strings are fetched through AppUtils2.getText at construction, so a holder keeps the
        // text it was created with.
        title.setText(AppUtils2.getText(R.string.recently_viewed));

        moreTitle.setText(AppUtils2.getText(R.string.more));
        moreTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // The recyclerview id is looked up inside this row's view, so it refers to the nested list
        // and not to the outer one.
        recyclerView = view.findViewById(R.id.recyclerview);
        moreTitle.setOnClickListener(new ItemClickListener(this,28));
    }


}
