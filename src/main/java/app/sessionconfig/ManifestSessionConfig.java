/*
 * Reads session settings from the app manifest's meta-data into a Bundle, and reuses that same
 * Bundle as the argument store for product pages. Each session getter returns null when its key is
 * absent, so an unset value stays distinct from false or zero. The product and badge setters write
 * into the Bundle. createProductFragment picks a fragment class from AppConfig's layout and passes
 * it this Bundle, so values set before that call are in the fragment's arguments, next to the
 * manifest keys.
 */
package app.sessionconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.util.DialogUtils;

import app.product.BaseProductFragment;
import app.product.ProductFragment;
import app.product.ProductFragment2;
import app.product.ProductPageFragment;
import app.product.ProductPageFragment2;
import app.product.ProductPageFragment3;
import app.product.ProductPageFragment4;

import time.SessionRestartTimeout;
import time.TimeUnit2;

import sessions.SessionConfig;

import app.model.ProductVariantList;

import app.config.AppConfig;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ManifestSessionConfig implements SessionConfig {

  public final Bundle metaData;

  /**
   * With an empty Bundle, all three session getters return null.
   */
  public ManifestSessionConfig() { metaData = new Bundle(); }

  public ManifestSessionConfig(Context appContext) {
    Bundle givenMetaData;
    try {
      // Without GET_META_DATA, the metaData of ApplicationInfo is not filled in.
      ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(
          /* packageName= */ appContext.getPackageName(), /* flags= */ PackageManager.GET_META_DATA);

      givenMetaData = applicationInfo.metaData;
    } catch (PackageManager.NameNotFoundException e) {
      // Rethrown as is, without wrapping
      throw sneakyThrow(e);
    }

    // Falls back to an empty Bundle of its own, so the getters never read from null.
    metaData = (givenMetaData != null) ? givenMetaData : new Bundle();
  }

  @Override
  public Boolean getSessionsEnabled() {
    // getBoolean would report a missing key as false, so the containsKey check is what lets the
    // result be null.
    return metaData.containsKey("firebase_sessions_enabled")
        ? metaData.getBoolean("firebase_sessions_enabled")
        : null;
  }

  @Override
  public Double getSamplingRate() {
    // getDouble would give 0.0 for a missing key; null marks the rate as not configured.
    return metaData.containsKey("firebase_sessions_sampling_rate")
        ? metaData.getDouble("firebase_sessions_sampling_rate")
        : null;
  }

  @Override
  public SessionRestartTimeout getRestartTimeout() {
    if (metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
      // The value is stored as an int number of seconds; 1800 becomes a duration of 1800 seconds.
      long restartTimeout = DialogUtils.toDuration(metaData.getInt("firebase_sessions_sessions_restart_timeout"), TimeUnit2.SECONDS);
      return new SessionRestartTimeout(restartTimeout);
    } else {
      return null;
    }
  }

  @Override
  public Object fetchSettings(Continuation continuation) {
    // There are no remote settings to load, so this completes at once with Unit and never
    // suspends.
    return Unit.INSTANCE;
  }

  // Product

  public BaseProductFragment createProductFragment() {
    int flags = BaseProductFragment.NO_FLAGS;
    BaseProductFragment productFragment;

    // Layouts that are not listed fall back to ProductPageFragment4, the same class used for
    // PRODUCT_PAGE_1.
    switch (AppConfig.getProductPageLayout()) {
      case PRODUCT_PAGE_1:
        productFragment = new ProductPageFragment4();
        break;
      case PRODUCT_PAGE_3:
        productFragment = new ProductPageFragment();
        break;
      case PRODUCT_PAGE_9:
        productFragment = new ProductFragment2();
        break;
      case PRODUCT_PAGE_17:
        productFragment = new ProductPageFragment2();
        break;
      case PRODUCT_PAGE_18:
        productFragment = new ProductPageFragment3();
        break;
      case PRODUCT_PAGE_20:
        productFragment = new ProductFragment();
        break;
      default:
        productFragment = new ProductPageFragment4();
    }

    // The arguments are this whole Bundle, so the manifest's session keys go along with the
    // product values.
    productFragment.setArguments(metaData);

    return productFragment;
  }

  // Badge

  public void setBadgeDiscountPercentage(double badgeDiscountPercentage) {
    // Each setter overwrites any earlier value stored under its key.
    metaData.putDouble("badgeDiscountPercentage", badgeDiscountPercentage);
  }

  public void setBadgeIsSale(boolean badgeIsSale) {
    metaData.putBoolean("badgeIsSale", badgeIsSale);
  }

  public void setBadgeProductLabelColor(int badgeProductLabelColor) {
    metaData.putInt("badgeProductLabelColor", badgeProductLabelColor);
  }

  public void setBadgeProductLabelName(String badgeProductLabelName) {
    metaData.putString("badgeProductLabelName", badgeProductLabelName);
  }

  // Setters

  public void setProductId(long productId) {
    metaData.putLong("productId", productId);
  }

  public void setProductAllVariants(ProductVariantList productAllVariants) {
    // Stored as a Parcelable, so it is carried as part of the fragment's arguments.
    metaData.putParcelable("productAllVariants", productAllVariants);
  }

  public void setProductBrand(String productBrand) {
    metaData.putString("productBrand", productBrand);
  }

  public void setProductFullTitle(String productFullTitle) {
    metaData.putString("productFullTitle", productFullTitle);
  }

  public void setProductImageUrl(String productImageUrl) {
    metaData.putString("productImageUrl", productImageUrl);
  }

  public void setProductIsManyPrices(boolean productIsManyPrices) {
    metaData.putBoolean("productIsManyPrices", productIsManyPrices);
  }

  public void setProductName(String productName) {
    metaData.putString("productName", productName);
  }

  public void setProductOriginalPrice(double productOriginalPrice) {
    metaData.putDouble("productOriginalPrice", productOriginalPrice);
  }

  public void setProductPrice(double productPrice) {
    metaData.putDouble("productPrice", productPrice);
  }

  /**
   * There is no call that clears this flag once it is set.
   */
  public void enableSharedTransitionAnim() { metaData.putBoolean("supportSharedTransitionAnim", true); }

  /**
   * Type erasure turns the cast to T into a no-op, so a checked exception is thrown without being
   * declared; the return type lets callers write throw in front of the call.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
