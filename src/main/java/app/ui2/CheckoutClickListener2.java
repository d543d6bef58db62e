/*
 * Runs the sign-in screen's buttons for LoginFragment, with mode choosing the action: 0 starts a
 * guest checkout, 1 opens ForgotPasswordFragment, and any other value moves the sign-in pager to
 * page 1. Each action does nothing while the fragment's callbacks is null. Each casts callbacks to
 * SignInUpFragment, and modes 0 and 1 also cast that fragment's listener to MainActivity. Guest
 * checkout either posts the cart as JSON to create a purchase order, or opens
 * AddGuestAddressFragment on Lightspeed or when settings don't ask for browser orders.
 */
package app.ui2;

import app.config.AppConfig;
import app.enumswitch.CompatHelper;
import app.listeners.OrderCreateCallback;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import app.util2.AppDataStore;

import android.view.View;

import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import java.util.regex.Pattern;

import app.helper.ActivityUiHelper;
import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.gson.startup.AppSettings;
import nl.fentetia.app.model.gson.startup.PlatformType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CheckoutClickListener2 implements View.OnClickListener {
    public final int mode;
    public final LoginFragment owner;

    public CheckoutClickListener2(LoginFragment loginFragment, int mode) {
        this.mode = mode;
        this.owner = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = mode;
        LoginFragment signInFragment = owner;
        switch (i) {
            case 0: {
                SignInUpFragmentCallbacks callback = signInFragment.callbacks;
                if (callback != null) {
                    MainActivity activity = (MainActivity) ((SignInUpFragment) callback).listener;
                    AppSettings general = AppDataStore.getStartupData().getGeneral();

                    // Lightspeed always takes the address form; other platforms follow the startup
                    // setting. Example: a Shopify shop with isGuestOrderViaBrowser false also
                    // opens AddGuestAddressFragment.
                    if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED ? false : general.isGuestOrderViaBrowser()) {
                        // Without a network only a snackbar is shown: no loading state and no
                        // request.
                        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
                            AppUtils.makeSnackbar(activity.coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1).showSnackbar();
                        } else {
                            activity.showLoadingState();

                            JSONObject jsonObject = new JSONObject();

                            ArrayList<Product> products = activity.databaseHelper.getCartProducts();
                            ArrayList<Product> gifts = activity.databaseHelper.getCartGifts();

                            try {
                                JSONArray jsonProducts = new JSONArray();
                                JSONObject jsonProduct;

                                for (Product product : products) {
                                    jsonProduct = new JSONObject();
                                    jsonProduct.put("id", product.getId());
                                    jsonProduct.put("numberofitems", product.getQuantity());
                                    // Each product becomes id and numberofitems, plus variantid
                                    // when the selected variant id is non-blank after trimming; a
                                    // variant id made only of spaces is left out.
                                    if (!product.getSelectedVariantId().trim().isEmpty()) {
                                        jsonProduct.put("variantid", product.getSelectedVariantId());
                                    }
                                    jsonProducts.put(jsonProduct);
                                }

                                // add a gift if one is present
                                if (!gifts.isEmpty()) {
                                    // Only the first gift in the cart is sent, under the key gift
                                    // next to products.
                                    jsonProduct = new JSONObject();
                                    jsonProduct.put("giftid", gifts.get(0).getGiftId());
                                    jsonProduct.put("productid", gifts.get(0).getId());
                                    jsonObject.put("gift", jsonProduct);
                                }

                                jsonObject.put("products", jsonProducts);
                            } catch (JSONException e) {
                                // A JSONException is logged and the request still goes out with
                                // whatever was put before it.
                                ActivityUiHelper.logException(e);
                            }

                            jsonObject.toString();
                            CompatHelper.preload();

                            String json = jsonObject.toString();
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                            // The call is kept on the activity's bannerRequest, and
                            // OrderCreateCallback mode 1 handles its result.
                            activity.bannerRequest = ShopUtils.createApi(0, false).createPurchaseOrder(body);
                            activity.bannerRequest.enqueue(new OrderCreateCallback(activity, 1));
                        }
                    } else {
                        activity.replaceFragment(new AddGuestAddressFragment(), null);
                    }
                }
                return;
            }
            case 1: {
                SignInUpFragmentCallbacks callback = signInFragment.callbacks;
                if (callback != null) {
                    ((MainActivity) ((SignInUpFragment) callback).listener).replaceFragment(new ForgotPasswordFragment(), null);
                }
                return;
            }
            default: {
                // Switches to page index 1 of the SignInUpFragment pager with a smooth scroll.
                SignInUpFragmentCallbacks callback = signInFragment.callbacks;
                if (callback != null) {
                    ((SignInUpFragment) callback).viewPager.setCurrentItem(1, true);
                }
                return;
            }
        }
    }
}
