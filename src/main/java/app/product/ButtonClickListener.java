package app.product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import app.ui2.DescriptionDialogFragment;
import app.util.ShopUtils;

/**
 * The buttons of the product page with option dialogs (ProductPageFragment, PRODUCT_PAGE_3), chosen
 * by action: 0 add to cart, 1 express checkout, 2 share, 3 the description sheet. Adding and express
 * checkout first ask for every option that has no value yet, one dialog at a time.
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
