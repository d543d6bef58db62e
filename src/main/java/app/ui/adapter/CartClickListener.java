/*
 * Handles clicks on a gift row. Action 0 adds the row's product to the cart through the adapter's
 * GiftsFragment, either directly or through an option dialog. Any other action forwards the click
 * to the row's choose button and shows the button pressed for a moment.
 */
package app.ui.adapter;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.config.AppConfig;
import app.ui2.GiftsFragment;
import app.helper.ActivityUiHelper;
import app.util.ShopUtils;
import nl.fentetia.R;
import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.gson.startup.VisibilityMode;

public final class CartClickListener implements View.OnClickListener {

    public final int action;
    public final GiftViewHolder holder;

    public CartClickListener(final GiftViewHolder holder, final int action) {

        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {

        switch (action) {

            case 0:

                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

                    GiftAdapter adapter = holder.adapter;

                    // With no listener set on the adapter, the click does nothing.
                    if (adapter.listener != null) {

                        final Product product = (Product) adapter.items.get(holder.getAdapterPosition());
                        GiftsFragment fragment = (GiftsFragment) adapter.listener;

                        // A product with no options, no variants, or only out-of-stock variants
                        // cannot be added; the user sees an out-of-stock toast and nothing else
                        // happens.
                        if (((product.getOptions() == null) || product.getOptions().isEmpty() ||
                                (product.getVariants() == null) || product.getVariants().isEmpty() ||
                                ShopUtils.allOutOfStock(product.getVariants(), true))) {

                            ActivityUiHelper.showToast(R.string.overview_product_not_in_stock, fragment.requireContext());

                            return;
                        }

                        // When ShopUtils reports only single-value options and the single-variant
                        // visibility is HIDE or PREVIEW, the product is added at once with the ids
                        // ShopUtils derives, and no dialog is shown.
                        if (ShopUtils.hasOnlySingleValueOptions(product.getOptions(), product.getVariants()) &&
                                (((AppConfig.getSingleVariantVisibility() == VisibilityMode.HIDE) ||
                                        (AppConfig.getSingleVariantVisibility() == VisibilityMode.PREVIEW)))) {

                            fragment.addGiftToCart(product, ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants()));

                        } else {

                            // Otherwise the dialog opens pre-filled with the single-value ids
                            // under the same visibility rule, or with an empty list when that rule
                            // does not hold.
                            final ArrayList singleValueIds = new ArrayList<>();

                            if (ShopUtils.hasSingleValueOption(product.getOptions(), product.getVariants()) &&
                                    (AppConfig.getSingleVariantVisibility() == VisibilityMode.HIDE ||
                                            AppConfig.getSingleVariantVisibility() == VisibilityMode.PREVIEW)) {

                                singleValueIds.addAll(ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants()));
                            }

                            fragment.showOptionDialog(product, singleValueIds);
                        }
                    }
                }

                break;
            default:

                View button = holder.chooseButton;

                // Row clicks act only while the choose button is enabled. The button's own click
                // handler does the work, and setPressed gives the visual press feedback.
                if (button.isEnabled()) {

                    button.performClick();
                    button.setPressed(true);
                    // A new Handler replaces the adapter's previous one, and the button is released
                    // 100 ms after the press.
                    holder.adapter.handler = new Handler();
                    holder.adapter.handler.postDelayed(() -> holder.chooseButton.setPressed(false), 100L);
                }

                break;
        }
    }
}
