/*
 * Runs a product detail screen on top of BaseProductFragment and acts as the OptionListener for
 * its VariantAdapter of product options. onCreate fills the inherited product fields from the
 * fragment arguments on a fresh start, or from the saved state bundle on re-creation, and
 * onSaveInstanceState writes the same keys back. onCreateView inflates the layout and builds the
 * toolbar and header. It then swaps in one of two description layouts and creates skeleton loaders
 * when the animated loader style is on. After that it either prefills from the arguments or binds
 * a loaded product through trackProductView. onResume binds the held product or starts
 * loadProduct. The adapter then reports option changes through onSelectionChanged and
 * onVariantResolved, which drive prices, stock text, images and the cart buttons. onPause cancels
 * pending requests and dismisses the three snackbars.
 */
package app.product;

import app.util.AppUtils2;
import app.util.AppUtils;
import app.util.ShopUtils;
import app.util.UriUtils;

import app.productlist.ProductImageAdapter;
import app.productlist.VariantAdapter;

import app.layout.LayoutNodeDelegate;
import app.enumswitch.ScreenType;
import app.enumswitch.ShopDatabase;
import app.enumswitch.SortFilterState;
import app.enumswitch.ToolbarBinder;

import app.click.AccessibleSnackbar;
import app.click.ClickHandler;

import app.ui2.RequestCallback;

import app.model.ImageUrls;
import app.model.Product;
import app.model.ProductVariant;
import app.model.Product2;

import app.config.AppConfig;
import app.util2.AppDataStore;

import app.font.FontLoader;
import app.font.FontWeight;

import app.recycler.RecyclerUtils;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.faltenreich.skeletonlayout.Skeleton;
import listener.CountdownListener;
import filter.BrandFilterHolder;
import app.callback.OptionListener;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.HeaderLayoutType;
import nl.fentetia.app.model.gson.startup.LoaderStyle;
import nl.fentetia.app.model.gson.startup.VisibilityMode;
import nl.fentetia.app.model.gson.startup.ProductRecommendationType;
import nl.fentetia.app.widget.DescriptionWebView;

/**
 * Implements the screen-specific parts of BaseProductFragment: fixed quantity, stock and
 * specification flags, variant lookup, and the view binding for this layout.
 */
public class ProductPageFragment4 extends BaseProductFragment implements OptionListener
{
    /**
     * Index into product.getVariants() whose stock feeds the low-stock label when trackProductView
     * finds only single-value options and makes no selection.
     */
    public static final int initialIndex = 0 ;

    // view
    public RecyclerView optionsRecycler;
    /**
     * Created in onCreateView before any product is bound, so getSelectedVariant,
     * onSelectionChanged and trackProductView can use it afterwards.
     */
    public VariantAdapter optionsAdapter;

    public ImageButton likeIcon, shareButton;

    public FrameLayout likeIconContainer;

    public LinearLayout productTitleContainer;

    public RelativeLayout productSubtitleContainer;

    public LinearLayout progressBarDimmedBackground;

    public ConstraintLayout addToCartContainer;

    /**
     * extraItemsInStockInfo is the low-stock line that only updateStockLabel shows or hides.
     * exclVatTitle is shown only when AppConfig.isExclVatShown() is true.
     */
    public TextView extraItemsInStockInfo, exclVatTitle;

    /**
     * Found in both description layouts, so it is bound whichever layout onCreateView swaps in;
     * trackProductView loads the formatted HTML description into it.
     */
    public WebView descriptionWebView;

    /**
     * Bound only when the accordion description layout is used; it stays null in the read-more
     * layout.
     */
    public RelativeLayout productDescriptionContainer;
    /**
     * productDescriptionTitle is bound only with the accordion layout, and readMoreTitle only with
     * the read-more layout.
     */
    public TextView productDescriptionTitle, readMoreTitle;
    public ImageButton productDescriptionNextIcon;
    /**
     * Overlay over the collapsed description in the read-more layout; trackProductView shows it
     * only when the description is longer than the collapsed character limit.
     */
    public View descriptionWebViewFade;

    // skeleton loaders
    public Skeleton headerLoader;
    /**
     * Each loader below is assigned only in onCreateView, and only when
     * AppConfig.isLoaderStyleAnimated() is true. showProgressState turns them into skeletons and
     * showContentState restores the real views.
     */
    public SkeletonLayout titleLoader;
    public SkeletonLayout subtitleLoader;
    public Skeleton variantsLoader;
    public SkeletonLayout stockInfoLoader;
    /**
     * The loaders are named differently from what they wrap. addToCartLoader wraps
     * addToCartContainer, and priceLoader wraps expressCheckoutContainer. stockInfoLoader wraps
     * the low-stock label.
     */
    public SkeletonLayout addToCartLoader;
    public SkeletonLayout priceLoader;
    public SkeletonLayout imageLoader;
    // specifications - check base class
    public SkeletonLayout footerLoader;
    /**
     * Wraps deliveryTimeframeContainer, not the like button.
     */
    public SkeletonLayout likeButtonLoader;
    public SkeletonLayout productDescriptionLoader;
    /**
     * Which of the three description loaders is created depends on the description mode. The
     * accordion mode creates productDescriptionLoader; the read-more mode creates
     * descriptionWebViewLoader and readMoreLoader.
     */
    public SkeletonLayout descriptionWebViewLoader;
    public SkeletonLayout readMoreLoader;

    /**
     * Both flags are reset to false each time trackProductView binds a product. Only
     * isDescriptionExpanded survives re-creation through the saved state; isDescriptionUpdating
     * always restarts as false.
     */
    public boolean isDescriptionUpdating = false;
    public boolean isDescriptionExpanded = false;

    /**
     * This screen always adds a single unit, with no quantity picker.
     */
    @Override
    public final int getQuantity() {
        return  1;
    }

    @Override
    public final boolean isStockVisible() {
        return true;
    }

    @Override
    public final boolean isSpecificationsEnabled() {
        return true;
    }

    @Override
    public final Fragment getHostFragment() {
        return  this;
    }

    /**
     * Lets the base class turn a list of chosen option values into a variant by asking the options
     * adapter; the result is null when the adapter finds no match.
     */
    @Override
    public final ProductVariant getSelectedVariant(ArrayList items) {

        return optionsAdapter.findVariant(items);
    }

    /**
     * Only stock styles 2, 3 and 5 show the low-stock label, and only for 1, 2 or 3 items. For
     * example, 1 item shows the fixed one-item text, 3 items fill the formatted text with 3, and 4
     * items or 0 items hide the label. A null variant always hides it, which is how callers clear
     * it.
     */
    public final void updateStockLabel(ProductVariant selectedVariant)
    {
        switch (AppConfig.getProductStockStyle()) {
            case PRODUCT_STOCK_2:
            case PRODUCT_STOCK_3:
            case PRODUCT_STOCK_5:
                if (selectedVariant != null && selectedVariant.getInStock() == 1) {
                    extraItemsInStockInfo.setText(AppUtils2.getText(R.string.only_1_item_in_stock));
                    extraItemsInStockInfo.setVisibility(View.VISIBLE);
                } else if (selectedVariant != null && selectedVariant.getInStock() >= 2 && selectedVariant.getInStock() <= 3) {
                    extraItemsInStockInfo.setText(String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), selectedVariant.getInStock()));
                    extraItemsInStockInfo.setVisibility(View.VISIBLE);
                } else {
                    extraItemsInStockInfo.setVisibility(View.GONE);
                }
            // Ends the shared branch of the three styles; every other style falls to default and
            // hides the label.
            break;
            default:
                extraItemsInStockInfo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the load error in place of the content and offers a retry action. With null errors the
     * generic error text is used; otherwise the messages are joined with a comma and a line break,
     * so {"A","B"} becomes "A," then "B" on the next line.
     */
    @Override
    public final void retryLoad(Context context, Long id, String url, String ean, String[] errors) {

        errorMessage.setText((errors == null) ? AppUtils2.getText(R.string.error_loading_data_text) :
                TextUtils.join(",\n", errors));

        // Hides the scroll view with INVISIBLE rather than GONE, so the layout keeps its size
        // while the error message shows.
        scrollView.setVisibility(View.INVISIBLE);
        errorMessage.setVisibility(View.VISIBLE);

        AccessibleSnackbar retrySnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        // The retry action is a ProductLinkClickListener carrying the same context, id, URL and
        // EAN that were passed in.
        retrySnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ProductLinkClickListener(this, context, id, url, ean, 3));
        // Kept in tertiarySnackbar so that onPause can dismiss it if the screen leaves before the
        // user acts.
        tertiarySnackbar = retrySnackbar;
        retrySnackbar.showSnackbar();
    }

    /**
     * The parameters are not read; every value is taken again from the product field, so product
     * must already be set when the adapter calls back.
     */
    @Override
    public final void onOptionsLoaded(String name, String title, ArrayList options, ArrayList variants, ArrayList images) {

        setPrices( product.getOriginalPriceRespectVat(), product.getPriceRespectVat());

        // Passing null hides the low-stock label until a variant is resolved.
        updateStockLabel(null);
        updateStockForVariants( product.getDeliveryTimeFrame(), product.getVariants());
        setImages( product.getImages());

        BaseProductFragment.updateCartButton(addToCartButton, product);
        // Express checkout appears only when at least one variant is in stock and the feature is
        // on in AppConfig. The second argument to allOutOfStock is a fixed true.
        setExpressCheckoutVisible( !ShopUtils.allOutOfStock( product.getVariants(), true) && AppConfig.isExpressCheckoutEnabled());

        updateStockFromVariants( product.getVariants());
    }

    /**
     * Acts only when some variant has stock and the adapter reports the current selection as not
     * valid. In that case it previews the image of the variant matched by the selected options, or
     * falls back to the product gallery, and hides the stock title.
     */
    @Override
    public final void onSelectionChanged(ProductVariant variant, String id, String disabledOptions, ArrayList enabledOptions,
                                 ArrayList selectedOptions, ArrayList deleteOptions, boolean allVariantsOutOfStock)
    {
        // With every variant out of stock, nothing here changes, so the image and stock title keep
        // their current state.
        if ( !allVariantsOutOfStock && !optionsAdapter.isSelectionValid())
        {
            ProductVariant extractedVariant = optionsAdapter.findVariant(selectedOptions);
            if (extractedVariant != null)
            {
                if (extractedVariant.getImage() != null)
                {
                    // A variant image replaces the gallery only when both its full URL and its
                    // small URL parse. If either returns null from UriUtils.parseUri, the whole
                    // product image list is shown instead.
                    Uri originalUri = UriUtils.parseUri(extractedVariant.getImage().getImg());
                    if (originalUri != null) {
                        Uri miniatureUri = UriUtils.parseUri(extractedVariant.getImage().getImgS());
                        if (miniatureUri != null) {
                            // Wraps the one pair in a new ArrayList, since
                            // Collections.singletonList alone is fixed-size.
                            ArrayList<ImageUrls> imagePairs = new ArrayList<>(Collections.singletonList(new ImageUrls(originalUri.toString(), miniatureUri.toString())));
                            setImages(imagePairs);
                        } else {
                            setImages(product.getImages());
                        }
                    } else {
                        setImages( product.getImages());
                    }
                } else {
                    setImages( product.getImages());
                }
            }

            setStockTitleVisible(false);
        }
    }

    /**
     * Called once the adapter has resolved the selection to a variant or to none. It sets prices,
     * stock text, images and the add-to-cart, notify-me and express-checkout states to match.
     */
    @Override
    public final void onVariantResolved(ProductVariant selectedVariant, boolean allVariantsOutOfStock) {

        // No matching variant: prices show 0.0, the stock labels and stock message are cleared,
        // and the cart button goes to the notify-me state with the flag off. Express checkout is
        // also hidden.
        if ( selectedVariant == null)
        {
            setPrices(0.0d, 0.0d);
            updateStockLabel(null);
            showStockMessage(null, false);

            // The gallery is reset only while some variant has stock; otherwise the current images
            // are left as they are.
            if (!allVariantsOutOfStock) {
                setImages( product.getImages());
            }

            BaseProductFragment.setNotifyMeState(addToCartButton, false);
            setExpressCheckoutVisible(false);
            setStockTitleVisible(false);
        }
        else
        {
            setPrices(selectedVariant.getOriginalPriceRespectVat(), selectedVariant.getPriceRespectVat());

            // The low-stock label tracks the chosen variant only when
            // ShopUtils.hasOnlySingleValueOptions reports true for the product's options and
            // variants; in every other case it is hidden.
            if (ShopUtils.hasOnlySingleValueOptions( product.getOptions(), product.getVariants()))
            {
                updateStockLabel(selectedVariant);
            }
            else
            {
                updateStockLabel(null);
            }

            // The delivery time frame is passed with a flag that is true only for a positive stock
            // count, so a backorder variant gets false here.
            showStockMessage(product.getDeliveryTimeFrame(), selectedVariant.getInStock() > 0);

            // Uses the same image rule as onSelectionChanged: the variant's own image pair is
            // shown when both URLs parse; otherwise the product's gallery is shown.
            if ( !allVariantsOutOfStock)
            {
                if (selectedVariant.getImage() != null)
                {
                    Uri originalUri = UriUtils.parseUri(selectedVariant.getImage().getImg());
                    if (originalUri != null)
                    {
                        Uri miniatureUri = UriUtils.parseUri(selectedVariant.getImage().getImgS());
                        if (miniatureUri != null)
                        {
                            ArrayList<ImageUrls> imagePairs = new ArrayList<>(Collections.singletonList(new ImageUrls(originalUri.toString(), miniatureUri.toString())));
                            setImages(imagePairs);
                        }
                        else {
                            setImages( product.getImages());
                        }
                    }
                    else {
                        setImages( product.getImages());
                    }
                }
                else {
                    setImages( product.getImages());
                }
            }

            // Three outcomes follow. Stock above 0 enables the cart and shows the count, and stock
            // of 0 with backorder enables the cart with the backorder text. Stock of 0 without
            // backorder switches to notify-me.
            if (selectedVariant.getInStock() > 0 || selectedVariant.isBackorder())
            {
                if (selectedVariant.getInStock() > 0) // in stock
                {
                    BaseProductFragment.setAddToCartState(addToCartButton);
                    setExpressCheckoutVisible( AppConfig.isExpressCheckoutEnabled());
                    // The in-stock colour and the stock icon switch both come from AppConfig.
                    setStockCountText(selectedVariant.getInStock(), AppConfig.getInStockColor(getContext()), AppConfig.showStockIcon());
                }
                else // backorder
                {
                    BaseProductFragment.setAddToCartState(addToCartButton);
                    setExpressCheckoutVisible( AppConfig.isExpressCheckoutEnabled());
                    String backorderText = AppUtils2.getText(R.string.backorder);
                    // For example, a variant with stock 0 and isBackorder() true reaches this
                    // branch: add to cart stays enabled and the backorder text replaces the count.
                    setStockText(AppConfig.getBackorderColor(getContext()), backorderText, AppConfig.showStockIcon());
                }
            }
            else
            {
                // Neither in stock nor on backorder. The button goes to notify-me only if
                // AppConfig enables it, and express checkout is hidden.
                BaseProductFragment.setNotifyMeState(addToCartButton, AppConfig.isNotifyMeEnabled());
                setExpressCheckoutVisible(false);

                // The not-in-stock text is shown only with notify-me enabled, and always with the
                // stock icon. Without notify-me the stock title is hidden.
                if (AppConfig.isNotifyMeEnabled())
                {
                    String notInStock = AppUtils2.getText(R.string.not_in_stock);
                    setStockText( AppConfig.getOutOfStockColor(getContext()), notInStock, true);
                }
                else {
                    setStockTitleVisible(false);
                }
            }
        }
    }

    /**
     * Binds a fully loaded product onto every part of the screen, then sets up the option list. It
     * chooses between an EAN deep link, pre-selecting single-value options, or leaving the choice
     * to the user. Finally it resets the description and reads the wishlist state from the local
     * database.
     */
    @Override
    public final void trackProductView(Context context, Product product, boolean useEan) {
        super.trackProductView(context, product, useEan);

        setDescriptionText( product.getName(), product.getFullTitle(), product.getBrand());
        // The fixed 15.0 is passed straight to bindProductLabel, together with the product.
        bindProductLabel(product, 15.0);

        bindBrandName(product.getBrand());
        setTitle( product.getFullTitle());
        setPrices( product.getOriginalPriceRespectVat(), product.getPriceRespectVat());

        updateStockForVariants( product.getDeliveryTimeFrame(), product.getVariants());
        setImages( product.getImages());
        BaseProductFragment.updateCartButton(addToCartButton, product);
        setExpressCheckoutVisible( !ShopUtils.allOutOfStock( product.getVariants(), true) && AppConfig.isExpressCheckoutEnabled());
        updateStockLabel(null);
        updateStockFromVariants( product.getVariants());
        bindExtraImage( product.getExtraData());

        updateReviews( product.getAverageRating(), product.getNumberOfReviews());

        ArrayList<Product2> recommendations = product.getRecommendations();
        setRecommendations( product.getBrand(), recommendations);

        setSpecifications( product.getSpecifications());

        // The option list is used only when the product has at least one option and at least one
        // variant; otherwise the adapter is cleared and the list hidden.
        if (product.getOptions() != null && !product.getOptions().isEmpty() && product.getVariants() != null &&  !product.getVariants().isEmpty())
        {
            // setItems must run before any updateSelection call below, since the selections refer
            // to the items given here.
            optionsAdapter.setItems( product.getOptions(), product.getVariants());

            // The flag passed as useEan marks a deep link; callers pass shareUrl != null, and
            // shareUrl holds the EAN.
            boolean isDeepLink = useEan;

            if ( isDeepLink)
            {
                // Maps the EAN in shareUrl to the option ids of its variant; a null result means
                // no variant matched, and the code falls through to the same rules as the
                // non-deep-link path.
                ArrayList selectedOptionIds = ShopUtils.findOptionIdsByEan(shareUrl, product.getVariants());
                if(selectedOptionIds != null)
                {
                    // The list is first made visible, then hidden again only when every option has
                    // a single value and the single-option mode is HIDE. Under PREVIEW, or with
                    // multi-value options, it stays visible.
                    optionsRecycler.setVisibility( View.VISIBLE);
                    if (ShopUtils.hasOnlySingleValueOptions( product.getOptions(), product.getVariants()) && AppConfig.getSingleOptionVisibility() == VisibilityMode.HIDE) {
                        optionsRecycler.setVisibility(View.GONE);
                    }

                    // Pre-selects the options of the EAN's variant, which lets the adapter report
                    // the variant back through the listener callbacks.
                    optionsAdapter.updateSelection(selectedOptionIds);
                }
                else if ( ShopUtils.hasSingleValueOption( product.getOptions(), product.getVariants()) && (AppConfig.getSingleOptionVisibility() == VisibilityMode.HIDE || AppConfig.getSingleOptionVisibility() == VisibilityMode.PREVIEW))
                {
                    optionsRecycler.setVisibility( View.VISIBLE);
                    if (ShopUtils.hasOnlySingleValueOptions( product.getOptions(), product.getVariants()) && AppConfig.getSingleOptionVisibility() == VisibilityMode.HIDE) {
                        optionsRecycler.setVisibility(View.GONE);
                    }

                    optionsAdapter.updateSelection(ShopUtils.getSingleValueIds( product.getOptions(), product.getVariants()));
                }
                else
                {
                    // The user must choose; if all options are single-value, the first variant's
                    // stock still feeds the low-stock label.
                    optionsRecycler.setVisibility(View.VISIBLE);
                    if (ShopUtils.hasOnlySingleValueOptions( product.getOptions(), product.getVariants())) {
                        updateStockLabel( product.getVariants().get(initialIndex));
                    }
                }
            }
            else if (ShopUtils.hasSingleValueOption( product.getOptions(), product.getVariants()) && (AppConfig.getSingleOptionVisibility() == VisibilityMode.HIDE || AppConfig.getSingleOptionVisibility() == VisibilityMode.PREVIEW))
            {
                optionsRecycler.setVisibility( View.VISIBLE);
                if (ShopUtils.hasOnlySingleValueOptions( product.getOptions(), product.getVariants()) && AppConfig.getSingleOptionVisibility() == VisibilityMode.HIDE) {
                    optionsRecycler.setVisibility(View.GONE);
                }

                optionsAdapter.updateSelection(ShopUtils.getSingleValueIds( product.getOptions(), product.getVariants()));
            }
            else
            {
                optionsRecycler.setVisibility(View.VISIBLE);
                if (ShopUtils.hasOnlySingleValueOptions( product.getOptions(), product.getVariants())) {
                    updateStockLabel( product.getVariants().get(initialIndex));
                }
            }
        }
        else
        {
            // Clearing with nulls keeps a product without options from showing the previous
            // product's option list.
            optionsAdapter.setItems(null, null);
            optionsRecycler.setVisibility(View.GONE);
        }

        // Every bind starts with the description collapsed and no update in progress.
        isDescriptionUpdating = false;
        isDescriptionExpanded = false;

        // Accordion mode starts collapsed: the arrow is unrotated and the WebView hidden. The HTML
        // is still loaded now, and the whole section is hidden when the description length is 0.
        if (AppConfig.isDescriptionAccordion())
        {
            productDescriptionNextIcon.setRotation(0.0f);
            descriptionWebView.setVisibility( View.GONE);

            if (  product.getDescriptionLength() != 0) {
                productDescriptionContainer.setVisibility( View.VISIBLE);
                // A null base URL and null history URL are used, with the HTML given as UTF-8
                // text/html; the second argument to getHTMLDescriptionFormatted is a fixed 0.
                descriptionWebView.loadDataWithBaseURL(null, this.product.getHTMLDescriptionFormatted(context, 0), "text/html", "UTF-8", null);
            }
            else {
                productDescriptionContainer.setVisibility( View.GONE);
            }
        }
        else
        {
            // Read-more mode resets the fade to fully opaque and the link text to "read more",
            // undoing any earlier expansion of the same view.
            descriptionWebViewFade.setAlpha(1.0f);
            readMoreTitle.setText(AppUtils2.getText(R.string.read_more));

            if ( product.getDescriptionLength() != 0)
            {
                descriptionWebView.setVisibility( View.VISIBLE);
                descriptionWebView.loadDataWithBaseURL(null, product.getHTMLDescriptionFormatted(context, 0), "text/html", "UTF-8", null);

                // A description longer than the char-limit resource is collapsed: the fade and the
                // read-more link show, and the WebView gets the fixed collapsed height. One of
                // exactly the limit, or shorter, keeps WRAP_CONTENT with no fade. So with a limit
                // of 300, 301 characters collapse and 300 do not.
                descriptionWebViewFade.setVisibility( product.getDescriptionLength() > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit) ? View.VISIBLE : View.GONE);
                readMoreTitle.setVisibility( product.getDescriptionLength() > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit) ? View.VISIBLE : View.GONE);
                descriptionWebView.getLayoutParams().height = product.getDescriptionLength() > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit) ? (int) getResources().getDimension(R.dimen.webview_product_description_collapsed_height) : ViewGroup.LayoutParams.WRAP_CONTENT;
                // The height is changed directly on the existing LayoutParams object, so
                // requestLayout is needed for the new height to take effect.
                descriptionWebView.requestLayout();
            }
            else
            {
                descriptionWebView.setVisibility(View.GONE);
                descriptionWebViewFade.setVisibility(View.GONE);
                readMoreTitle.setVisibility(View.GONE);
            }
        }

        // check wishlist status
        if ( recentlyViewedDb.hasWishlistItem(product.getId()))
        {
            likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
            favouriteHelper.setHeartChecked( true);
        }
        else
        {
            likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
            favouriteHelper.setHeartChecked( false);
        }
    }

    /**
     * Builds the view tree and wires the screen. The order matters: views are bound before theming
     * and skeleton creation, and skeletons exist before showLoadingState may run. Content is
     * either prefilled from the arguments or bound from a loaded product.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((MainActivity) mainCallbacks).refreshNavigationUi();

        View view = inflater.inflate(R.layout.fragment_productpage_1, container, false);

        // A new view always starts with the postponed-enter flag false; onCreate may have restored
        // it, but that restored value is replaced here.
        enterDone = new AtomicBoolean(false);

        // One ShopDatabase per view serves the toolbar counts, the wishlist check in
        // trackProductView and the badge update at the end of this method.
        recentlyViewedDb = new ShopDatabase(inflater.getContext());

        // setup top bar
        SortFilterState holder = new SortFilterState();
        holder.topContainer = view.findViewById(R.id.toolbar_container);
        holder.barStyle = AppConfig.getToolbarStyle();

        holder.spanCount = 6;
        holder.scrollOffset = recentlyViewedDb.getWishlistCount();
        holder.selectedIndex = recentlyViewedDb.getCartQuantityTotal();

        holder.primaryListener = this;
        holder.secondaryListener = new CountdownListener(this, 25, inflater);
        holder.headerListener = new ProductClickHolder(2, this);

        // favouriteHelper wraps the toolbar, so trackProductView can later toggle the heart in it
        // with setHeartChecked.
        favouriteHelper = new ToolbarBinder(holder);

        // set up the page header if one is configured
        HeaderLayoutType headerType = AppConfig.getProductPageHeader();
        // The header node is built only when a product page header type is configured; otherwise
        // its container is left untouched.
        if (headerType != null)
        {
            LayoutNodeDelegate node = new LayoutNodeDelegate(15);
            node.target = view.findViewById(R.id.page_header_container);
            node.key = AppConfig.getProductPageHeader();
            node.owner = ScreenType.PRODUCT;
            node.tail = new BrandFilterHolder(8, this);
            node.holder = AppDataStore.getInstance().getHeaderStyleProductPageHeader();
            node.apply();
        }

        super.bindViews( view);

        shareButton = view.findViewById(R.id.share_icon);

        optionsRecycler = view.findViewById(R.id.product_options_recyclerview);
        likeIconContainer = view.findViewById(R.id.like_icon_container);
        likeIcon = view.findViewById(R.id.like_icon);
        productTitleContainer = view.findViewById(R.id.product_title_container);
        productSubtitleContainer = view.findViewById(R.id.product_subtitle_container);
        extraItemsInStockInfo = view.findViewById(R.id.extra_items_in_stock_info);
        exclVatTitle = view.findViewById(R.id.excl_vat_title);

        addToCartContainer = view.findViewById(R.id.add_to_cart_container);
        progressBarDimmedBackground = view.findViewById(R.id.progress_bar_dimmed_background);

        // The placeholder description container is replaced in place by one of two layouts. The
        // new view copies its id, layout params and child index, so the later findViewById calls
        // find the inner views of whichever layout was inserted.
        if (AppConfig.isDescriptionAccordion())
        {
            View descriptionContainerOld = view.findViewById(R.id.description_container);
            // Inflated with a null parent, so the layout params come from the removed view at the
            // next step instead of the XML root.
            View descriptionContainerNew = LayoutInflater.from( getContext()).inflate(R.layout.item_productpage_description_2, null, false);

            ViewGroup parent = (ViewGroup) descriptionContainerOld.getParent();
            int index = parent.indexOfChild( descriptionContainerOld);

            // restore id so that no changes to view are required
            descriptionContainerNew.setId( descriptionContainerOld.getId());
            descriptionContainerNew.setLayoutParams( descriptionContainerOld.getLayoutParams());

            // Removal must come before addView, and uses the index taken first, so the new
            // container takes the exact old position.
            parent.removeView( descriptionContainerOld);
            parent.addView( descriptionContainerNew, index);

            productDescriptionContainer = view.findViewById(R.id.product_description_container);
            productDescriptionTitle = view.findViewById(R.id.product_description_title);
            productDescriptionNextIcon = view.findViewById(R.id.product_description_next_icon);
        }
        else
        {
            // Read-more variant: only readMoreTitle and the fade are bound here, so the
            // accordion-only fields stay null in this mode.
            View descriptionContainerOld = view.findViewById(R.id.description_container);
            View descriptionContainerNew = LayoutInflater.from( getContext()).inflate(R.layout.item_productpage_description_1, null, false);

            ViewGroup parent = (ViewGroup) descriptionContainerOld.getParent();
            int index = parent.indexOfChild( descriptionContainerOld);

            // restore id so that no changes to view are required
            descriptionContainerNew.setId( descriptionContainerOld.getId());
            descriptionContainerNew.setLayoutParams( descriptionContainerOld.getLayoutParams());

            parent.removeView( descriptionContainerOld);
            parent.addView( descriptionContainerNew, index);

            readMoreTitle = view.findViewById(R.id.read_more_title);
            descriptionWebViewFade = view.findViewById(R.id.description_web_view_fade);
        }
        // Looked up after the swap because the WebView lives inside the inserted description
        // layout.
        descriptionWebView = view.findViewById(R.id.description_web_view);

        super.applyTheme( inflater.getContext());

        likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
        shareButton.setImageResource(AppUtils.getShareIcon());

        // The arrow exists only in the accordion layout, so it is set only in that mode, as are
        // the title text and font below.
        if (AppConfig.isDescriptionAccordion()) {
            productDescriptionNextIcon.setImageResource(R.drawable.icon_triangular_right);
        }
        exclVatTitle.setVisibility(AppConfig.isExclVatShown() ? View.VISIBLE : View.GONE);

        Context context = inflater.getContext();
        super.bindProductViews( context);

        exclVatTitle.setText(AppUtils2.getText(R.string.ex_vat));

        if (AppConfig.isDescriptionAccordion()) {
            productDescriptionTitle.setText(AppUtils2.getText(R.string.productdescription_title));
        }
        else {
            readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
        }

        extraItemsInStockInfo.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        exclVatTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        if (AppConfig.isDescriptionAccordion()) {
            productDescriptionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        }
        else {
            readMoreTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        }

        // The adapter starts with empty lists and this fragment as its listener; the fixed 1 is
        // passed to the VariantAdapter constructor as given.
        optionsAdapter = new VariantAdapter(activity.getSupportFragmentManager(), new ArrayList(), new ArrayList(), 1, this);
        // RecyclerView allows setHasStableIds only before the adapter has observers, so it must
        // stay ahead of setAdapter.
        optionsAdapter.setHasStableIds(true);

        optionsRecycler.setAdapter( optionsAdapter);
        // Item change animations are turned off for the option list.
        optionsRecycler.setItemAnimator( null);

        RecyclerUtils.setLinearLayoutManager( 1, optionsRecycler);
        optionsRecycler.addItemDecoration( new DividerItemDecoration(context, DividerStyle.DIVIDER_3.color, DividerStyle.DIVIDER_3.size, DividerStyle.DIVIDER_3.size));

        // All skeleton loaders are created only under the animated loader style. With LOADER_5,
        // the adapter first gets placeholder lists so the option rows have content under their
        // skeleton.
        if(AppConfig.isLoaderStyleAnimated())
        {
            if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_5)
            {
                optionsAdapter.setItems( new DefaultVariantList(0), new DefaultVariantList(1));
            }

            // The header loader is a Skeleton for the image pager's indicator, created through
            // ProductImageAdapter rather than ShopUtils.
            headerLoader = ProductImageAdapter.createPagerIndicator( viewPager);

            titleLoader = ShopUtils.createSkeleton( productTitleContainer);
            subtitleLoader = ShopUtils.createSkeleton( productSubtitleContainer);
            variantsLoader = VariantAdapter.createSkeleton( optionsRecycler);

            addToCartLoader = ShopUtils.createSkeleton( addToCartContainer);
            priceLoader = ShopUtils.createSkeleton( expressCheckoutContainer);
            stockInfoLoader = ShopUtils.createSkeleton( extraItemsInStockInfo);

            likeButtonLoader = ShopUtils.createSkeleton( deliveryTimeframeContainer);

            if (AppConfig.isDescriptionAccordion())
            {
                productDescriptionLoader = ShopUtils.createSkeleton( productDescriptionContainer);
            }
            else
            {
                // In read-more mode the WebView gets a skeleton made from the description skeleton
                // layout; accordion mode wraps the whole description container instead.
                descriptionWebViewLoader = ShopUtils.replaceWebView(descriptionWebView, R.layout.item_product_description_skeleton);
                readMoreLoader = ShopUtils.createSkeleton( readMoreTitle);
            }

            // specifications - check base class
            imageLoader = ShopUtils.createSkeleton( specificationsContainer);
            footerLoader = ShopUtils.createSkeleton( reviewsContainer);
        }

        // load transition-required views
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.isProductFastLoading() && hasImages && product == null)
        {
            setDescriptionText( sku, priceLabel, categoryName);
            setProductLabel(sourceName, pageIndex, hasSpecifications, sortOrder);
            bindBrandName(categoryName);
            setTitle(priceLabel);
            setPrices(lastOriginalPrice, lastPrice);

            if ( brandName != null && !brandName.isEmpty()) {
                // The single image URL stands for both the full image and the thumbnail; with a
                // null or empty URL, the gallery is left unset.
                setImages(new ArrayList<>(Collections.singletonList(new ImageUrls( brandName, brandName))));
            }
            // stockInfo comes from the productAllVariants argument; the productVariants list
            // updates stock only when it was passed.
            updateStockStatus(stockInfo);

            if ( items != null) {
                updateStockFromVariants(items);
            }
        }
        else if (product != null)
        {
            // A product passed in ready-made is bound at once, with deep-link handling whenever an
            // EAN is held.
            trackProductView( getContext(), product, shareUrl != null);
        }

        // load skeleton
        if (AppConfig.isLoaderStyleAnimated() && product == null) {
            showLoadingState();
        }

        // One AddToCartClickListener class serves the cart, express-checkout and share buttons,
        // each built with its own integer 0, 1 or 2.
        addToCartButton.setOnClickListener(new AddToCartClickListener( this, context, 0));
        expressCheckoutButton.setOnClickListener(new AddToCartClickListener( this, context, 1));
        shareButton.setOnClickListener(new AddToCartClickListener( this, context, 2));
        likeIconContainer.setOnClickListener(new ProductDetailClickListener2( this, 0));
        // Links in the description WebView go through a client from
        // DescriptionWebView.createHelper with a DescriptionLinkListener.
        descriptionWebView.setWebViewClient(DescriptionWebView.createHelper( context, new DescriptionLinkListener(11, this)));

        // One listener toggles the description, attached to the whole container in accordion mode
        // or to the read-more link otherwise.
        ProductDetailClickListener2 onClickListener = new ProductDetailClickListener2(this, 1);

        if (AppConfig.isDescriptionAccordion()) {
            productDescriptionContainer.setOnClickListener( onClickListener);
        }
        else {
            readMoreTitle.setOnClickListener( onClickListener);
        }

        // The activity's badges are refreshed from the same database counts that seeded the
        // toolbar above.
        int wishlist = recentlyViewedDb.getWishlistCount();
        int badge = recentlyViewedDb.getCartQuantityTotal();
        ((MainActivity) mainCallbacks).updateCartBadges( wishlist, badge);

        return view;
    }

    /**
     * Decides whether and how to start the enter transition that was postponed. The three checks
     * are tested in order, and when none matches the transition is not started here.
     */
    @Override
    public final void onViewCreated(View createdView, Bundle savedInstanceState)
    {
        // Animation style 2 with shared images and no pending exit from a recommendation sets up
        // the transitions. The postponed enter starts only on a fresh creation, not when state is
        // restored.
        if( AppConfig.isLoaderStyleAnimated() && AppConfig.getAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && hasImages && !exitPending.get())
        {
            setupTransitions();
            if( savedInstanceState == null) {
                startPostponedEnterTransition();
            }
        }
        else if( AppConfig.isLoaderStyleAnimated() && AppConfig.getAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && exitPending.get())
        {
            if( AppConfig.getRecommendationType() != ProductRecommendationType.NONE && product != null && product.getRecommendations() != null && !product.getRecommendations().isEmpty())
            {
                startPostponedEnterTransition();
            }
        }
        else if( AppConfig.isLoaderStyleAnimated() && AppConfig.isProductFastLoading() && hasImages && savedInstanceState == null)
        {
            startPostponedEnterTransition();
        }
    }

    /**
     * Fills the inherited fields before any view exists. On a fresh start the values come from the
     * arguments and throw IllegalArgumentException when arguments are missing. After re-creation
     * they come from the saved bundle, which also restores transition, position, description and
     * analytics state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState);

        // load data
        if( savedInstanceState == null)
        {
            if ( getArguments() == null) {
                throw new IllegalArgumentException("getArguments() == null");
            }

            // The value stored under productId goes into timestamp and the product URL into
            // shareText; onResume passes both to loadProduct.
            timestamp = getArguments().getLong("productId");
            shareText = getArguments().getString("productUrl");

            // keep ean for deeplinks
            shareUrl = getArguments().getString("productEAN");
            // A non-null loadedProduct skips the network load: onCreateView and onResume bind it
            // directly.
            product = getArguments().getParcelable("loadedProduct");

            brandName = getArguments().getString("productImageUrl");
            // The arguments use the key productBrand, while the saved state uses productBrandStr
            // in both onCreate and onSaveInstanceState.
            categoryName = getArguments().getString("productBrand");

            sku = getArguments().getString("productName");
            priceLabel = getArguments().getString("productFullTitle");

            lastPrice = getArguments().getDouble("productPrice");
            lastOriginalPrice = getArguments().getDouble("productOriginalPrice");
            pendingRefresh = getArguments().getBoolean("productIsManyPrices");
            stockInfo = getArguments().getParcelable("productAllVariants");

            items = getArguments().getParcelableArrayList("productVariants");
            sourceName = getArguments().getString("badgeProductLabelName");
            pageIndex = getArguments().getInt("badgeProductLabelColor");

            hasSpecifications = getArguments().getBoolean("badgeIsSale");
            sortOrder = getArguments().getDouble("badgeDiscountPercentage");

            // hasImages comes from the supportSharedTransitionAnim argument and gates the prefill
            // in onCreateView, the transitions in onViewCreated and the reduced skeleton set in
            // showProgressState.
            hasImages = getArguments().getBoolean("supportSharedTransitionAnim");
        }
        else
        {
            timestamp = savedInstanceState.getLong("productId");
            shareText = savedInstanceState.getString("productUrl");

            // keep ean for deeplinks
            shareUrl = savedInstanceState.getString("productEAN");
            product = savedInstanceState.getParcelable("loadedProduct");

            brandName = savedInstanceState.getString("productImageUrl");
            categoryName = savedInstanceState.getString("productBrandStr");

            sku = savedInstanceState.getString("productName");
            priceLabel = savedInstanceState.getString("productFullTitle");

            lastPrice = savedInstanceState.getDouble("productPrice");
            lastOriginalPrice = savedInstanceState.getDouble("productOriginalPrice");
            pendingRefresh = savedInstanceState.getBoolean("productIsManyPrices");
            stockInfo = savedInstanceState.getParcelable("productAllVariants");

            items = savedInstanceState.getParcelableArrayList("productVariants");
            sourceName = savedInstanceState.getString("badgeProductLabelName");
            pageIndex = savedInstanceState.getInt("badgeProductLabelColor");

            hasSpecifications = savedInstanceState.getBoolean("badgeIsSale");
            sortOrder = savedInstanceState.getDouble("badgeDiscountPercentage");

            hasImages = savedInstanceState.getBoolean("supportSharedTransitionAnim");

            selectedPosition = savedInstanceState.getInt("openedItemAdapterPosition");
            // exitPending and enterDone are rebuilt as new AtomicBoolean objects from the saved
            // values; onCreateView later sets enterDone to false again.
            exitPending = new AtomicBoolean( savedInstanceState.getBoolean("isRecommendationProductWasOpened"));
            enterDone = new AtomicBoolean( savedInstanceState.getBoolean("postponedEnterTransitionStarted"));

            // Any description update in progress is dropped, while the expanded state is restored
            // from the bundle.
            isDescriptionUpdating = false;
            isDescriptionExpanded = savedInstanceState.getBoolean("isDescriptionExpanded");

            viewItemTracked = savedInstanceState.getBoolean("isFirebaseAnalyticsViewItemSent");
        }
    }

    /**
     * Writes every field onCreate restores, under the same keys, including the transition and
     * analytics flags. A key added on one side must be added on the other, or the value comes back
     * as its type's default.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        outState.putLong("productId", timestamp);
        outState.putString("productUrl", shareText);

        // keep ean for deeplinks
        outState.putString("productEAN", shareUrl);
        outState.putParcelable("loadedProduct", product);

        outState.putString("productImageUrl", brandName);
        outState.putString("productBrandStr", categoryName);

        outState.putString("productName", sku);
        outState.putString("productFullTitle", priceLabel);

        outState.putDouble("productPrice", lastPrice);
        outState.putDouble("productOriginalPrice", lastOriginalPrice);
        outState.putBoolean("productIsManyPrices", pendingRefresh);
        outState.putParcelable("productAllVariants", stockInfo);

        // The variant list and the stock parcelable are stored as given, so a null list stays null
        // after restore and the optional stock update in onCreateView is skipped.
        outState.putParcelableArrayList("productVariants", items);
        outState.putString("badgeProductLabelName", sourceName);
        outState.putInt("badgeProductLabelColor", pageIndex);

        outState.putBoolean("badgeIsSale", hasSpecifications);
        outState.putDouble("badgeDiscountPercentage", sortOrder);

        outState.putBoolean("supportSharedTransitionAnim", hasImages);

        outState.putInt("openedItemAdapterPosition", selectedPosition);
        outState.putBoolean("isRecommendationProductWasOpened", exitPending.get());
        outState.putBoolean("postponedEnterTransitionStarted", enterDone.get());

        outState.putBoolean("isDescriptionExpanded", isDescriptionExpanded);

        outState.putBoolean("isFirebaseAnalyticsViewItemSent", viewItemTracked);
    }

    /**
     * Each resume either binds the product already held again, or starts loading it by id, URL and
     * EAN.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        if ( product != null) {
            trackProductView( getContext(), product, shareUrl != null);
        }
        else {
            loadProduct( getContext(), timestamp, shareText, shareUrl);
        }
    }

    /** Retries the product load for link (the offline snackbar's action, through ClickHandler). */
    @Override
    public final void openLink(String link) {
        requestProduct(link);
    }

    /**
     * Loads a product by URL. Offline, it shows a snackbar whose retry action carries the same
     * URL. Online, it shows the dimmed progress overlay and enqueues the request with a
     * RequestCallback that also carries the URL.
     */
    public final void requestProduct(final String url)
    {
        if (!ApptonizeApplication.instance.isNetworkAvailable())
        {
            AccessibleSnackbar noConnectionSnackbar = AppUtils.makeSnackbar( coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ClickHandler( this, 27, url));
            // Stored in snackbar so onPause can dismiss it.
            snackbar = noConnectionSnackbar;
            noConnectionSnackbar.showSnackbar();
        }
        else
        {
            // The dim background and spinner are turned on only if the progress bar exists and is
            // not already visible, so repeated calls do not toggle them again.
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE)
            {
                progressBarDimmedBackground.setVisibility( View.VISIBLE);
                progressBar.setVisibility( View.VISIBLE);
            }
            // The request is kept in productRequest so that onPause can cancel it.
            productRequest = ShopUtils.createApi(0, false)
                    .getProductByUrl(url);
            productRequest.enqueue(new RequestCallback( this, 17, url));
        }
    }

    /**
     * Does something only when the progress bar exists and is still showing: it then hides the
     * spinner and reveals the app bar and the content.
     */
    @Override
    public final void hideDefaultLoadingState()
    {
        if (progressBar != null && progressBar.getVisibility() != View.GONE)
        {
            progressBar.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of hideDefaultLoadingState. If the spinner is not already visible, it hides the
     * app bar, content and error message and shows the spinner.
     */
    @Override
    public final void showDefaultLoadingState()
    {
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE)
        {
            appBarLayout.setVisibility( View.INVISIBLE);
            scrollView.setVisibility( View.INVISIBLE);
            errorMessage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the skeleton loaders on for a load. With fast loading and shared images, the header,
     * title and subtitle keep the content prefilled in onCreateView. The loader style then picks
     * which others are covered. The isSkeleton checks keep an already-shown skeleton from being
     * shown again.
     */
    @Override
    public final void showProgressState()
    {
        // The image overlay is hidden unless fast loading with shared images keeps the prefilled
        // image on screen; the recommendations section is hidden in every case.
        if (!( AppConfig.isProductFastLoading() && hasImages)) {
            imageOverlayContainer.setVisibility(View.GONE);
        }

        recommendationsContainer.setVisibility( View.GONE);

        if( AppConfig.isProductFastLoading() && hasImages)
        {
            // LOADER_3 also covers the options list, add-to-cart area and express-checkout area;
            // the last is covered only when express checkout is enabled.
            if ( AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_3)
            {
                if ( !variantsLoader.isSkeleton()) {
                    variantsLoader.showSkeleton();
                }
                if ( !addToCartLoader.isSkeleton()) {
                    addToCartLoader.showSkeleton();
                }
                if ( !priceLoader.isSkeleton() && AppConfig.isExpressCheckoutEnabled()) {
                    priceLoader.showSkeleton();
                }
                if ( !stockInfoLoader.isSkeleton()) {
                    stockInfoLoader.showSkeleton();
                }
                if ( !likeButtonLoader.isSkeleton()) {
                    likeButtonLoader.showSkeleton();
                }

                if (AppConfig.isDescriptionAccordion())
                {
                    if ( !productDescriptionLoader.isSkeleton()) {
                        productDescriptionLoader.showSkeleton();
                    }
                }
                else
                {
                    if ( !descriptionWebViewLoader.isSkeleton()) {
                        descriptionWebViewLoader.showSkeleton();
                    }
                    if ( !readMoreLoader.isSkeleton()) {
                        readMoreLoader.showSkeleton();
                    }
                }
                if ( !imageLoader.isSkeleton()) {
                    imageLoader.showSkeleton();
                }
                if ( !footerLoader.isSkeleton()) {
                    footerLoader.showSkeleton();
                }
            }
            else if ( AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_4)
            {
                // LOADER_4 hides the options list outright instead of drawing a skeleton over it,
                // and leaves the cart areas uncovered.
                optionsRecycler.setVisibility(View.GONE);

                if ( !stockInfoLoader.isSkeleton()) {
                    stockInfoLoader.showSkeleton();
                }
                if ( !likeButtonLoader.isSkeleton()) {
                    likeButtonLoader.showSkeleton();
                }

                if (AppConfig.isDescriptionAccordion())
                {
                    if ( !productDescriptionLoader.isSkeleton()) {
                        productDescriptionLoader.showSkeleton();
                    }
                }
                else
                {
                    if ( !descriptionWebViewLoader.isSkeleton()) {
                        descriptionWebViewLoader.showSkeleton();
                    }
                    if ( !readMoreLoader.isSkeleton()) {
                        readMoreLoader.showSkeleton();
                    }
                }
                if ( !imageLoader.isSkeleton()) {
                    imageLoader.showSkeleton();
                }
                if ( !footerLoader.isSkeleton()) {
                    footerLoader.showSkeleton();
                }
            }
            else if ( AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_5)
            {
                if ( !stockInfoLoader.isSkeleton()) {
                    stockInfoLoader.showSkeleton();
                }
                if ( !likeButtonLoader.isSkeleton()) {
                    likeButtonLoader.showSkeleton();
                }

                if (AppConfig.isDescriptionAccordion())
                {
                    if ( !productDescriptionLoader.isSkeleton()) {
                        productDescriptionLoader.showSkeleton();
                    }
                }
                else
                {
                    if ( !descriptionWebViewLoader.isSkeleton()) {
                        descriptionWebViewLoader.showSkeleton();
                    }
                    if ( !readMoreLoader.isSkeleton()) {
                        readMoreLoader.showSkeleton();
                    }
                }
                if ( !imageLoader.isSkeleton()) {
                    imageLoader.showSkeleton();
                }
                if ( !footerLoader.isSkeleton()) {
                    footerLoader.showSkeleton();
                }
            }
        }
        else
        {
            // Without fast loading and shared images, every loader is shown, express checkout
            // again only when enabled, and the description loaders follow the description mode.
            if ( !headerLoader.isSkeleton()) {
                headerLoader.showSkeleton();
            }

            if ( !titleLoader.isSkeleton()) {
                titleLoader.showSkeleton();
            }
            if ( !subtitleLoader.isSkeleton()) {
                subtitleLoader.showSkeleton();
            }
            if ( !variantsLoader.isSkeleton()) {
                variantsLoader.showSkeleton();
            }

            if ( !addToCartLoader.isSkeleton()) {
                addToCartLoader.showSkeleton();
            }
            if ( !priceLoader.isSkeleton() && AppConfig.isExpressCheckoutEnabled()) {
                priceLoader.showSkeleton();
            }

            if ( !stockInfoLoader.isSkeleton()) {
                stockInfoLoader.showSkeleton();
            }
            if ( !likeButtonLoader.isSkeleton()) {
                likeButtonLoader.showSkeleton();
            }

            if (AppConfig.isDescriptionAccordion())
            {
                if ( !productDescriptionLoader.isSkeleton()) {
                    productDescriptionLoader.showSkeleton();
                }
            }
            else
            {
                if ( !descriptionWebViewLoader.isSkeleton()) {
                    descriptionWebViewLoader.showSkeleton();
                }
                if ( !readMoreLoader.isSkeleton()) {
                    readMoreLoader.showSkeleton();
                }
            }
            // specifications - check base class
            if ( !imageLoader.isSkeleton()) {
                imageLoader.showSkeleton();
            }
            if ( !footerLoader.isSkeleton()) {
                footerLoader.showSkeleton();
            }
        }
    }

    /**
     * Restores every real view that currently shows a skeleton, whichever loader style was used,
     * then shows the image overlay that showProgressState may have hidden.
     */
    @Override
    public final void showContentState()
    {
        if ( headerLoader.isSkeleton()) {
            headerLoader.showOriginal();
        }

        if ( titleLoader.isSkeleton()) {
            titleLoader.showOriginal();
        }
        if ( subtitleLoader.isSkeleton()) {
            subtitleLoader.showOriginal();
        }
        if ( variantsLoader.isSkeleton()) {
            variantsLoader.showOriginal();
        }

        if ( addToCartLoader.isSkeleton()) {
            addToCartLoader.showOriginal();
        }
        if ( priceLoader.isSkeleton()) {
            priceLoader.showOriginal();
        }

        if ( stockInfoLoader.isSkeleton()) {
            stockInfoLoader.showOriginal();
        }
        if ( likeButtonLoader.isSkeleton()) {
            likeButtonLoader.showOriginal();
        }

        if (AppConfig.isDescriptionAccordion())
        {
            if ( productDescriptionLoader.isSkeleton()) {
                productDescriptionLoader.showOriginal();
            }
        }
        else
        {
            if ( descriptionWebViewLoader.isSkeleton()) {
                descriptionWebViewLoader.showOriginal();
            }
            if ( readMoreLoader.isSkeleton()) {
                readMoreLoader.showOriginal();
            }
        }
        // specifications - check base class
        if ( imageLoader.isSkeleton()) {
            imageLoader.showOriginal();
        }
        if ( footerLoader.isSkeleton()) {
            footerLoader.showOriginal();
        }

        imageOverlayContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Stops work tied to the visible screen. It dismisses the progress dialog and cancels any
     * product, customer or add-to-cart request still held. It also dismisses the three snackbar
     * slots with the fixed argument 3.
     */
    @Override
    public final void onPause()
    {
        super.onPause();
        dismissProgressDialog();

        if( productRequest != null) {
            productRequest.cancel();
        }
        if( customerRequest != null) {
            customerRequest.cancel();
        }
        if( addToCartRequest != null) {
            addToCartRequest.cancel();
        }

        if( snackbar != null) {
            snackbar.dismiss( 3);
        }
        if( secondarySnackbar != null) {
            secondarySnackbar.dismiss( 3);
        }
        if( tertiarySnackbar != null) {
            tertiarySnackbar.dismiss( 3);
        }
    }
}
