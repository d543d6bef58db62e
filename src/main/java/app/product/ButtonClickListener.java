package app.product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.config.AppConfig;
import app.listeners.ActionClickListener;
import app.ui2.DescriptionDialogFragment;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ShopUtils;
import nl.fentetia.R;

/**
 * The buttons of the product page with option dialogs (ProductPageFragment, PRODUCT_PAGE_3), chosen
 * by action: 0 add to cart, 1 express checkout, 2 share, 3 the description sheet. Adding and express
 * checkout first ask for every option that has no value yet, one dialog at a time. With back-in-stock
 * notifications on and every variant out of stock, add to cart ("Notify me") registers interest instead.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final ProductPageFragment fragment;
    public final Context context;
    public final int action;

    public ButtonClickListener(ProductPageFragment fragment, Context context, int action) {
        this.fragment = fragment;
        this.context = context;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.product == null) {
            return;
        }
        switch (action) {
            case 0:
                if (AppConfig.isBackInStockNotifications2() && ShopUtils.allOutOfStock(fragment.product.getVariants(), true)) {
                    if (!ShopUtils.areNotificationsEnabled(context)) {
                        ShopUtils.openNotificationSettings(context);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", String.valueOf(fragment.product.getId()));
                        bundle.putString("item_name", fragment.product.getName());
                        Analytics.logEvent(context, "notify_when_in_stock", bundle);
                        DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.receive_when_in_stock)).show();
                    }
                    break;
                }
            case 1: {
                addOrAskNextOption(fragment, context, new ArrayList<>(fragment.selectedVariants), action == 1);
                break;
            }
            case 2:
                fragment.shareProductLink(context);
                break;
            default: {
                DescriptionDialogFragment sheet = new DescriptionDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putString("htmlText", fragment.product.getDescription());
                sheet.setArguments(arguments);
                // The sheet's helper: the sheet itself (its close cancels and dismisses it) and the page its product links open from.
                sheet.requestHelper = new ActionClickListener(sheet, fragment, null, -1);
                FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
                transaction.add(sheet, DescriptionDialogFragment.class.getSimpleName());
                transaction.commitAllowingStateLoss();
                break;
            }
        }
    }

    /**
     * With every option of the page given a value in the selection, the product goes to the cart
     * (express: to checkout); otherwise the dialog for the next option opens.
     */
    static void addOrAskNextOption(ProductPageFragment fragment, Context context, ArrayList<String> selection, boolean express) {
        if (ShopUtils.allGroupsMatched(fragment.productOptions, selection)) {
            if (express) {
                fragment.addProductToCart(context, selection);
            } else {
                fragment.addToCart(selection);
            }
        } else {
            fragment.showOptionDialogs(context, selection, express);
        }
    }
}
