/*
 * Dispatches Retrofit results for many screens through one callback class. The constructor stores
 * a kind number, an owner object and a payload. onResponse and onFailure then switch on kind and
 * cast owner and payload to the types that kind expects. Kinds 0 to 19 belong to fragments: each
 * drops the result of a cancelled call, undoes the screen's loading UI, and then either applies
 * the result (clearing forms, storing login data, filling an adapter, navigating through
 * MainActivity) or reports an error. Kinds 20 and 21 settle a CompletableFuture held in payload,
 * so whoever holds that future gets the outcome. If owner or payload does not match the casts for
 * its kind, the handler throws ClassCastException when the result arrives.
 */
package app.ui2;

import app.analytics.Analytics;
import app.checkout.model.CheckoutPurchaseOrder;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.enumswitch.ResponseHook;
import app.recycler.RecyclerUtils;
import app.model.Category;
import app.model.Product;
import app.catalog.CategoryNode;
import app.model.api.ProductsResponse;
import app.model.share.ShareLink;
import app.sessionconfig.ManifestSessionConfig;
import app.product.BaseProductFragment;
import app.product.ProductFragment;
import app.product.ProductFragment2;
import app.product.ProductPageFragment2;
import app.product.ProductPageFragment3;
import app.product.ProductPageFragment4;
import app.helper.ActivityUiHelper;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.DialogUtils;
import app.util.ShopUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;



import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.CustomerInfo;
import nl.fentetia.app.model.gson.usermanagement.CustomerResult;
import nl.fentetia.app.model.gson.usermanagement.StatusMessage;

import retrofit2.HttpException;

/** Callback shared by several requests; {@link #kind} selects the handler. */
public final class RequestCallback implements retrofit2.Callback {

  /**
   * Selects the branch in both onResponse and onFailure, and with it the runtime types that owner
   * and payload must have. Only kinds 0 to 21 do anything; any other value falls through both
   * switches without effect.
   */
  public final int kind;
  /**
   * The screen that made the request, cast per kind to a fragment such as AddAddressFragment,
   * LoginFragment or a product page. Kinds 20 and 21 never read it.
   */
  public final Object owner;
  /**
   * Extra data whose type depends on kind: a Context for error messages and toasts, a String URL
   * to fall back to when a product cannot be loaded, a Set for the cart (kind 11), or a
   * CompletableFuture (kinds 20 and 21).
   */
  public final Object payload;

  /**
   * Only stores the three values. Nothing is checked here, so the casts in the handlers are where
   * a wrong pairing of kind, owner and payload shows up.
   */
  public RequestCallback(final Object owner, final int kind, final Object payload) {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }

  /**
   * Handles a response for the request that kind selects. Kinds 0 to 19 return at once when
   * call.isCanceled() is true, before touching any fragment.
   */
  @Override public final void onResponse(final retrofit2.Call call, final retrofit2.Response response) {
    // Each case starts with the same cancellation guard, so a result that arrives after
    // cancellation touches no fragment, even one that may already be detached.
    switch (kind) {
        case 0: if (call.isCanceled()) { return; }
          // This is reached only after the call.isCanceled() check, so an early return never calls it.
          ResponseHook.onResponseReceived();

          // Progress is hidden before the outcome is checked, so it goes away on success and on
          // error alike.
          AddAddressFragment.hideProgress((AddAddressFragment) owner);

          // Success needs both a 2xx status and a non-null body, because the body is cast to
          // CustomerResult to read the updated address list.
          if (response.isSuccessful() && response.body() != null) {
            final AddAddressFragment fragment = (AddAddressFragment) owner;
            // Every input is cleared and the default checkbox is unticked before any navigation,
            // so the form holds none of the saved address.
            fragment.firstName.getText().clear();
            fragment.lastName.getText().clear();
            fragment.companyName.getText().clear();
            fragment.street.getText().clear();
            fragment.houseNumber.getText().clear();
            fragment.houseNumberExt.getText().clear();
            fragment.postcode.getText().clear();
            fragment.city.getText().clear();
            fragment.country.getText().clear();
            fragment.phoneNumber.getText().clear();
            fragment.region.getText().clear();
            fragment.defaultCheckbox.setChecked(false);
            // The address list from the server is used only by the second navigation branch, which
            // passes it to OrderDetailsFragment.
            final ArrayList<Address> addresses = ((CustomerResult) response.body()).getAddresses();
            final MainActivity activity = (MainActivity) fragment.listener;
            // the action to take after saving, by its position in the enum
            switch (fragment.actionAfter.ordinal()) {
              case 0:
                activity.onBackPressed();
                break;
              case 1:
                // One fragment is popped before the order details are shown. The address form
                // therefore leaves the back stack instead of staying under the new screen.
                activity.popFragments(1);
                activity.replaceFragment(
                    OrderDetailsFragment.newInstance(activity.orderCustomerInfo, addresses), null);
                break;
              default:
                break;
            }
          }

          else {
            // Uses the same string resource as the onFailure toast for kind 0, so a server
            // rejection and a network failure read alike to the user.
            RecyclerUtils.showErrorMessage(
                R.string.saving_address_failed, response, ",\n", (Context) payload);
          }
          break;
        case 1: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          AddReviewFragment.hideProgress((AddReviewFragment) owner);

          // Only response.isSuccessful() is checked here; unlike most kinds, a null body still counts as
          // success.
          if (response.isSuccessful()) {
            // display thank you message
            final AddReviewFragment addReviewFragment = (AddReviewFragment) owner;
            // Resets the form to its starting state: a rating of 5 and empty name and review
            // fields.
            addReviewFragment.ratingBar.setRating(5);
            addReviewFragment.nameInput.getText().clear();
            addReviewFragment.reviewInput.getText().clear();
            final app.click.AccessibleSnackbar snackbar =
                AppUtils.makeSnackbar(
                    addReviewFragment.coordinatorLayout,
                    AppUtils2.getText(R.string.snackbar_thank_you_review),
                    -2);
            // The close action is wired to a NavClickListener for this fragment.
            snackbar.setAction(
                AppUtils2.getText(R.string.snackbar_close),
                new NavClickListener(addReviewFragment, 1));
            // The snackbar is kept on the fragment in reviewRequest before it is shown, so the
            // fragment can still reach it later.
            addReviewFragment.reviewRequest = snackbar;
            snackbar.showSnackbar();
          } else {
            RecyclerUtils.showErrorMessage(R.string.adding_review_failed, response, ",\n", (Context) payload);
          }

          break;
        case 2: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          // Kinds 2, 9, 10 and 12 share one pattern: a loaded Product is put under the key
          // "loadedProduct" in a new ManifestSessionConfig, and the fragment it builds replaces
          // the current one; any other outcome opens the URL held in payload.
          final CategoriesFragment fragment2 = (CategoriesFragment) owner;

          // Both parts are hidden only when the bar exists and is not already gone; a null bar
          // skips the block instead of throwing.
          if (fragment2.progressBar != null) {
            if (fragment2.progressBar.getVisibility() != View.GONE) {
              fragment2.progressBarBackground.setVisibility(View.GONE);
              fragment2.progressBar.setVisibility(View.GONE);
            }
          }

          if (response.isSuccessful() && response.body() != null) {
            final Product product = (Product) response.body();
            final MainActivity activity = (MainActivity) fragment2.host;
            final ManifestSessionConfig builder = new ManifestSessionConfig();
            builder.metaData.putParcelable("loadedProduct", product);
            activity.replaceFragment(builder.createProductFragment(), null);
          } else {
            // On a failed or empty response the user still reaches the content, through the URL
            // held in payload rather than the product screen.
            ShopUtils.openWebPage((MainActivity) fragment2.host, (String) payload);
          }
          break;
        case 3: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          final CategoriesFragment fragment6 = (CategoriesFragment) owner;

          // Unlike kind 2, this hides only the bar and then shows the list in its place; no
          // background view is touched.
          if (fragment6.progressBar != null) {
            if (fragment6.progressBar.getVisibility() != View.GONE) {
              fragment6.progressBar.setVisibility(View.GONE);
              fragment6.recyclerView.setVisibility(View.VISIBLE);
            }
          }

          if (response.isSuccessful() && response.body() != null) {
            // Each CategoryNode is wrapped in a Category. An empty body yields an empty list,
            // which still replaces the adapter's items below.
            final ArrayList<Category> categories = new ArrayList<>();
            for (final CategoryNode node : (ArrayList<CategoryNode>) response.body()) {
              categories.add(new Category(node));
            }
            // Clear, addAll, then notifyDataSetChanged: the adapter's old items are replaced in
            // full, and the list redraws once.
            fragment6.adapter.items.clear();
            fragment6.adapter.items.addAll(categories);
            fragment6.adapter.notifyDataSetChanged();
          } else {
            // loadConfig takes the response and the generic load-error text, and its
            // getErrorMessage() is shown. The onFailure path for kind 3 passes null here instead.
            CategoriesFragment.showLoadError(fragment6, (Context) payload,
                AppUtils3.loadConfig(response, AppUtils2.getText(R.string.error_loading_data_text))
                    .getErrorMessage());
          }
          break;
        case 4: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          ChangePasswordFragment.hideProgressBar((ChangePasswordFragment) owner);

          // The nested checks require a 2xx status, a body, and both customer id fields before
          // anything is saved.
          if (response.isSuccessful()) {
            final CustomerResult customerInfo3 = (CustomerResult) response.body();
            if (customerInfo3 != null) {
              if ((customerInfo3.getCustomerId() != null)
                  && (customerInfo3.getCustomerIdentifier() != null)) {
                // The id and identifier from the response overwrite the stored ones, so later
                // requests use the values returned after the password change.
                GuestPreferences.writeString("customer_id", customerInfo3.getCustomerId());
                GuestPreferences.writeString(
                    "customer_identifier", customerInfo3.getCustomerIdentifier());

                final ChangePasswordFragment fragment3 = (ChangePasswordFragment) owner;
                // Both password fields are cleared before leaving the screen, so the text does not
                // stay in the views.
                fragment3.newPasswordInput.getText().clear();
                fragment3.confirmPasswordInput.getText().clear();

                ((MainActivity) fragment3.listener).onBackPressed();
                // This break leaves the whole switch. The change_password_failed message below is
                // reached only when response.isSuccessful() is false, the body is null, or either customer id
                // is null.
                break;
              }
            }
          }
          RecyclerUtils.showErrorMessage(
              R.string.change_password_failed, response, ",\n", (Context) payload);

          break;
        case 5: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          // Kinds 5 and 15 to 19 differ from kind 2 only in how they open a product: they call
          // MainActivity.openProduct directly instead of building a fragment from a
          // ManifestSessionConfig.
          final DescriptionDialogFragment fragment7 = (DescriptionDialogFragment) owner;

          if (fragment7.progressBar != null) {
            if (fragment7.progressBar.getVisibility() != View.GONE) {
              fragment7.progressBackground.setVisibility(View.GONE);
              fragment7.progressBar.setVisibility(View.GONE);
            }
          }

          if (response.isSuccessful() && response.body() != null) {
            final Product product2 = (Product) response.body();
            // requestHelper.first is cast to BaseProductFragment to reach its MainActivity. When
            // requestHelper is null, neither branch opens anything; only the progress UI above is
            // reset.
            if (fragment7.requestHelper != null) {
              ((MainActivity) ((BaseProductFragment) fragment7.requestHelper.first).mainCallbacks)
                  .openProduct(product2);
            }
          } else {
            if (fragment7.requestHelper != null) {
              ShopUtils.openWebPage(
                  (MainActivity) ((BaseProductFragment) fragment7.requestHelper.first).mainCallbacks,
                  (String) payload);
            }
          }
          break;
        case 6: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          // Called on both outcomes, as the first step after the cancellation check.
          EditUserDetailsFragment.showActionTitle((EditUserDetailsFragment) owner);

          // Only the status is checked; the body is never read, so an empty 2xx response still
          // closes the screen.
          if (response.isSuccessful()) {
            ((MainActivity) ((EditUserDetailsFragment) owner).listener).onBackPressed();
          } else {
            RecyclerUtils.showErrorMessage(R.string.updating_personal_details_failed,
                response, ",\n", (Context) payload);
          }
          break;
        case 7: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          ForgotPasswordFragment.hideProgress((ForgotPasswordFragment) owner);

          if (response.isSuccessful() && response.body() != null) {
            // The dialog text is the server's own StatusMessage. It is shown with the payload
            // Context before the email field is cleared and the screen is popped.
            DialogUtils.createCloseDialog((Context) payload, ((StatusMessage) response.body()).getMessage()).show();
            ((ForgotPasswordFragment) owner).emailField.getText().clear();
            ((MainActivity) ((ForgotPasswordFragment) owner).callbacks).onBackPressed();
          } else {
            RecyclerUtils.showErrorMessage(R.string.send_reset_failed,
                response, ",\n", (Context) payload);
          }
          break;
        case 8: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          final LoginFragment fragment9 = (LoginFragment) owner;
          // The login button is reset before the outcome is checked, so it is usable again whether
          // login succeeds or fails.
          LoginFragment.resetLoginButton(fragment9);

          if (response.isSuccessful()) {
            final CustomerResult customerResult8 = (CustomerResult) response.body();
            if (customerResult8 != null) {
              // A 2xx response without both ids is treated as a failed login. The break after the
              // message leaves the switch, so nothing is stored and the message is not shown
              // twice.
              if ((customerResult8.getCustomerId() == null)
                  || (customerResult8.getCustomerIdentifier() == null)) {
                RecyclerUtils.showErrorMessage(R.string.auth_failed,
                    response, ",\n", (Context) payload);
                break;
              }
              // The "login" analytics event is sent only after both ids are confirmed, and before
              // any local state changes.
              Analytics.logEvent((Context) payload, "login", null);
              // Store the customer's id, identifier, name and e-mail
              GuestPreferences.writeString("customer_id", customerResult8.getCustomerId());
              GuestPreferences.writeString("customer_identifier",
                  customerResult8.getCustomerIdentifier());

              GuestPreferences.writeString(
                  "customer_name", customerResult8.getCustomer().getNameFormatted());
              GuestPreferences.writeString(
                  "customer_email", customerResult8.getCustomer().getEmail());

              // Guest addresses are cleared once a customer is signed in.
              GuestPreferences.clearGuestAddresses();

              // Clear the HTTP disk cache
              try {
                // An okhttp3.Cache is opened over the app's cache directory, with Long.MAX_VALUE
                // as its size limit, only so that its entries can be evicted.
                final File cacheDir = ApptonizeApplication.instance.getApplicationContext()
                    .getCacheDir();
                final okhttp3.Cache diskCache =
                    new okhttp3.Cache(cacheDir, Long.MAX_VALUE);

                // Removes every entry of the HTTP disk cache
                try {
                  diskCache.evictAll();
                } finally {
                  // close() sits in finally, so the cache handle is released even if evictAll
                  // throws.
                  diskCache.close();
                }
              } catch (final IOException e) {
                // An IOException from creating, evicting or closing the cache is recorded in
                // Crashlytics and printed; the login still goes on to the steps below.
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
              }

              // Removing this stored time is the step that follows the cache clear.
              GuestPreferences.removeKey("featured_products_loaded_time");

              fragment9.passwordField.getText().clear();
              fragment9.emailField.getText().clear();

              // Navigation happens only when callbacks is set. Credentials are stored and the
              // fields cleared either way.
              if (fragment9.callbacks != null) {
                final long selectedItemId = fragment9.selectedNavDrawerId;
                final PageType actionAfter = fragment9.actionAfter;
                // callbacks is cast to SignInUpFragment, and that fragment's listener is the
                // MainActivity that performs the navigation.
                final MainActivity host = (MainActivity) ((SignInUpFragment) fragment9.callbacks).listener;
                // Exactly one fragment is popped for every actionAfter value, including those that
                // fall to default and navigate no further.
                host.popFragments(1);
                switch (actionAfter) {
                  case OPEN_ORDER_DETAILS:
                    host.loadCustomerOrders();
                    break;
                  case OPEN_MY_PROFILE:
                    host.replaceFragment(ProfileFragment.newInstance(selectedItemId), null);
                    break;
                  case OPEN_HOMEPAGE:
                    // OPEN_HOMEPAGE is shown with -1L, while OPEN_MY_PROFILE carries the nav drawer item that
                    // was selected before login.
                    host.showFragment(HomeFragment.newInstance(-1L));
                    break;
                  case OPEN_ADD_REVIEW:
                    // The review screen is rebuilt for the product id the activity holds in
                    // productId.
                    host.replaceFragment(AddReviewFragment.newInstance(host.productId), null);
                    break;
                  default:
                    break;
                }
              }
              // Leaving the switch here skips the auth_failed message at the end of this case.
              // Every path that falls out of the nested ifs, such as response.isSuccessful() being false or a
              // null body, reaches that message instead.
              break;
            }
          }
          RecyclerUtils.showErrorMessage(R.string.auth_failed, response, ",\n", (Context) payload);
          break;
        case 9: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          // Same product-loading pattern as kind 2. The fallback can show the URL inside the
          // fragment's own WebView, depending on a config flag.
          final PageFragment fragment11 = (PageFragment) owner;
          if (fragment11.progressBar != null) {
            if (fragment11.progressBar.getVisibility() != View.GONE) {
              fragment11.progressBarBackground.setVisibility(View.GONE);
              fragment11.progressBar.setVisibility(View.GONE);
            }
          }

          if (response.isSuccessful() && response.body() != null) {
            final Product product3 = (Product) response.body();
            final MainActivity activity = (MainActivity) fragment11.callbacks;
            final ManifestSessionConfig builder = new ManifestSessionConfig();
            builder.metaData.putParcelable("loadedProduct", product3);
            activity.replaceFragment(builder.createProductFragment(), null);
          } else {
            // When AppConfig.isShowWebPagesViaWebview2() is true, the URL is added to the WebView
            // client's allowedUrls before loadUrl is called; otherwise it opens through
            // ShopUtils.openWebPage.
            if (AppConfig.isShowWebPagesViaWebview2()) {
              fragment11.webViewClient.allowedUrls.add((String) payload);
              fragment11.webView.loadUrl((String) payload);
            } else {
              ShopUtils.openWebPage((MainActivity) fragment11.callbacks, (String) payload);
            }
          }
          break;
        case 10: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();
          // Identical to kind 2 except for the owner type, ProductsOverviewFragment.
          final ProductsOverviewFragment fragment = (ProductsOverviewFragment) this.owner;

          if (fragment.progressBar != null) {
            if (fragment.progressBar.getVisibility() != View.GONE) {
              fragment.progressBarBackground.setVisibility(View.GONE);
              fragment.progressBar.setVisibility(View.GONE);
            }
          }

          if (response.isSuccessful() && response.body() != null) {
            final Product product4 = (Product) response.body();
            final MainActivity activity = (MainActivity) fragment.host;
            final ManifestSessionConfig builder = new ManifestSessionConfig();
            builder.metaData.putParcelable("loadedProduct", product4);
            activity.replaceFragment(builder.createProductFragment(), null);
          } else {
            ShopUtils.openWebPage((MainActivity) fragment.host, (String) payload);
          }
          break;
        case 11: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();
          final ShoppingCartFragment fragment12 = (ShoppingCartFragment) owner;
          // Called on both outcomes, before the response is examined.
          ShoppingCartFragment.applyLoaderState(fragment12);

          if (response.isSuccessful() && response.body() != null) {
            final ProductsResponse productsResponse = (ProductsResponse) response.body();
            // Gifts and products are stored on the fragment first, and syncCart then reads those
            // same fields.
            fragment12.loadedGifts = productsResponse.getGifts();
            fragment12.loadedVariants = productsResponse.getProducts();
            fragment12.syncCart(
                fragment12.loadedVariants, fragment12.loadedGifts
            );
          } else {
            // On error the cart's Set payload goes to showLoadError together with the message from
            // loadConfig. The failure path passes null as the message instead.
            ShoppingCartFragment.showLoadError(fragment12, (Set) payload,
                AppUtils3.loadConfig(response, AppUtils2.getText(R.string.error_loading_data_text))
                    .getErrorMessage());
          }
          break;
        case 12: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          final WebViewFragment fragment14 = (WebViewFragment) owner;

          // Unlike the other product kinds, neither view is null-checked or visibility-checked
          // here, so progressBackground and progressBar must already exist when this result
          // arrives.
          fragment14.progressBackground.setVisibility(View.GONE);
          fragment14.progressBar.setVisibility(View.GONE);

          if (response.isSuccessful() && response.body() != null) {
            final Product product5 = (Product) response.body();
            final MainActivity activity = (MainActivity) fragment14.listener;
            final ManifestSessionConfig builder = new ManifestSessionConfig();
            builder.metaData.putParcelable("loadedProduct", product5);
            activity.replaceFragment(builder.createProductFragment(), null);
          } else {
            if (AppConfig.isShowWebPagesViaWebview2()) {
              fragment14.webViewClient.allowedUrls.add((String) payload);
              fragment14.webView.loadUrl((String) payload);
            } else {
              ShopUtils.openWebPage((MainActivity) fragment14.listener, (String) payload);
            }
          }
          break;
        case 13: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          final WishlistFragment fragment15 = (WishlistFragment) owner;
          // The dialog is dismissed only if it exists and is showing, and this runs before any
          // outcome is examined.
          if (fragment15.dialog != null && fragment15.dialog.isShowing()) {
            fragment15.dialog.dismiss();
          }

          if (response.isSuccessful() && response.body() != null) {
            // A trimmed empty URL, such as "   ", counts as no link and produces the same message
            // as a failed response.
            final String link = ((ShareLink) response.body()).getUrl();
            // A missing or blank link is reported with the same message as a failed response, even
            // when response.isSuccessful() is true.
            if (link != null && !link.trim().isEmpty()) {
              // sharing implementation
              final Intent intent4 = new Intent(android.content.Intent.ACTION_SEND);
              intent4.setType("text/plain");
              intent4.putExtra(android.content.Intent.EXTRA_TEXT, link);
              // FLAG_ACTIVITY_NEW_TASK is added to the send intent, which is wrapped in a chooser
              // titled with the share_with text.
              intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              fragment15.startActivity(Intent.createChooser(intent4, AppUtils2.getText(R.string.share_with)));
            } else {
              RecyclerUtils.showErrorMessage(R.string.error_creating_share_link,
                  response, ",\n", (Context) payload);
            }

          } else {
            RecyclerUtils.showErrorMessage(R.string.error_creating_share_link,
                response, ",\n", (Context) payload);
          }
          break;
        case 14: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          ((BaseProductFragment) owner).hideExpressCheckoutProgress();

          if (response.isSuccessful() && response.body() != null) {
            // The order's checkout URL and its total including VAT are passed to
            // MainActivity.beginCheckout, which starts the checkout.
            final CheckoutPurchaseOrder order = (CheckoutPurchaseOrder) response.body();
            ((MainActivity) ((BaseProductFragment) owner).mainCallbacks)
                .beginCheckout(order.getCheckoutUrl(), order.getTotalAmountInclVat());
          } else {
            RecyclerUtils.showErrorMessage(
                R.string.creating_order_failed, response, ",\n", (Context) payload);
          }
          break;
        case 15: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          // Kinds 15 to 19 are the same handler for five product screen classes. They differ only
          // in the cast and in which background view, progressBarDimmedBackground or
          // progressBarBackground, is hidden.
          final ProductPageFragment2 fragment22 = (ProductPageFragment2) owner;

          if (fragment22.progressBar != null) {
            if (fragment22.progressBar.getVisibility() != View.GONE) {
              fragment22.progressBarDimmedBackground.setVisibility(View.GONE);
              fragment22.progressBar.setVisibility(View.GONE);
            }
          }

          if (response.isSuccessful() && response.body() != null) {
            final Product product11 = (Product) response.body();
            ((MainActivity) fragment22.mainCallbacks).openProduct(product11);
          } else {
            ShopUtils.openWebPage((MainActivity) fragment22.mainCallbacks, (String) payload);
          }
          break;
        case 16: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          final ProductPageFragment3 fragment23 = (ProductPageFragment3) owner;

          if (fragment23.progressBar != null) {
            if (fragment23.progressBar.getVisibility() != View.GONE) {
              fragment23.progressBarDimmedBackground.setVisibility(View.GONE);
              fragment23.progressBar.setVisibility(View.GONE);
            }
          }

          if (response.isSuccessful() && response.body() != null) {
            final Product product12 = (Product) response.body();
            ((MainActivity) fragment23.mainCallbacks).openProduct(product12);
          } else {
            ShopUtils.openWebPage((MainActivity) fragment23.mainCallbacks, (String) payload);
          }
          break;
        case 17: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          final ProductPageFragment4 fragment24 = (ProductPageFragment4) owner;

          if (fragment24.progressBar != null) {
            if (fragment24.progressBar.getVisibility() != View.GONE) {
              fragment24.progressBarDimmedBackground.setVisibility(View.GONE);
              fragment24.progressBar.setVisibility(View.GONE);
            }
          }

          if (response.isSuccessful() && response.body() != null) {
            final Product product13 = (Product) response.body();
            ((MainActivity) fragment24.mainCallbacks).openProduct(product13);
          } else {
            ShopUtils.openWebPage((MainActivity) fragment24.mainCallbacks, (String) payload);
          }
          break;
        case 18: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          final ProductFragment fragment25 = (ProductFragment) owner;

          if (fragment25.progressBar != null) {
            if (fragment25.progressBar.getVisibility() != View.GONE) {
              fragment25.progressBarBackground.setVisibility(View.GONE);
              fragment25.progressBar.setVisibility(View.GONE);
            }
          }

          if (response.isSuccessful() && response.body() != null) {
            final Product product14 = (Product) response.body();
            ((MainActivity) fragment25.mainCallbacks).openProduct(product14);
          } else {
            ShopUtils.openWebPage((MainActivity) fragment25.mainCallbacks, (String) payload);
          }
          break;
        case 19: if (call.isCanceled()) { return; }
          ResponseHook.onResponseReceived();

          final ProductFragment2 fragment26 = (ProductFragment2) owner;

          if (fragment26.progressBar != null) {
            if (fragment26.progressBar.getVisibility() != View.GONE) {
              fragment26.progressBarDimmedBackground.setVisibility(View.GONE);
              fragment26.progressBar.setVisibility(View.GONE);
            }
          }

          if (response.isSuccessful() && response.body() != null) {
            final Product product15 = (Product) response.body();
            ((MainActivity) fragment26.mainCallbacks).openProduct(product15);
          } else {
            ShopUtils.openWebPage((MainActivity) fragment26.mainCallbacks, (String) payload);
          }
          break;
        // Kinds 20 and 21 skip both the call.isCanceled() check and ResponseHook, so the future in payload
        // is always settled. Kind 20 completes it with the body when response.isSuccessful() is true.
        // Otherwise it fails the future with an HttpException built from the response.
        case 20: if (response.isSuccessful()) {
              ((CompletableFuture) payload).complete(response.body());
            } else {
              ((CompletableFuture) payload).completeExceptionally(
                  new HttpException(response));
            }
          // This case leaves the ResponseHook counter untouched, because the hook is called only
          // inside kinds 0 to 19.
          break;
        // Kind 21 completes the future with the whole response object, whatever response.isSuccessful()
        // returns.
        case 21: ((CompletableFuture) payload).complete(
              response);
          // The future receives the Response itself, so its holder must check the status and read
          // the body.
          break;
        default:
          // Any kind above 21 was Retrofit's own hand-off of the response to its callback
          // executor; Retrofit does that itself, and the app creates no such kind.
          break;
    }

  }

  /**
   * This is the failure counterpart of c. Kinds 0 to 19 return when call.isCanceled() is true. Otherwise
   * they log the throwable, undo the progress state and, for form screens, show a toast.
   */
  @Override public final void onFailure(final retrofit2.Call call, final Throwable t) {
    // Declared before the switch but assigned and used only in kind 7; no other kind reads it.
    final ForgotPasswordFragment fragment1;
    switch (kind) {
        case 0: if (call.isCanceled()) { return; }
          // Every fragment kind logs the throwable once, right after the cancellation check,
          // before any UI work.
          RecyclerUtils.log(t, t);
          AddAddressFragment.hideProgress((AddAddressFragment) owner);
          // The toast uses the same string resource as the failed-response message for kind 0 in
          // onResponse.
          ActivityUiHelper.showToast(R.string.saving_address_failed, (Context) payload);
          break;
        case 1: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);
          AddReviewFragment.hideProgress((AddReviewFragment) owner);
          ActivityUiHelper.showToast(R.string.adding_review_failed, (Context) payload);
          break;
        // For kinds 2, 5, 10 and 15 to 19, a network failure only resets the progress UI. Unlike a
        // failed response, it does not fall back to the URL in payload and shows no message.
        case 2: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final CategoriesFragment fragment2 = (CategoriesFragment) owner;

          if (fragment2.progressBar != null) {
            if (fragment2.progressBar.getVisibility() != View.GONE) {
              fragment2.progressBarBackground.setVisibility(View.GONE);
              fragment2.progressBar.setVisibility(View.GONE);
            }
          }
          break;
        case 3: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final CategoriesFragment fragment6 = (CategoriesFragment) owner;

          if (fragment6.progressBar != null) {
            if (fragment6.progressBar.getVisibility() != View.GONE) {
              fragment6.progressBar.setVisibility(View.GONE);
              fragment6.recyclerView.setVisibility(View.VISIBLE);
            }
          }

          // A null message is passed here, where the response path passes text from loadConfig.
          CategoriesFragment.showLoadError(fragment6, (Context) payload, null);
          break;
        case 4: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);
          ChangePasswordFragment.hideProgressBar((ChangePasswordFragment) owner);
          ActivityUiHelper.showToast(R.string.change_password_failed, (Context) payload);
          break;
        case 5: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);
          final DescriptionDialogFragment fragment7 = (DescriptionDialogFragment) owner;

          if (fragment7.progressBar != null) {
            if (fragment7.progressBar.getVisibility() != View.GONE) {
              fragment7.progressBackground.setVisibility(View.GONE);
              fragment7.progressBar.setVisibility(View.GONE);
            }
          }
          break;
        case 6: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);
          EditUserDetailsFragment.showActionTitle((EditUserDetailsFragment) owner);
          ActivityUiHelper.showToast(R.string.updating_personal_details_failed, (Context) payload);
          break;
        case 7: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);
          // The cast result is kept in the variable declared before the switch and then handed to
          // hideProgress.
          fragment1 = (ForgotPasswordFragment) owner;
          ForgotPasswordFragment.hideProgress(fragment1);
          ActivityUiHelper.showToast(R.string.send_reset_failed, (Context) payload);
          break;
        case 8: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);
          // Failure resets the login button just as the response path does, and shows the same
          // auth_failed text.
          LoginFragment.resetLoginButton((LoginFragment) owner);
          ActivityUiHelper.showToast(R.string.auth_failed, (Context) payload);
          break;
        case 9: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final PageFragment fragment11 = (PageFragment) owner;
          if (fragment11.progressBar != null) {
            if (fragment11.progressBar.getVisibility() != View.GONE) {
              fragment11.progressBarBackground.setVisibility(View.GONE);
              fragment11.progressBar.setVisibility(View.GONE);
            }
          }

          // Kinds 9 and 12 are the only fragment kinds whose failure path also falls back to the
          // payload URL, as their failed responses do.
          if (AppConfig.isShowWebPagesViaWebview2()) {
            fragment11.webViewClient.allowedUrls.add((String) payload);
            fragment11.webView.loadUrl((String) payload);
          } else {
            ShopUtils.openWebPage((MainActivity) fragment11.callbacks, (String) payload);
          }
          break;
        case 10: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final ProductsOverviewFragment fragment = (ProductsOverviewFragment) this.owner;

          if (fragment.progressBar != null) {
            if (fragment.progressBar.getVisibility() != View.GONE) {
              fragment.progressBarBackground.setVisibility(View.GONE);
              fragment.progressBar.setVisibility(View.GONE);
            }
          }
          break;
        case 11: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final ShoppingCartFragment fragment12 = (ShoppingCartFragment) owner;
          ShoppingCartFragment.applyLoaderState(fragment12);
          // The same loader reset as on a failed response, but with null as the message.
          ShoppingCartFragment.showLoadError(fragment12, (Set) payload, null);
          break;
        case 12: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final WebViewFragment fragment14 = (WebViewFragment) owner;

          fragment14.progressBackground.setVisibility(View.GONE);
          fragment14.progressBar.setVisibility(View.GONE);

          if (AppConfig.isShowWebPagesViaWebview2()) {
            fragment14.webViewClient.allowedUrls.add((String) payload);
            fragment14.webView.loadUrl((String) payload);
          } else {
            ShopUtils.openWebPage((MainActivity) fragment14.listener, (String) payload);
          }
          break;
        case 13: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final WishlistFragment fragment15 = (WishlistFragment) owner;
          if (fragment15.dialog != null && fragment15.dialog.isShowing()) {
            fragment15.dialog.dismiss();
          }

          // The dialog is dismissed before the toast, in the same order as on a failed response.
          ActivityUiHelper.showToast(R.string.error_creating_share_link, (Context) payload);

          break;
        case 14: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          ((BaseProductFragment) owner).hideExpressCheckoutProgress();

          // Only the progress is reset and a toast shown; no checkout begins.
          ActivityUiHelper.showToast(R.string.creating_order_failed, (Context) payload);
          break;
        case 15: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final ProductPageFragment2 fragment22 = (ProductPageFragment2) owner;

          if (fragment22.progressBar != null) {
            if (fragment22.progressBar.getVisibility() != View.GONE) {
              fragment22.progressBarDimmedBackground.setVisibility(View.GONE);
              fragment22.progressBar.setVisibility(View.GONE);
            }
          }
          break;
        case 16: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final ProductPageFragment3 fragment23 = (ProductPageFragment3) owner;

          if (fragment23.progressBar != null) {
            if (fragment23.progressBar.getVisibility() != View.GONE) {
              fragment23.progressBarDimmedBackground.setVisibility(View.GONE);
              fragment23.progressBar.setVisibility(View.GONE);
            }
          }
          break;
        case 17: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final ProductPageFragment4 fragment24 = (ProductPageFragment4) owner;

          if (fragment24.progressBar != null) {
            if (fragment24.progressBar.getVisibility() != View.GONE) {
              fragment24.progressBarDimmedBackground.setVisibility(View.GONE);
              fragment24.progressBar.setVisibility(View.GONE);
            }
          }
          break;
        case 18: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final ProductFragment fragment25 = (ProductFragment) owner;

          if (fragment25.progressBar != null) {
            if (fragment25.progressBar.getVisibility() != View.GONE) {
              fragment25.progressBarBackground.setVisibility(View.GONE);
              fragment25.progressBar.setVisibility(View.GONE);
            }
          }
          break;
        case 19: if (call.isCanceled()) { return; }
          RecyclerUtils.log(t, t);

          final ProductFragment2 fragment26 = (ProductFragment2) owner;

          if (fragment26.progressBar != null) {
            if (fragment26.progressBar.getVisibility() != View.GONE) {
              fragment26.progressBarDimmedBackground.setVisibility(View.GONE);
              fragment26.progressBar.setVisibility(View.GONE);
            }
          }
          break;
        // Both future-backed kinds fail their future with the throwable unchanged, again without
        // the call.isCanceled() check.
        case 20: ((CompletableFuture) payload).completeExceptionally(t);
          break;
        // Kind 21 fails its future here as well, even though its onResponse completes the future
        // for every status.
        case 21: ((CompletableFuture) payload).completeExceptionally(
              t);
          break;
        default:
    // As in onResponse: Retrofit's own executor hand-off, which Retrofit does itself.
          break;
    }
  }

}
