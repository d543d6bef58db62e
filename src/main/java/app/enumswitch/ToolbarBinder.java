/*
 * Builds one of the app's top bars inside a caller's container, choosing the layout, views, icons,
 * fonts, badges and click handlers from a TopBarStyle value. The constructor copies its settings
 * from a SortFilterState, inflates the style's layout, adds it to the top container, and looks up
 * that style's views into the public fields. It then sets icons, places the content container
 * below or under the bar, and ends by calling applyStyle. The view fields are shared state: each
 * stays null unless the style's case looked it up. The per-style switches assume their views
 * exist, while setTitle, setSubtitle, updateBadges and setHeartChecked check for null first.
 */
package app.enumswitch;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import listener.CheckedChangeListener;
import app.helper.ActivityUiHelper;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util2.AppDataStore;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.AutoSizeableTextView;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;
import nl.fentetia.app.model.gson.startup.TopBarStyle;

/**
 * Each instance is bound to one style for its whole life, because style, mode, the two counts and
 * the four listener references are final and set once in the constructor. The view fields are
 * filled during construction too, so read them only after the constructor has returned.
 */
public final class ToolbarBinder {

    /**
     * Every switch in this class branches on this value. A null style throws NullPointerException
     * at the first switch in the constructor, before anything has been inflated.
     */
    public final TopBarStyle style;

    /**
     * Copied from data.spanCount. The code below compares it with the values 2 through 6. Those
     * comparisons decide which subtitle, share, heart and envelope views show, and whether the
     * content container may sit under the bar.
     */
    public final int mode;
    /**
     * Copied from data.scrollOffset. applyStyle passes it to updateBadges for the styles that have
     * a wishlist badge, so it is the badge's starting value.
     */
    public final int wishlistCount;
    /**
     * Copied from data.selectedIndex and shown in the cart badge the same way. Because it is
     * final, calling applyStyle again shows these starting counts, not the latest ones passed to
     * updateBadges.
     */
    public final int cartCount;
    public final LifecycleListener labelInfo;
    /**
     * Copied from data.secondaryListener. A non-null value is needed for the long-click handler on
     * the bar in mode 5. It is also needed for the TOPBAR_27 share button, which is shown and
     * clickable only in mode 6.
     */
    public final Task shareData;
    /**
     * Copied from data.headerListener. The TOPBAR_18 heart button is visible and clickable only
     * when this is non-null and mode is 6.
     */
    public final HeaderListener heartData;
    /**
     * Copied from data.footerListener. The envelope buttons of TOPBAR_30, TOPBAR_31, TOPBAR_33 and
     * TOPBAR_34 are shown and clickable only when this is non-null and mode is 3.
     */
    public final CartActions envelopeData;

    /**
     * All view fields below start as null and are assigned only by the lookup switch in the
     * constructor, for the styles whose case names them. For example, menuButton is set for
     * exactly the nine styles listed in isFlaggedStyle, and backButton for most of the others.
     */
    public ImageButton menuButton;
    public ImageButton backButton;
    public ImageButton searchButton;
    public ImageButton shareButton;
    public ImageButton wishlistButton;
    public ImageButton cartButton;
    /**
     * Only TOPBAR_18 looks this up. That is why setHeartChecked and setFavourite change nothing on
     * other styles.
     */
    public ImageButton heartButton;
    /**
     * Set for TOPBAR_30, TOPBAR_31, TOPBAR_33 and TOPBAR_34. applyStyle hides it unless mode is 3
     * and envelopeData is non-null.
     */
    public ImageButton envelopeButton;
    /**
     * The cart badge, found for TOPBAR_8, TOPBAR_9, TOPBAR_14_HOME, TOPBAR_15, TOPBAR_16 and
     * TOPBAR_19. TOPBAR_7 has a wishlist badge but no cart badge, so updateBadges skips the cart
     * half for it.
     */
    public TextView cartCountView;
    /**
     * Written by setTitle. Most styles with a back button also look this up, and applyStyle sets
     * its typeface to bold.
     */
    public TextView titleView;
    /**
     * Written by setSubtitle and setItemCount. applyStyle may set it to GONE by mode. After that,
     * setSubtitle leaves it untouched, because every branch of setSubtitle requires a view that is
     * not GONE.
     */
    public TextView subtitleView;
    public TextView wishlistCountView;
    /**
     * switchText and vatTitle exist only for TOPBAR_37. applyStyle fills them with the VAT strings
     * and a bold font.
     */
    public TextView switchText;
    public TextView vatTitle;
    /**
     * Filled by loadLogo. Each of the twelve styles that looks this up also calls loadLogo with
     * AppConfig.getLogoUrl() in applyStyle.
     */
    public ImageView logoImage;

    /**
     * Only TOPBAR_37 sets this. The constructor recolours its thumb and track drawables, and
     * applyStyle sets its checked state from the VAT mode.
     */
    public SwitchCompat vatSwitch;

    public ConstraintLayout switchContainer;

    /** The top bars that carry the drawer's menu button: the same list as isFlaggedStyle. */
    public static boolean isDrawerToolbar(TopBarStyle style) {
        // Delegates rather than keeping its own list, so editing isFlaggedStyle changes this
        // method and hasMenuButton together.
        return isFlaggedStyle(style);
    }

    /**
     * Membership comes only from this list, not from the name suffix. TOPBAR_4, for
     * example, returns false while TOPBAR_37 returns true. A null style throws a
     * NullPointerException at the switch.
     */
    public static boolean isFlaggedStyle(TopBarStyle style) {
        // The nine styles listed are exactly those whose constructor case looks up menuButton.
        // Keep the two in step when a style gains or loses a menu icon. All listed cases fall
        // through to one return true, and every other style reaches the default.
        switch (style) {
            case TOPBAR_1:
            case TOPBAR_5:
            case TOPBAR_8:
            case TOPBAR_10:
            case TOPBAR_25:
            case TOPBAR_37:
            case TOPBAR_29_HOME:
            case TOPBAR_30:
            case TOPBAR_31:
                return true;
            default:
                return false;
        }
    }

    /** The flagged styles are the top bars that carry the menu (drawer) button. */
    public static boolean hasMenuButton(TopBarStyle style) {
        return isFlaggedStyle(style);
    }

    /**
     * The data argument must be non-null and so must its topContainer, while bottomContainer may
     * be null. The steps run in a fixed order: inflate, add, look up views, set icons, lay out the
     * content container, then applyStyle. Each step reads fields the previous one set.
     */
    public ToolbarBinder(SortFilterState data) {
        // Runs before any value is read from data, so the fields copied below hold the values as
        // they are after this call.
        data.applyAliases();
        // Receives the inflated bar. Every view lookup below searches this container, not the
        // inflated view itself.
        ViewGroup topBarContainer = data.topContainer;
        // Used only in the layout step near the end. A null value skips that step entirely,
        // leaving the content container's rules and the bar's outline provider unchanged.
        ViewGroup bottomBarContainer = data.bottomContainer;

        this.style = data.barStyle;
        this.mode = data.spanCount;
        this.wishlistCount = data.scrollOffset;
        this.cartCount = data.selectedIndex;
        this.labelInfo = data.primaryListener;
        this.shareData = data.secondaryListener;
        this.heartData = data.headerListener;
        this.envelopeData = data.footerListener;

        View tb = null;
        // Chooses one layout per style; the layout number follows the style number, for example
        // TOPBAR_14_HOME inflates toolbar_14. Each result is cast to Toolbar, which throws
        // ClassCastException if a layout's root is not a Toolbar. A style that matches no case
        // leaves tb null.
        switch (this.style) {
            case TOPBAR_1: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_1, null);
                break;
            }
            case TOPBAR_2: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_2, null);
                break;
            }
            case TOPBAR_3: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_3, null);
                break;
            }
            case TOPBAR_4: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_4, null);
                break;
            }
            case TOPBAR_5: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_5, null);
                break;
            }
            case TOPBAR_6: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_6, null);
                break;
            }
            case TOPBAR_7: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_7, null);
                break;
            }
            case TOPBAR_8: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_8, null);
                break;
            }
            case TOPBAR_9: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_9, null);
                break;
            }
            case TOPBAR_10: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_10, null);
                break;
            }
            case TOPBAR_11: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_11, null);
                break;
            }
            case TOPBAR_12: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_12, null);
                break;
            }
            case TOPBAR_13: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_13, null);
                break;
            }
            case TOPBAR_14_HOME: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_14, null);
                break;
            }
            case TOPBAR_15: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_15, null);
                break;
            }
            case TOPBAR_16: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_16, null);
                break;
            }
            case TOPBAR_17: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_17, null);
                break;
            }
            case TOPBAR_18: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_18, null);
                break;
            }
            case TOPBAR_19: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_19, null);
                break;
            }
            case TOPBAR_20: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_20, null);
                break;
            }
            case TOPBAR_21: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_21, null);
                break;
            }
            case TOPBAR_22: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_22, null);
                break;
            }
            case TOPBAR_23: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_23, null);
                break;
            }
            case TOPBAR_24: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_24, null);
                break;
            }
            case TOPBAR_25: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_25, null);
                break;
            }
            case TOPBAR_26_HOME: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_26, null);
                break;
            }
            case TOPBAR_27: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_27, null);
                break;
            }
            case TOPBAR_28_DUPLICATE_OF_TOPBAR_21: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_28, null);
                break;
            }
            case TOPBAR_29_HOME: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_29, null);
                break;
            }
            case TOPBAR_30: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_30, null);
                break;
            }
            case TOPBAR_31: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_31, null);
                break;
            }
            case TOPBAR_32_DUPLICATE_OF_TOPBAR_2: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_32, null);
                break;
            }
            case TOPBAR_33: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_33, null);
                break;
            }
            case TOPBAR_34: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_34, null);
                break;
            }
            case TOPBAR_35: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_35, null);
                break;
            }
            case TOPBAR_37: {
                tb = (Toolbar) ActivityUiHelper.inflate(topBarContainer, R.layout.toolbar_37, null);
                break;
            }
        }

        // Only a successfully inflated bar is added, so a style without a layout case adds nothing
        // to the container.
        if (tb != null) {
            // The long-click handler needs both conditions. In any other mode, or without
            // shareData, the bar has no long-click listener from this class.
            if ((this.mode == 5) && (this.shareData != null)) {
                tb.setOnLongClickListener(new FilterLongClickListener(this));
            }
            // Adding must happen before the lookups below, because they call findViewById on
            // topBarContainer. A view not yet in the container would not be found.
            topBarContainer.addView(tb);
        }

        // Looks up the views each style's layout should contain. findViewById returns null for an
        // id the layout lacks, and the icon switch and applyStyle would then throw
        // NullPointerException for any such view they touch. When adding a style, add its case
        // here and in both later switches.
        switch (style) {
            case TOPBAR_1:
                // TOPBAR_1 has a menu and a search icon but no title, so setTitle and setSubtitle
                // do nothing for it.
                menuButton = topBarContainer.findViewById(R.id.menu_icon);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_2:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_3:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_4:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                break;
            case TOPBAR_5:
                menuButton = topBarContainer.findViewById(R.id.menu_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_6:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_7:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                wishlistButton = topBarContainer.findViewById(R.id.wishlist_icon);
                wishlistCountView = topBarContainer.findViewById(R.id.wishlist_count);
                break;
            // TOPBAR_8 is one of the styles with both badges; it pairs a menu button and logo with
            // the wishlist and cart buttons.
            case TOPBAR_8:
                menuButton = topBarContainer.findViewById(R.id.menu_icon);
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                wishlistButton = topBarContainer.findViewById(R.id.wishlist_icon);
                wishlistCountView = topBarContainer.findViewById(R.id.wishlist_count);
                cartButton = topBarContainer.findViewById(R.id.shopping_cart_icon);
                cartCountView = topBarContainer.findViewById(R.id.shopping_cart_count);
                break;
            case TOPBAR_9:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                wishlistButton = topBarContainer.findViewById(R.id.wishlist_icon);
                wishlistCountView = topBarContainer.findViewById(R.id.wishlist_count);
                cartButton = topBarContainer.findViewById(R.id.shopping_cart_icon);
                cartCountView = topBarContainer.findViewById(R.id.shopping_cart_count);
                break;
            case TOPBAR_10:
                menuButton = topBarContainer.findViewById(R.id.menu_icon);
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_11:
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                break;
            case TOPBAR_12:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                break;
            case TOPBAR_13:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                break;
            case TOPBAR_14_HOME:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                wishlistButton = topBarContainer.findViewById(R.id.wishlist_icon);
                wishlistCountView = topBarContainer.findViewById(R.id.wishlist_count);
                cartButton = topBarContainer.findViewById(R.id.shopping_cart_icon);
                cartCountView = topBarContainer.findViewById(R.id.shopping_cart_count);
                break;
            case TOPBAR_15:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                wishlistButton = topBarContainer.findViewById(R.id.wishlist_icon);
                wishlistCountView = topBarContainer.findViewById(R.id.wishlist_count);
                cartButton = topBarContainer.findViewById(R.id.shopping_cart_icon);
                cartCountView = topBarContainer.findViewById(R.id.shopping_cart_count);
                break;
            case TOPBAR_16:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                wishlistButton = topBarContainer.findViewById(R.id.wishlist_icon);
                wishlistCountView = topBarContainer.findViewById(R.id.wishlist_count);
                cartButton = topBarContainer.findViewById(R.id.shopping_cart_icon);
                cartCountView = topBarContainer.findViewById(R.id.shopping_cart_count);
                break;
            case TOPBAR_17:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                break;
            case TOPBAR_18:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                heartButton = topBarContainer.findViewById(R.id.toolbar_heart_icon);
                break;
            case TOPBAR_19:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                wishlistButton = topBarContainer.findViewById(R.id.wishlist_icon);
                wishlistCountView = topBarContainer.findViewById(R.id.wishlist_count);
                cartButton = topBarContainer.findViewById(R.id.shopping_cart_icon);
                cartCountView = topBarContainer.findViewById(R.id.shopping_cart_count);
                break;
            case TOPBAR_20:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                break;
            case TOPBAR_21:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_22:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                break;
            case TOPBAR_23:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                break;
            case TOPBAR_24:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_25:
                menuButton = topBarContainer.findViewById(R.id.menu_icon);
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                break;
            case TOPBAR_26_HOME:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_27:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                // The only style with a share button.
                shareButton = topBarContainer.findViewById(R.id.share_icon);
                break;
            case TOPBAR_28_DUPLICATE_OF_TOPBAR_21:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_29_HOME:
                menuButton = topBarContainer.findViewById(R.id.menu_icon);
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_30:
                menuButton = topBarContainer.findViewById(R.id.menu_icon);
                // TOPBAR_30 and TOPBAR_31 combine the menu button with the envelope button.
                // TOPBAR_33 and TOPBAR_34 have the envelope without a menu.
                envelopeButton = topBarContainer.findViewById(R.id.envelope_icon);
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_31:
                menuButton = topBarContainer.findViewById(R.id.menu_icon);
                envelopeButton = topBarContainer.findViewById(R.id.envelope_icon);
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                break;
            case TOPBAR_32_DUPLICATE_OF_TOPBAR_2:
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                subtitleView = topBarContainer.findViewById(R.id.toolbar_subtitle);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_33:
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                envelopeButton = topBarContainer.findViewById(R.id.envelope_icon);
                break;
            case TOPBAR_34:
                envelopeButton = topBarContainer.findViewById(R.id.envelope_icon);
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_35:
                // TOPBAR_35 looks up a title but no subtitle view, so setSubtitle and setItemCount
                // have no effect on it.
                backButton = topBarContainer.findViewById(R.id.back_icon);
                titleView = topBarContainer.findViewById(R.id.toolbar_title);
                searchButton = topBarContainer.findViewById(R.id.search_icon);
                break;
            case TOPBAR_37:
                // Only TOPBAR_37 looks up the VAT switch views, which the icon step recolours and
                // applyStyle then fills.
                menuButton = topBarContainer.findViewById(R.id.menu_icon);
                logoImage = topBarContainer.findViewById(R.id.logo_image);
                switchContainer = topBarContainer.findViewById(R.id.switch_container);
                vatSwitch = topBarContainer.findViewById(R.id.switch_toggle);
                switchText = topBarContainer.findViewById(R.id.switch_text);
                vatTitle = topBarContainer.findViewById(R.id.switch_vat_title);
                break;
        }

        // TOPBAR_11 has no case here because its only looked-up view is the logo image, which
        // gets no icon.
        switch (style) {
            // Every back button gets the fixed icon_triangular_left drawable, and every envelope
            // button gets icon_envelope. The menu, search, heart, cart and share icons come from
            // AppUtils getters.
            case TOPBAR_1: {
                menuButton.setImageResource(AppUtils.getMenuIcon());
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_2: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_3: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_4: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                break;
            }
            case TOPBAR_5: {
                menuButton.setImageResource(AppUtils.getMenuIcon());
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_6: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_7: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                // TOPBAR_7, TOPBAR_14_HOME, TOPBAR_16 and TOPBAR_19 start the wishlist button with
                // the empty heart. TOPBAR_8, TOPBAR_9 and TOPBAR_15 use the liked heart.
                wishlistButton.setImageResource(AppUtils.getHeartEmptyIcon());
                break;
            }
            case TOPBAR_8: {
                menuButton.setImageResource(AppUtils.getMenuIcon());
                wishlistButton.setImageResource(AppUtils.getHeartLikedIcon());
                cartButton.setImageResource(AppUtils.getShoppingCartIcon());
                break;
            }
            case TOPBAR_9: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                wishlistButton.setImageResource(AppUtils.getHeartLikedIcon());
                cartButton.setImageResource(AppUtils.getShoppingCartIcon());
                break;
            }
            case TOPBAR_10: {
                menuButton.setImageResource(AppUtils.getMenuIcon());
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_12: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                break;
            }
            case TOPBAR_13: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                break;
            }
            case TOPBAR_14_HOME: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                wishlistButton.setImageResource(AppUtils.getHeartEmptyIcon());
                cartButton.setImageResource(AppUtils.getShoppingCartIcon());
                break;
            }
            case TOPBAR_15: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                wishlistButton.setImageResource(AppUtils.getHeartLikedIcon());
                cartButton.setImageResource(AppUtils.getShoppingCartIcon());
                break;
            }
            case TOPBAR_16: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                wishlistButton.setImageResource(AppUtils.getHeartEmptyIcon());
                cartButton.setImageResource(AppUtils.getShoppingCartIcon());
                break;
            }
            case TOPBAR_17: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                break;
            }
            case TOPBAR_18: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                // Starts empty; setHeartChecked or setFavourite swaps it to the liked icon later.
                heartButton.setImageResource(AppUtils.getHeartEmptyIcon());
                break;
            }
            case TOPBAR_19: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                wishlistButton.setImageResource(AppUtils.getHeartEmptyIcon());
                cartButton.setImageResource(AppUtils.getShoppingCartIcon());
                break;
            }
            case TOPBAR_20: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                break;
            }
            case TOPBAR_21: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_22: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                break;
            }
            case TOPBAR_23: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                break;
            }
            case TOPBAR_24: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_25: {
                menuButton.setImageResource(AppUtils.getMenuIcon());
                break;
            }
            case TOPBAR_26_HOME: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_27: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                shareButton.setImageResource(AppUtils.getShareIcon());
                break;
            }
            case TOPBAR_28_DUPLICATE_OF_TOPBAR_21: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_29_HOME: {
                menuButton.setImageResource(AppUtils.getMenuIcon());
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_30: {
                menuButton.setImageResource(AppUtils.getMenuIcon());
                searchButton.setImageResource(AppUtils.getSearchIcon());
                envelopeButton.setImageResource(R.drawable.icon_envelope);
                break;
            }
            case TOPBAR_31: {
                menuButton.setImageResource(AppUtils.getMenuIcon());
                envelopeButton.setImageResource(R.drawable.icon_envelope);
                break;
            }
            case TOPBAR_32_DUPLICATE_OF_TOPBAR_2: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_33: {
                envelopeButton.setImageResource(R.drawable.icon_envelope);
                break;
            }
            case TOPBAR_34: {
                envelopeButton.setImageResource(R.drawable.icon_envelope);
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_35: {
                backButton.setImageResource(R.drawable.icon_triangular_left);
                searchButton.setImageResource(AppUtils.getSearchIcon());
                break;
            }
            case TOPBAR_37: {
                menuButton.setImageResource(AppUtils.getMenuIcon());
                // The VAT title takes the configured top bar text colour from its own context, so
                // it matches the bar's other text.
                vatTitle.setTextColor(AppConfig.getTopBarTextColor(vatTitle.getContext()));
                // Both casts assume the switch's thumb and track are StateListDrawables, as
                // declared by the layout. Any other drawable type throws ClassCastException here.
                StateListDrawable skinnyThumb = (StateListDrawable) vatSwitch.getThumbDrawable();
                StateListDrawable skinnyTrack = (StateListDrawable) vatSwitch.getTrackDrawable();
                Drawable skinnyStateChecked, skinnyStateUnchecked, skinnyTrackChecked, skinnyTrackUnchecked;

                // On API 29 and later, StateListDrawable can hand out an entry by index without
                // changing the drawable's state. Earlier versions reach the same entries by
                // switching the state and reading getCurrent.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // A state spec holding state_checked finds the checked entry. The negated
                    // attribute finds the entry declared for the unchecked state.
                    skinnyStateChecked  = skinnyThumb.getStateDrawable(skinnyThumb.findStateDrawableIndex(new int[] {android.R.attr.state_checked}));
                    skinnyStateUnchecked = skinnyThumb.getStateDrawable(skinnyThumb.findStateDrawableIndex(new int[]{-android.R.attr.state_checked}));

                    skinnyTrackChecked = skinnyTrack.getStateDrawable(skinnyTrack.findStateDrawableIndex(new int[] {android.R.attr.state_checked}));
                    skinnyTrackUnchecked = skinnyTrack.getStateDrawable(skinnyTrack.findStateDrawableIndex(new int[]{-android.R.attr.state_checked}));
                } else {
                    // The current state is saved first, because probing changes which entry the
                    // thumb shows. Restoring it keeps the switch's drawn state unchanged.
                    int[] state = skinnyThumb.getState();

                    skinnyThumb.setState(new int[] {android.R.attr.state_checked});
                    // After setState, getCurrent returns the entry selected for that state, which
                    // is the drawable recoloured below.
                    skinnyStateChecked = skinnyThumb.getCurrent();

                    skinnyThumb.setState(new int[] {-android.R.attr.state_checked});
                    skinnyStateUnchecked = skinnyThumb.getCurrent();

                    // Restore original state
                    skinnyThumb.setState(state);

                    // The track is probed the same way as the thumb, with its own saved state.
                    state = skinnyTrack.getState();

                    skinnyTrack.setState(new int[] {android.R.attr.state_checked});
                    skinnyTrackChecked = skinnyTrack.getCurrent();

                    skinnyTrack.setState(new int[] {-android.R.attr.state_checked});
                    skinnyTrackUnchecked = skinnyTrack.getCurrent();

                    // Restore original state
                    skinnyTrack.setState(state);
                }

                // One width, three dp converted to pixels, is used for both thumb strokes.
                int strokeWidth = (int) AppDataStore.dpToPx(3.0F);

                ((GradientDrawable) skinnyStateChecked).setStroke(strokeWidth, AppConfig.getCartButtonColor(vatSwitch.getContext()));
                ((GradientDrawable) skinnyStateUnchecked).setStroke(strokeWidth, AppConfig.getAddToWishlistButtonColor(vatSwitch.getContext()));

                ((GradientDrawable) skinnyTrackChecked).setColor(AppConfig.getCartButtonColor(vatSwitch.getContext()));
                ((GradientDrawable) skinnyTrackUnchecked).setColor(AppConfig.getAddToWishlistButtonColor(vatSwitch.getContext()));
                // The colours are set on the entry drawables themselves, so the switch shows the
                // cart button colour when checked and the wishlist button colour when unchecked.
                // Every entry must be a GradientDrawable, or the casts above throw
                // ClassCastException.
                break;
            }
        }

        // Sets how the content container relates to the bar. This needs bottomBarContainer to have
        // RelativeLayout.LayoutParams; any other parent type throws ClassCastException at the
        // casts.
        if ((bottomBarContainer != null)) {
            // Only mode 3 can put the content under the bar. Every other mode takes the outer else
            // branch, which sets the same outline and BELOW rule as the non-overlapping case.
            if(this.mode == 3) {
                // These styles lie over the content instead of above it
                boolean overlapsContent;
                switch (this.style) {
                    case TOPBAR_14_HOME:
                    case TOPBAR_26_HOME:
                    case TOPBAR_29_HOME:
                        overlapsContent = true;
                        break;
                    default:
                        overlapsContent = false;
                        break;
                }
                // With a null outline provider the bar has no outline, so it casts no elevation
                // shadow over the content beneath. Removing the BELOW rule lets the content
                // container start at the top of its RelativeLayout.
                if (overlapsContent) {
                    topBarContainer.setOutlineProvider(null);
                    ((RelativeLayout.LayoutParams) bottomBarContainer.getLayoutParams()).removeRule(RelativeLayout.BELOW);
                    // Only TOPBAR_29_HOME gets extra padding. TOPBAR_14_HOME and TOPBAR_26_HOME
                    // overlap with no padding, so their content starts at the very top.
                    if(this.mode == 3 && this.style == TopBarStyle.TOPBAR_29_HOME) {
                        // Reads the theme's actionBarSize attribute. getDimension falls back to 0
                        // when the attribute does not resolve, and recycle returns the TypedArray
                        // once it has been read.
                        TypedArray styledAttrs = bottomBarContainer.getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
                        float actionBarSize = styledAttrs.getDimension(0, 0);
                        styledAttrs.recycle();
                        // Only the top padding is replaced, by the action bar height, so the
                        // content's first row starts below the bar. With clipToPadding off,
                        // content can still draw into that padding, under the bar.
                        bottomBarContainer.setPaddingRelative(bottomBarContainer.getPaddingLeft(), (int) actionBarSize, bottomBarContainer.getPaddingRight(), bottomBarContainer.getPaddingBottom());
                        bottomBarContainer.setClipToPadding(false);
                    }
                } else {
                    // The BOUNDS outline gives the bar a rectangular shadow. The BELOW rule
                    // anchors the content to the bar's id, so the content starts under the bar's
                    // bottom edge.
                    topBarContainer.setOutlineProvider(ViewOutlineProvider.BOUNDS);
                    ((RelativeLayout.LayoutParams) bottomBarContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, topBarContainer.getId());
                }
            } else {
                topBarContainer.setOutlineProvider(ViewOutlineProvider.BOUNDS);
                ((RelativeLayout.LayoutParams) bottomBarContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, topBarContainer.getId());
            }
        }

        // Must run last, because it uses the views looked up above and the final fields already
        // set.
        applyStyle();
    }

    /**
     * A null, empty or whitespace-only URL does nothing, so the logo keeps whatever image it had.
     * Any other URL needs logoImage to be non-null, which holds for every style that calls this
     * from applyStyle.
     */
    public final void loadLogo(String logoUrl) {
        if (logoUrl != null && !logoUrl.trim().isEmpty()) {
            // The image is center-cropped, shown without a fade, and cached on disk under
            // DiskCacheStrategy.ALL.
            Glide.with(logoImage.getContext())
                    .load(logoUrl)
                    .apply(
                            ((RequestOptions) ((RequestOptions) new RequestOptions()
                                    .centerCrop()).dontAnimate())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .into(logoImage);
        }
    }

    /**
     * The first argument is the wishlist count and the second the cart count. A badge whose view
     * was not looked up is skipped. Zero hides the badge with GONE, and any non-zero value shows
     * it, capped at 99.
     */
    public final void updateBadges(int wishlist, int cart) {
        if (wishlistCountView != null) {
            // A hidden badge takes no space and keeps its old text until a non-zero count arrives.
            if (wishlist == 0) {
                wishlistCountView.setVisibility(View.GONE);
            } else {
                // For example, 120 shows as "99" and 7 as "7". A negative count is not zero, so it
                // is shown as written, such as "-1".
                wishlistCountView.setText(String.valueOf(String.valueOf(
                        (wishlist > 99) ? 99 : wishlist
                )));
                wishlistCountView.setVisibility(View.VISIBLE);
            }
        }

        if (cartCountView != null) {
            if (cart == 0) {
                cartCountView.setVisibility(View.GONE);
            } else {
                // The cart badge follows the same rule: a cart count of 150 shows "99", and 0
                // hides the badge.
                cartCountView.setText(String.valueOf(String.valueOf(
                        (cart > 99) ? 99 : cart
                )));
                cartCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null count passes null to setSubtitle, which blanks and hides a visible subtitle.
     * Otherwise the text is the number, a space and a localized noun, singular only for exactly 1.
     * For example, 1 gives "1 " plus the item string, and 0 or 3 give the number plus the items
     * string. intValue is reached only on the non-null branch of the ternary.
     */
    public final void setItemCount(Integer itemCount) {
        setSubtitle((itemCount == null) ? null : String.format(
                DialogUtils.defaultLocale(), "%d %s",
                itemCount, AppUtils2.getText((itemCount.intValue() == 1) ?
                        R.string.item : R.string.items
                )
        ));
    }

    /**
     * Has no effect unless the style looked up a heart button. Only TOPBAR_18 does.
     */
    public final void setHeartChecked(boolean isLiked) {
        if (heartButton != null) {
            heartButton.setImageResource(isLiked ? AppUtils.getHeartLikedIcon() : AppUtils.getHeartEmptyIcon());
        }
    }

    /**
     * Requires a subtitle view that is not GONE. A non-blank value different from the current
     * text, ignoring case, is set and shown. A null or blank value clears and hides it. A value
     * equal ignoring case, such as "3 Items" over "3 items", changes nothing.
     */
    public final void setSubtitle(String subtitle) {
        if ((subtitleView != null) && (subtitleView.getVisibility() != View.GONE)
                && (subtitle != null) && !subtitle.trim().isEmpty() &&
                !subtitleView.getText().toString().equalsIgnoreCase(subtitle)
        ) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else if ((subtitleView != null) && (subtitleView.getVisibility() != View.GONE) &&
                ((subtitle == null) || subtitle.trim().isEmpty())) {
            // After this the view is GONE, so later calls with real text skip both branches and
            // the subtitle stays hidden.
            subtitleView.setText("");
            subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null title different from the current text, ignoring case, is set and shown, even when
     * the view was GONE. Null clears and hides it. An empty string is not null, so "" over "Shoes"
     * sets empty text and leaves the view visible.
     */
    public final void setTitle(String title) {
        if ((titleView != null) && (title != null) &&
                !titleView.getText().toString().equalsIgnoreCase(title)
        ) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else if ((titleView != null) && (title == null)) {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets fonts, visibility, badges and click handlers for the current style, and assumes the
     * views its case touches were looked up. Within this method, ActionClickListener and
     * NavClickListener are each given the integers 0 through 29 once, and SimpleClickListener 0
     * through 6 once. Every listener also gets this binder. Calling again creates new listeners
     * and repeats the starting badge counts.
     */
    public final void applyStyle() {
        switch (style) {
            case TOPBAR_1: {
                menuButton.setOnClickListener(new ActionClickListener(this, 0));
                searchButton.setOnClickListener(new ActionClickListener(this, 11));
                break;
            }
            case TOPBAR_2: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                // For TOPBAR_2 the subtitle shows in modes 5, 2 and 6. For example, in mode 3 it
                // becomes GONE, and setSubtitle then leaves it hidden.
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2) ||
                        (mode == 6)
                ) ? View.VISIBLE : View.GONE);
                backButton.setOnClickListener(new ActionClickListener(this, 22));
                searchButton.setOnClickListener(new NavClickListener(this, 3));
                break;
            }
            case TOPBAR_3: {
                // TOPBAR_3 sets no fonts because it has no title views. Its back and search
                // buttons use NavClickListener with 14 and 25.
                loadLogo(AppConfig.getLogoUrl());
                backButton.setOnClickListener(new NavClickListener(this, 14));
                searchButton.setOnClickListener(new NavClickListener(this, 25));
                break;
            }
            case TOPBAR_4: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                // The usual rule for titled styles: the subtitle is visible only in modes 5 and 2.
                // TOPBAR_4 wires its back button with SimpleClickListener rather than the other
                // listener classes.
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                backButton.setOnClickListener(new SimpleClickListener(this, 3));
                break;
            }
            case TOPBAR_5: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                // TOPBAR_5 gives both its buttons SimpleClickListener handlers, with 4 and 5.
                menuButton.setOnClickListener(new SimpleClickListener(this, 4));
                searchButton.setOnClickListener(new SimpleClickListener(this, 5));
                break;
            }
            case TOPBAR_6: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                // Unlike most titled styles, TOPBAR_6 shows the subtitle in every mode except 4.
                subtitleView.setVisibility((mode == 4) ?
                        View.GONE : View.VISIBLE
                );
                // In mode 6 the title keeps its declared text size instead of auto-sizing, and
                // over-long text ends with an ellipsis.
                if (mode == 6) {
                    // From API 27 the compat call reaches the platform setting. Below that, only
                    // views that implement AutoSizeableTextView, such as AppCompatTextView, are
                    // changed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                    } else if (titleView instanceof AutoSizeableTextView) {
                        ((AutoSizeableTextView) titleView).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                    }
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                }
                backButton.setOnClickListener(new SimpleClickListener(this, 6));
                searchButton.setOnClickListener(new ActionClickListener(this, 1));
                break;
            }
            case TOPBAR_7: {
                // The badges are filled from the constructor counts before the fonts are set.
                // TOPBAR_7 has no cart badge, so updateBadges skips that half.
                updateBadges(wishlistCount, cartCount);
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                wishlistCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                backButton.setOnClickListener(new ActionClickListener(this, 2));
                wishlistButton.setOnClickListener(new ActionClickListener(this, 3));
                break;
            }
            case TOPBAR_8: {
                // TOPBAR_8 loads the logo and both badges, then wires its three buttons with
                // ActionClickListener.
                loadLogo(AppConfig.getLogoUrl());
                updateBadges(wishlistCount, cartCount);
                wishlistCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                cartCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                menuButton.setOnClickListener(new ActionClickListener(this, 4));
                wishlistButton.setOnClickListener(new ActionClickListener(this, 5));
                cartButton.setOnClickListener(new ActionClickListener(this, 6));
                break;
            }
            case TOPBAR_9: {
                updateBadges(wishlistCount, cartCount);
                wishlistCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                cartCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                // TOPBAR_9 is like TOPBAR_8 but with a back button instead of the menu button and
                // the logo.
                backButton.setOnClickListener(new ActionClickListener(this, 7));
                wishlistButton.setOnClickListener(new ActionClickListener(this, 8));
                cartButton.setOnClickListener(new ActionClickListener(this, 9));
                break;
            }
            case TOPBAR_10: {
                loadLogo(AppConfig.getLogoUrl());
                menuButton.setOnClickListener(new ActionClickListener(this, 10));
                searchButton.setOnClickListener(new ActionClickListener(this, 12));
                break;
            }
            case TOPBAR_11: {
                // TOPBAR_11 only loads the logo and installs no click handlers.
                loadLogo(AppConfig.getLogoUrl());
                break;
            }
            case TOPBAR_12: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                backButton.setOnClickListener(new ActionClickListener(this, 13));
                break;
            }
            case TOPBAR_13: {
                backButton.setOnClickListener(new ActionClickListener(this, 14));
                break;
            }
            case TOPBAR_14_HOME: {
                // TOPBAR_14_HOME sets no title fonts because it looks up no title views, only the
                // back button, buttons and badges.
                updateBadges(wishlistCount, cartCount);
                wishlistCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                cartCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                backButton.setOnClickListener(new ActionClickListener(this, 15));
                wishlistButton.setOnClickListener(new ActionClickListener(this, 16));
                cartButton.setOnClickListener(new ActionClickListener(this, 17));
                break;
            }
            case TOPBAR_15: {
                // TOPBAR_15 combines the titled-style subtitle rule with both badges.
                updateBadges(wishlistCount, cartCount);
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                wishlistCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                cartCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                backButton.setOnClickListener(new ActionClickListener(this, 18));
                wishlistButton.setOnClickListener(new ActionClickListener(this, 19));
                cartButton.setOnClickListener(new ActionClickListener(this, 20));
                break;
            }
            case TOPBAR_16: {
                // TOPBAR_16 is like TOPBAR_14_HOME but also loads a logo.
                loadLogo(AppConfig.getLogoUrl());
                updateBadges(wishlistCount, cartCount);
                wishlistCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                cartCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                backButton.setOnClickListener(new ActionClickListener(this, 21));
                wishlistButton.setOnClickListener(new ActionClickListener(this, 23));
                cartButton.setOnClickListener(new ActionClickListener(this, 24));
                break;
            }
            case TOPBAR_17: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                backButton.setOnClickListener(new ActionClickListener(this, 25));
                break;
            }
            case TOPBAR_18: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                // INVISIBLE, not GONE, keeps the heart's space in the bar when it is hidden.
                heartButton.setVisibility((mode == 6) && (heartData != null) ?
                        View.VISIBLE : View.INVISIBLE
                );
                backButton.setOnClickListener(new ActionClickListener(this, 26));
                // The handler is installed under the same condition that makes the heart visible,
                // so a hidden heart has no handler from this class.
                if ((mode == 6) && (heartData != null)) {
                    heartButton.setOnClickListener(new ActionClickListener(this, 27));
                }
                break;
            }
            case TOPBAR_19: {
                // TOPBAR_19 wires its cart button with NavClickListener, while its back and
                // wishlist buttons use ActionClickListener.
                updateBadges(wishlistCount, cartCount);
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                wishlistCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                cartCountView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                backButton.setOnClickListener(new ActionClickListener(this, 28));
                wishlistButton.setOnClickListener(new ActionClickListener(this, 29));
                cartButton.setOnClickListener(new NavClickListener(this, 0));
                break;
            }
            case TOPBAR_20: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                // From here on the titled styles use NavClickListener for their buttons, each with
                // its own integer.
                backButton.setOnClickListener(new NavClickListener(this, 1));
                break;
            }
            case TOPBAR_21: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                backButton.setOnClickListener(new NavClickListener(this, 2));
                searchButton.setOnClickListener(new NavClickListener(this, 4));
                break;
            }
            case TOPBAR_22: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                backButton.setOnClickListener(new NavClickListener(this, 5));
                break;
            }
            case TOPBAR_23: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                // Shown in every mode except 4, the same rule as TOPBAR_6.
                subtitleView.setVisibility((mode == 4) ?
                        View.GONE : View.VISIBLE
                );
                backButton.setOnClickListener(new NavClickListener(this, 6));
                break;
            }
            case TOPBAR_24: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                // TOPBAR_24 uses the same every-mode-but-4 rule as TOPBAR_6 and TOPBAR_23.
                subtitleView.setVisibility((mode == 4) ?
                        View.GONE : View.VISIBLE
                );
                backButton.setOnClickListener(new NavClickListener(this, 7));
                searchButton.setOnClickListener(new NavClickListener(this, 8));
                break;
            }
            case TOPBAR_25: {
                loadLogo(AppConfig.getLogoUrl());
                menuButton.setOnClickListener(new NavClickListener(this, 9));
                break;
            }
            case TOPBAR_26_HOME: {
                // TOPBAR_26_HOME sets no fonts or visibility; it only wires its back and search
                // buttons.
                backButton.setOnClickListener(new NavClickListener(this, 10));
                searchButton.setOnClickListener(new NavClickListener(this, 11));
                break;
            }
            case TOPBAR_27: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                // The share button follows the heart's pattern: visible and clickable only in mode
                // 6 with shareData present, otherwise INVISIBLE.
                shareButton.setVisibility((mode == 6) && (shareData != null) ?
                        View.VISIBLE : View.INVISIBLE
                );
                backButton.setOnClickListener(new NavClickListener(this, 12));
                if ((mode == 6) && (shareData != null)) {
                    shareButton.setOnClickListener(new NavClickListener(this, 13));
                }
                break;
            }
            case TOPBAR_28_DUPLICATE_OF_TOPBAR_21: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                backButton.setOnClickListener(new NavClickListener(this, 15));
                searchButton.setOnClickListener(new NavClickListener(this, 16));
                break;
            }
            case TOPBAR_29_HOME: {
                loadLogo(AppConfig.getLogoUrl());
                menuButton.setOnClickListener(new NavClickListener(this, 17));
                searchButton.setOnClickListener(new NavClickListener(this, 18));
                break;
            }
            case TOPBAR_30: {
                loadLogo(AppConfig.getLogoUrl());
                // For TOPBAR_30 and TOPBAR_31 a hidden envelope is GONE, so it takes no space.
                // TOPBAR_33 and TOPBAR_34 use INVISIBLE and keep the space.
                if (mode == 3 && envelopeData != null) {
                    envelopeButton.setVisibility(View.VISIBLE);
                } else {
                    envelopeButton.setVisibility(View.GONE);
                }
                // The menu and search handlers are installed whatever the mode; only the envelope
                // depends on mode 3.
                menuButton.setOnClickListener(new NavClickListener(this, 19));
                if (mode == 3 && envelopeData != null) {
                    envelopeButton.setOnClickListener(new NavClickListener(this, 20));
                }
                searchButton.setOnClickListener(new NavClickListener(this, 21));
                break;
            }
            case TOPBAR_31: {
                loadLogo(AppConfig.getLogoUrl());
                if (mode == 3 && envelopeData != null) {
                    envelopeButton.setVisibility(View.VISIBLE);
                } else {
                    envelopeButton.setVisibility(View.GONE);
                }
                menuButton.setOnClickListener(new NavClickListener(this, 22));
                if (mode == 3 && envelopeData != null) {
                    envelopeButton.setOnClickListener(new NavClickListener(this, 23));
                }
                break;
            }
            case TOPBAR_32_DUPLICATE_OF_TOPBAR_2: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                subtitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                subtitleView.setVisibility(((mode == 5) ||
                        (mode == 2)) ?
                        View.VISIBLE : View.GONE
                );
                backButton.setOnClickListener(new NavClickListener(this, 24));
                searchButton.setOnClickListener(new NavClickListener(this, 26));
                break;
            }
            case TOPBAR_33: {
                loadLogo(AppConfig.getLogoUrl());
                // The envelope shows only in mode 3 with envelopeData present. Any other case
                // leaves it INVISIBLE, still taking up its space.
                envelopeButton.setVisibility((mode == 3) &&
                        (envelopeData != null) ? View.VISIBLE : View.INVISIBLE
                );
                if ((mode == 3) && (envelopeData != null)) {
                    envelopeButton.setOnClickListener(new NavClickListener(this, 27));
                }
                break;
            }
            case TOPBAR_34: {
                loadLogo(AppConfig.getLogoUrl());
                envelopeButton.setVisibility((mode == 3) &&
                        (envelopeData != null) ? View.VISIBLE : View.INVISIBLE
                );
                if (mode == 3 && envelopeData != null) {
                    envelopeButton.setOnClickListener(new NavClickListener(this, 28));
                }
                // TOPBAR_34's search handler does not depend on the envelope condition.
                searchButton.setOnClickListener(new NavClickListener(this, 29));
                break;
            }
            case TOPBAR_35: {
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                // TOPBAR_35 sets only the title font, as it looks up no subtitle, and uses
                // SimpleClickListener with 0 and 1.
                backButton.setOnClickListener(new SimpleClickListener(this, 0));
                searchButton.setOnClickListener(new SimpleClickListener(this, 1));
                break;
            }
            case TOPBAR_37: {
                loadLogo(AppConfig.getLogoUrl());
                // The label follows the stored VAT mode: INCL_VAT picks vat_switch_incl, and any
                // other value picks vat_switch_excl.
                switchText.setText(AppUtils2.getText(
                        (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) ?
                                R.string.vat_switch_incl : R.string.vat_switch_excl
                ));
                vatTitle.setText(AppUtils2.getText(R.string.vat_switch_text));
                switchText.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                vatTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                menuButton.setOnClickListener(new SimpleClickListener(this, 2));
                // The listener is attached before setChecked. If the stored mode differs from the
                // switch's initial state, the listener also receives that change.
                vatSwitch.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
                // Checked means prices without VAT: INCL_VAT leaves the switch unchecked, and any
                // other mode checks it.
                vatSwitch.setChecked(AppConfig.getVatMode() != PriceDisplayMode.INCL_VAT);
                break;
            }
        }
    }

    /**
     * The heart button's state as the product pages set it after a wishlist toggle.
     */
    public final void setFavourite(boolean isFavourite) {
        // Passes straight through to setHeartChecked, so this only has an effect on TOPBAR_18.
        setHeartChecked(isFavourite);
    }

    /**
     * The badges as the product pages pass them after a wishlist toggle: cart count first, then
     * the wishlist count (updateBadges takes them the other way round).
     */
    public final void updateCounts(int cartCount, int favouritesCount) {
        // For example, updateCounts(3, 120) shows 3 on the cart badge and 99 on the wishlist
        // badge.
        updateBadges(favouritesCount, cartCount);
    }
}
