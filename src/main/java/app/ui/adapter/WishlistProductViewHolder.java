/*
 * Adds an add-to-cart button to a wishlist product row. The constructor tints the button with the
 * configured cart button colour, gives it a press animation, and sends its clicks to
 * ItemClickListener with action 12. bind shows the button on every row and swaps the cart icon for
 * a progress bar on the row matching the adapter's lastSelectedId.
 */
package app.ui.adapter;

import android.animation.AnimatorInflater;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.config.AppConfig;
import app.model.Product2;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.util.AppUtils;
import nl.fentetia.R;

public final class WishlistProductViewHolder extends WishlistItemViewHolder {

    public final WishlistAdapter adapter;
    public final FrameLayout addToCartContainer;
    public final ImageView cartIcon;
    public final BaseProgressIndicator addToCartProgressBar;
    public static final int VIEW_TYPE = 0;

    public WishlistProductViewHolder(final WishlistAdapter adapter, final View itemView) {

        super(adapter, itemView);

        this.adapter = adapter;

        this.addToCartContainer = itemView.findViewById(R.id.add_to_cart_container);
        this.cartIcon = itemView.findViewById(R.id.cart_icon);
        this.addToCartProgressBar = itemView.findViewById(R.id.add_to_cart_progress_bar);

        this.cartIcon.setImageResource(AppUtils.getShoppingCartIcon());

        addToCartContainer.setBackgroundTintList(ColorStateList.valueOf(AppConfig.getCartButtonColor(addToCartContainer.getContext())));
        addToCartContainer.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
        addToCartContainer.setStateListAnimator(AnimatorInflater.loadStateListAnimator(addToCartContainer.getContext(), R.animator.button_state_list_anim_custom));

        addToCartContainer.setOnClickListener(new ItemClickListener(WishlistProductViewHolder.this, 12));
    }

    @Override
    public final void bind(final int index) {

        // super.bind runs first; the cart button state is set afterwards.
        super.bind(index);

        Product2 product = (Product2) adapter.items.get(index);

        addToCartContainer.setVisibility(View.VISIBLE);

        // Both visibilities are set on every bind, so a recycled row never keeps a stale spinner.
        // For example, with lastSelectedId 42 the row for product 42 shows the progress bar
        // without the cart icon, and every other row shows the reverse.
        int cartVisibility = (adapter.lastSelectedId == product.getId()) ? View.GONE : View.VISIBLE;
        cartIcon.setVisibility(cartVisibility);

        int progressBarVisibility = (adapter.lastSelectedId == product.getId()) ? View.VISIBLE : View.GONE;
        addToCartProgressBar.setVisibility(progressBarVisibility);
    }
}
