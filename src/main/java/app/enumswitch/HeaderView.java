/*
 * Builds one header row inside a parent ViewGroup from the parts packed into a LayoutNodeDelegate:
 * the layout type, the screen type, an optional click handler and the LinkBlock data. The
 * constructor runs four passes keyed on the same HeaderLayoutType. It inflates and adds the
 * matching layout, looks up its child views, paints backgrounds, then binds image, divider, texts,
 * sizes and fonts. Static helpers map a type to text sizes, title weight and divider visibility,
 * and loadImage fetches the picture with Glide into the looked-up image view. Several types share
 * one layout, so most types differ only in the values chosen during binding.
 */
package app.enumswitch;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontSize;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;
import app.home.adapter.ClickDispatcher;
import app.layout.LayoutNodeDelegate;
import app.decoration.DividerStyle;
import app.util2.AppDataStore;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.HeaderLayoutType;
import nl.fentetia.app.model.gson.startup.LinkBlock;
import nl.fentetia.app.widget.LayoutedTextView;

public final class HeaderView {

    /**
     * These three come from the delegate and do not change; headerData and clickHandler may be
     * null.
     */
    public final HeaderLayoutType headerType;
    public final LinkBlock headerData;
    public final ContentBlocks clickHandler;

    /**
     * Filled by the lookup pass, and only for the views that the chosen layout has. For example,
     * HEADER_IMAGE_1 leaves title, subtitle, line, placeholder and titleContainer null, and
     * HEADER_33 leaves image and placeholder null. Code that touches a view must be limited to the
     * types that set it.
     */
    public ImageView image;
    public LinearLayout container;
    public LayoutedTextView title;
    public LayoutedTextView subtitle;
    public View line;
    public Space placeholder;
    public View divider;
    public ConstraintLayout imageContainer;
    public LinearLayout titleContainer;

    /**
     * Each delegate field is cast to a fixed type (target to ViewGroup, key to HeaderLayoutType,
     * owner to ScreenType, tail to ContentBlocks, holder to LinkBlock), so a delegate filled
     * differently throws ClassCastException here.
     */
    public HeaderView(LayoutNodeDelegate delegate) {

        ViewGroup parent = (ViewGroup) delegate.target;
        this.headerType = (HeaderLayoutType) delegate.key;
        ScreenType screenType = (ScreenType) delegate.owner;
        this.clickHandler = (ContentBlocks) delegate.tail;
        this.headerData = (LinkBlock) delegate.holder;

        View root = null;

        // Switching on a null type throws NullPointerException, so headerType must be set. A type
        // missing from the cases leaves root null, and nothing is added.
        switch (headerType) {
            case HEADER_IMAGE_1:
                // Each inflated layout root must be a LinearLayout for this cast to succeed.
                root = (LinearLayout) ActivityUiHelper.inflate(parent, R.layout.item_header5, null);
                break;

            case HEADER_1:
            case HEADER_LEFT_1:
            case HEADER_LEFT_2:
            case HEADER_LEFT_3:
            case HEADER_CENTER_1:
            case HEADER_CENTER_2:
            case HEADER_CENTER_3:
            case HEADER_CENTER_DIVIDER_1:
            case HEADER_CENTER_DIVIDER_2:
            case HEADER_CENTER_DIVIDER_3:
            case HEADER_2:
            case HEADER_31_DUPLICATE_OF_HEADER_2:
                root = (LinearLayout) ActivityUiHelper.inflate(parent, R.layout.item_header1, null);
                break;

            case HEADER_32:
                root = (LinearLayout) ActivityUiHelper.inflate(parent, R.layout.item_header2, null);
                break;
            case HEADER_33:
                root = (LinearLayout) ActivityUiHelper.inflate(parent, R.layout.item_header3, null);
                break;
            case HEADER_35:
                root = (LinearLayout) ActivityUiHelper.inflate(parent, R.layout.item_header4, null);
                break;
        }

        if (root != null) {
            if (clickHandler != null) {
                // The row only becomes clickable when a ContentBlocks handler was given; the
                // dispatcher receives this HeaderView.
                root.setOnClickListener(new ClickDispatcher(27, this));
            }
            // The root is added before the lookups below, because they search through parent and
            // would not see the new children otherwise.
            parent.addView(root);
        }

        // Lookups go through parent, so findViewById returns the first view with that id anywhere
        // in parent's tree. The lookups match the new row only if parent holds no other row built
        // from the same layout.
        switch (headerType) {
            case HEADER_IMAGE_1:
                container = parent.findViewById(R.id.header_container_5);
                imageContainer = parent.findViewById(R.id.header_image_container_5);
                image = parent.findViewById(R.id.header_image_5);
                divider = parent.findViewById(R.id.header_divider_5);
                break;

            case HEADER_1:
            case HEADER_LEFT_1:
            case HEADER_LEFT_2:
            case HEADER_LEFT_3:
            case HEADER_CENTER_1:
            case HEADER_CENTER_2:
            case HEADER_CENTER_3:
            case HEADER_CENTER_DIVIDER_1:
            case HEADER_CENTER_DIVIDER_2:
            case HEADER_CENTER_DIVIDER_3:
            case HEADER_2:
            case HEADER_31_DUPLICATE_OF_HEADER_2:
                container = parent.findViewById(R.id.header_container_1);
                titleContainer = parent.findViewById(R.id.header_title_container_1);
                image = parent.findViewById(R.id.header_image_1);
                title = parent.findViewById(R.id.header_title_1);
                subtitle = parent.findViewById(R.id.header_subtitle_1);
                placeholder = parent.findViewById(R.id.placeholder_1);
                divider = parent.findViewById(R.id.header_divider_1);
                break;

            case HEADER_32:
                container = parent.findViewById(R.id.header_container_2);
                image = parent.findViewById(R.id.header_image_2);
                title = parent.findViewById(R.id.header_title_2);
                placeholder = parent.findViewById(R.id.placeholder_2);
                divider = parent.findViewById(R.id.header_divider_2);
                break;
            case HEADER_33:
                container = parent.findViewById(R.id.header_container_3);
                line = parent.findViewById(R.id.header_line_3);
                title = parent.findViewById(R.id.header_title_3);
                subtitle = parent.findViewById(R.id.header_subtitle_3);
                divider = parent.findViewById(R.id.header_divider_3);
                break;
            case HEADER_35:
                container = parent.findViewById(R.id.header_container_4);
                title = parent.findViewById(R.id.header_title_4);
                line = parent.findViewById(R.id.header_line_4);
                divider = parent.findViewById(R.id.header_divider_4);
                break;
        }

        // Every container takes the configured background color. HEADER_33 and HEADER_35 also
        // paint their line with the main color, and HEADER_33 gives its title the background color
        // too.
        switch (headerType) {
            case HEADER_IMAGE_1:
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                break;

            case HEADER_1:
            case HEADER_LEFT_1:
            case HEADER_LEFT_2:
            case HEADER_LEFT_3:
            case HEADER_CENTER_1:
            case HEADER_CENTER_2:
            case HEADER_CENTER_3:
            case HEADER_CENTER_DIVIDER_1:
            case HEADER_CENTER_DIVIDER_2:
            case HEADER_CENTER_DIVIDER_3:
            case HEADER_2:
            case HEADER_31_DUPLICATE_OF_HEADER_2:
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                break;

            case HEADER_32:
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                break;
            case HEADER_33:
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                line.setBackgroundColor(AppConfig.getMainColor(line.getContext()));
                title.setBackgroundColor(AppConfig.getBackgroundColor(title.getContext()));
                break;
            case HEADER_35:
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                line.setBackgroundColor(AppConfig.getMainColor(line.getContext()));
                break;
        }

        // imageUrl stays null unless the chosen url has non-space text. HEADER_IMAGE_1 reads the
        // full-size url and every other type reads the small one. For example, a url of "   "
        // trims to empty, so imageUrl stays null and the image is hidden below.
        String imageUrl = null;
        if (headerData != null) {

            String urlSmall;

            if (headerType == HeaderLayoutType.HEADER_IMAGE_1) {
                urlSmall = headerData.getImgUrl();
            } else {
                urlSmall = headerData.getImgUrlSmall();
            }

            headerData.getImgUrlSmall();
            // A blank url counts as no image
            if (urlSmall != null && !urlSmall.trim().isEmpty()) {
                imageUrl = urlSmall;
            }
        }

        switch (headerType) {
            case HEADER_IMAGE_1:
                if (screenType == ScreenType.HOME && (this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_1 || this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_2 || this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_3)) {
                    setDividerVisible(divider, true);
                } else {
                    setDividerVisible(divider, false);
                }

                // The constraints are cloned from the container so that only the image's dimension
                // ratio changes; the ratio string comes from the startup headers config and must
                // be applied back to take effect.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(imageContainer);

                constraintSet.setDimensionRatio(R.id.header_image_5, AppDataStore.getStartup().getHeaders().getImageRatioFormatted());
                constraintSet.applyTo(imageContainer);

                // A missing url collapses the image with GONE, so it takes no space in the layout.
                if (imageUrl == null) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    loadImage(imageUrl);
                }
                break;

            case HEADER_1:
            case HEADER_LEFT_1:
            case HEADER_LEFT_2:
            case HEADER_LEFT_3:
            case HEADER_CENTER_1:
            case HEADER_CENTER_2:
            case HEADER_CENTER_3:
            case HEADER_CENTER_DIVIDER_1:
            case HEADER_CENTER_DIVIDER_2:
            case HEADER_CENTER_DIVIDER_3:
            case HEADER_2:
            case HEADER_31_DUPLICATE_OF_HEADER_2:
                // When only one of the two texts is present, that text gets a layout listener
                if (headerType != HeaderLayoutType.HEADER_1) {
                    if (headerData != null && headerData.getText1() != null && !headerData.getText1().trim().isEmpty()
                            && (headerData.getText2() == null || headerData.getText2().trim().isEmpty())) {
                        title.setOnLayoutListener(new LineCountCallback(this, 0));
                    } else if (headerData != null && headerData.getText2() != null && !headerData.getText2().trim().isEmpty()
                            && (headerData.getText1() == null || headerData.getText1().trim().isEmpty())) {
                        subtitle.setOnLayoutListener(new LineCountCallback(this, 1));
                    }
                }

                // The divider shows only on the HOME screen, and only for the three CENTER_DIVIDER
                // types; on every other screen or type it is hidden.
                if (screenType == ScreenType.HOME && (this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_1 || this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_2 || this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_3)) {
                    setDividerVisible(divider, true);
                } else {
                    setDividerVisible(divider, false);
                }

                // The image and placeholder are shown or hidden together. Their size is set before
                // they are made visible and loaded: 24dp squares for HEADER_1 and 45dp for the
                // other types here.
                if (imageUrl == null) {
                    image.setVisibility(View.GONE);
                    placeholder.setVisibility(View.GONE);
                } else {
                    if (headerType == HeaderLayoutType.HEADER_1) {
                        image.getLayoutParams().height = (int) AppDataStore.dpToPx(24.0F);
                        image.getLayoutParams().width = (int) AppDataStore.dpToPx(24.0F);
                        placeholder.getLayoutParams().height = (int) AppDataStore.dpToPx(24.0F);
                        placeholder.getLayoutParams().width = (int) AppDataStore.dpToPx(24.0F);
                    } else {
                        image.getLayoutParams().height = (int) AppDataStore.dpToPx(45.0F);
                        image.getLayoutParams().width = (int) AppDataStore.dpToPx(45.0F);
                        placeholder.getLayoutParams().height = (int) AppDataStore.dpToPx(45.0F);
                        placeholder.getLayoutParams().width = (int) AppDataStore.dpToPx(45.0F);
                    }
                    image.setVisibility(View.VISIBLE);
                    placeholder.setVisibility(View.VISIBLE);
                    loadImage(imageUrl);
                }

                // The three LEFT types align the title block to the start; every other type in
                // this group is centered. The null check skips alignment when the layout has no
                // title container.
                if (this.headerType == HeaderLayoutType.HEADER_LEFT_1 || this.headerType == HeaderLayoutType.HEADER_LEFT_2 || this.headerType == HeaderLayoutType.HEADER_LEFT_3) {
                    if (titleContainer != null) {
                        titleContainer.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        title.setGravity(Gravity.START);
                        subtitle.setGravity(Gravity.START);
                    }
                } else {
                    if (titleContainer != null) {
                        titleContainer.setGravity(Gravity.CENTER);
                        title.setGravity(Gravity.CENTER);
                        subtitle.setGravity(Gravity.CENTER);
                    }
                }


                // Each text is shown only when non-blank, so a header with only a subtitle
                // collapses the title row rather than leaving an empty line.
                if (headerData != null && headerData.getText1() != null && !headerData.getText1().trim().isEmpty()) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(headerData.getText1());
                } else {
                    title.setVisibility(View.GONE);
                }

                if (headerData != null && headerData.getText2() != null && !headerData.getText2().trim().isEmpty()) {
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(headerData.getText2());
                } else {
                    subtitle.setVisibility(View.GONE);
                }

                // Sizes are set in pixels because Resources.getDimension already returns a pixel
                // value for the dimension.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleTextSize(this.headerType, title.getContext()));
                subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSubtitleTextSize(this.headerType, subtitle.getContext()));
                // The title is semi-bold for the types listed in usesSemiBoldTitle and regular for
                // the rest; the subtitle is always regular at the THIRD size.
                title.setTypeface(usesSemiBoldTitle(this.headerType)
                        ? FontLoader.load(FontWeight.SEMI_BOLD)
                        : FontLoader.load(FontWeight.REGULAR));
                subtitle.setTypeface(FontLoader.load(FontWeight.REGULAR, FontSize.THIRD));

                // Only the *_1 variants of the LEFT, CENTER and CENTER_DIVIDER types use the
                // primary text color for the subtitle; all others use the secondary color.
                if (this.headerType == HeaderLayoutType.HEADER_LEFT_1
                        || this.headerType == HeaderLayoutType.HEADER_CENTER_1
                        || this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_1) {
                    subtitle.setTextColor(ContextCompat.getColor(subtitle.getContext(), R.color.textPrimary));
                } else {
                    subtitle.setTextColor(ContextCompat.getColor(subtitle.getContext(), R.color.textSecondary));
                }

                break;

            // HEADER_32 has no subtitle and no blank check. Its title stays visible and receives
            // text1 as is, or "" when there is no data.
            case HEADER_32:
                if (screenType == ScreenType.HOME && (this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_1 || this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_2 || this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_3)) {
                    setDividerVisible(divider, true);
                } else {
                    setDividerVisible(divider, false);
                }
                if (imageUrl == null) {
                    image.setVisibility(View.GONE);
                    placeholder.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    placeholder.setVisibility(View.VISIBLE);
                    loadImage(imageUrl);
                }
                if (headerData != null) {
                    title.setText(headerData.getText1());
                } else {
                    title.setText("");
                }
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleTextSize(this.headerType, title.getContext()));
                title.setTypeface(FontLoader.load(FontWeight.REGULAR));
                break;
            // HEADER_33 has no image. Its texts follow the same show-only-when-non-blank rule as
            // the default layouts, with the title at the SECOND font size.
            case HEADER_33:
                if (screenType == ScreenType.HOME && (this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_1 || this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_2 || this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_3)) {
                    setDividerVisible(divider, true);
                } else {
                    setDividerVisible(divider, false);
                }
                if (headerData != null && headerData.getText1() != null && !headerData.getText1().trim().isEmpty()) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(headerData.getText1());
                } else {
                    title.setVisibility(View.GONE);
                }

                if (headerData != null && headerData.getText2() != null && !headerData.getText2().trim().isEmpty()) {
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(headerData.getText2());
                } else {
                    subtitle.setVisibility(View.GONE);
                }
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleTextSize(this.headerType, title.getContext()));
                subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSubtitleTextSize(this.headerType, subtitle.getContext()));
                title.setTypeface(FontLoader.load(FontWeight.REGULAR, FontSize.SECOND));
                subtitle.setTypeface(FontLoader.load(FontWeight.REGULAR, FontSize.THIRD));

                break;
            // HEADER_35 shows only a title in a light weight, set like HEADER_32 without hiding it
            // when blank.
            case HEADER_35:
                if (screenType == ScreenType.HOME && (this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_1 || this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_2 || this.headerType == HeaderLayoutType.HEADER_CENTER_DIVIDER_3)) {
                    setDividerVisible(divider, true);
                } else {
                    setDividerVisible(divider, false);
                }
                if (headerData != null) {
                    title.setText(headerData.getText1());
                } else {
                    title.setText("");
                }

                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleTextSize(this.headerType, title.getContext()));

                title.setTypeface(FontLoader.load(FontWeight.LIGHT));

                break;
        }
    }

    /**
     * A null divider is ignored, since some layouts may not provide one. Hiding only sets GONE.
     * Showing also applies the default divider color and height, and the float height is truncated
     * to int pixels, so 1.5 becomes 1.
     */
    public static void setDividerVisible(View divider, boolean isVisible) {
        if (divider == null) {
            return;
        }

        if (!isVisible) {
            divider.setVisibility(View.GONE);
            return;
        }

        divider.setBackgroundColor(DividerStyle.DEFAULT_VIEW_LINE.color);
        divider.getLayoutParams().height = (int) DividerStyle.DEFAULT_VIEW_LINE.height;
        divider.setVisibility(View.VISIBLE);
    }

    /**
     * Only the three *_3 types use the larger header_text_3; every other type, including types
     * that have no subtitle, gets header_text_1. The value is in pixels.
     */
    public static float getSubtitleTextSize(HeaderLayoutType headerType, Context context) {
        switch (headerType) {
            case HEADER_LEFT_3:
            case HEADER_CENTER_3:
            case HEADER_CENTER_DIVIDER_3:
                return context.getResources().getDimension(R.dimen.header_text_3);
            default:
                return context.getResources().getDimension(R.dimen.header_text_1);
        }
    }

    /**
     * Maps each type to a dimension in pixels; for example, HEADER_CENTER_2 gives header_text_3
     * and HEADER_CENTER_3 gives header_text_4. Types not listed, such as HEADER_IMAGE_1, fall
     * through to 0. A null type throws NullPointerException at the switch.
     */
    public static float getTitleTextSize(HeaderLayoutType headerType, Context context) {
        switch (headerType) {
            case HEADER_LEFT_1:
            case HEADER_LEFT_2:
            case HEADER_CENTER_1:
            case HEADER_CENTER_2:
            case HEADER_CENTER_DIVIDER_1:
            case HEADER_CENTER_DIVIDER_2:
            case HEADER_2:
            case HEADER_31_DUPLICATE_OF_HEADER_2:
                return context.getResources().getDimension(R.dimen.header_text_3);
            case HEADER_LEFT_3:
            case HEADER_CENTER_3:
            case HEADER_CENTER_DIVIDER_3:
                return context.getResources().getDimension(R.dimen.header_text_4);
            case HEADER_1:
                return context.getResources().getDimension(R.dimen.header_text_2);
            case HEADER_32:
                return context.getResources().getDimension(R.dimen.header_text_1);
            case HEADER_33:
                return context.getResources().getDimension(R.dimen.header_text_5);
            case HEADER_35:
                return context.getResources().getDimension(R.dimen.header_text_6);
        }
        return 0;
    }

    /**
     * Covers the same three types that the constructor's divider checks test inline.
     */
    public static boolean isCenterDivider(HeaderLayoutType headerType) {
        switch (headerType) {
            case HEADER_CENTER_DIVIDER_1:
            case HEADER_CENTER_DIVIDER_2:
            case HEADER_CENTER_DIVIDER_3:
                return true;
        }
        return false;
    }

    /**
     * The *_2 and *_3 variants, plus HEADER_2 and its duplicate, get a semi-bold title; the *_1
     * variants and HEADER_1 do not.
     */
    public static boolean usesSemiBoldTitle(HeaderLayoutType headerType) {
        switch (headerType) {
            case HEADER_LEFT_2:
            case HEADER_LEFT_3:
            case HEADER_CENTER_2:
            case HEADER_CENTER_3:
            case HEADER_CENTER_DIVIDER_2:
            case HEADER_CENTER_DIVIDER_3:
            case HEADER_2:
            case HEADER_31_DUPLICATE_OF_HEADER_2:
                return true;
        }
        return false;
    }

    /**
     * True when the type has no header layout, so the row would show nothing (see the constructor:
     * every type of HeaderLayoutType inflates a layout, only a missing type does not).
     */
    public static boolean isEmpty(HeaderLayoutType headerType) {
        return headerType == null;
    }

    /**
     * Requires image to be set, so it must only be called for types whose layout has an image.
     * Disk caching is on and animation is off for every load. HEADER_IMAGE_1 follows the
     * configured resizing mode, where a value other than FIT_CENTER or CENTER_CROP adds no
     * scaling. Every other type always uses fitCenter.
     */
    public final void loadImage(String imageUrl) {
        RequestOptions transformation = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        if (headerType == HeaderLayoutType.HEADER_IMAGE_1) {
            switch (AppDataStore.getStartup().getHeaders().getImageResizing()) {
                case FIT_CENTER:
                    transformation.fitCenter();
                    break;
                case CENTER_CROP:
                    transformation.centerCrop();
                    break;
            }
        } else {
            transformation.fitCenter();
        }

        // A blank url starts no request, and the image view keeps whatever it already showed.
        if (!imageUrl.trim().isEmpty()) {
            (Glide.with(image.getContext())
                    .load(imageUrl))
                    .apply(transformation)
                    .into(image);
        }
    }
}
