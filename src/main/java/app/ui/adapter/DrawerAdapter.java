/*
 * Feeds the navigation drawer's list with two kinds of rows: ButtonMenu items, shown as a
 * back/close button row, and Menu items, shown as titled entries. getItemViewType maps each item's
 * class to a view type, onCreateViewHolder inflates the matching layout and forces its height from
 * getItemHeight for the configured menu style, and onBindViewHolder fills the row from the item at
 * that position. The selection state lives on the adapter and is read on every bind, so setItems
 * or refresh must run after it changes for rows to redraw. Glide loads started in bind are cleared
 * in onViewRecycled.
 */
package app.ui.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import androidx.core.content.ContextCompat;
import app.config.AppConfig;
import app.model.Category;
import app.util.AppUtils3;
import app.util.UriUtils;
import app.util.ViewInflater;
import app.util2.AppDataStore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;





import navdrawer.DrawerListener;
import navdrawer.NavigationDrawer;

import nl.fentetia.R;
import nl.fentetia.app.model.ButtonMenu;
import nl.fentetia.app.model.ButtonType;
import nl.fentetia.app.model.Menu;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.model.gson.startup.MenuStyle;



public final class DrawerAdapter extends RecyclerView.Adapter {

    /**
     * Mixed list of ButtonMenu and Menu objects; getItemViewType tells them apart by class, and
     * setItems replaces its contents in place.
     */
    @NonNull
    public final ArrayList<Object> items;
    @NonNull
    public final DrawerListener listener;
    /**
     * Identifier of the selected menu entry, or null when none is selected by identifier; compared
     * with Menu.getIdentifier during bind.
     */
    @Nullable
    public Long selectedIdentifier = null;
    /**
     * Selected menu type; when it matches an item's type, that row is highlighted whatever its
     * identifier.
     */
    @Nullable
    public MenuItemType selectedType = null;

    public DrawerAdapter(@NonNull final NavigationDrawer listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    /**
     * MENU_1, MENU_5, MENU_6, MENU_9 and MENU_11 use the minimum height, MENU_4, MENU_7, MENU_8,
     * MENU_10_DEMO and MENU_12 the middle one, MENU_13 the maximum, and every other style falls
     * back to the minimum. getDimension returns pixels as a float and the cast truncates, so 47.6
     * becomes 47.
     */
    public static int getItemHeight(final Context context) {
        final float height;

        if (AppConfig.getNavigationMenu() == MenuStyle.MENU_1 || AppConfig.getNavigationMenu() == MenuStyle.MENU_5 || AppConfig.getNavigationMenu() == MenuStyle.MENU_6 || AppConfig.getNavigationMenu() == MenuStyle.MENU_9 || AppConfig.getNavigationMenu() == MenuStyle.MENU_11) {
            height = context.getResources().getDimension(R.dimen.material_drawer_item_height_min);
        } else if (AppConfig.getNavigationMenu() == MenuStyle.MENU_4 || AppConfig.getNavigationMenu() == MenuStyle.MENU_7 || AppConfig.getNavigationMenu() == MenuStyle.MENU_8 || AppConfig.getNavigationMenu() == MenuStyle.MENU_10_DEMO || AppConfig.getNavigationMenu() == MenuStyle.MENU_12) {
            height = context.getResources().getDimension(R.dimen.material_drawer_item_height_middle);
        } else if (AppConfig.getNavigationMenu() == MenuStyle.MENU_13) {
            height = context.getResources().getDimension(R.dimen.material_drawer_item_height_max);
        } else {
            height = context.getResources().getDimension(R.dimen.material_drawer_item_height_min);
        }
        return (int) height;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // ButtonMenu is tested before Menu, so an item matching both checks becomes a button row;
        // anything else yields -1, for which onCreateViewHolder has no case.
        if (items.get(position) instanceof ButtonMenu) {
            return 0;
        } else if (items.get(position) instanceof Menu) {
            return 1;
        }
        return -1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup recyclerView, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;

        switch (viewType) {

            // back and close buttons
            case 0:
                // Inflated without attaching so the parent's layout params exist; the height from
                // getItemHeight then overrides the layout's own height, giving button rows the
                // same height as menu rows.
                itemView = ViewInflater.inflate(recyclerView, R.layout.item_drawer_button_back_close, recyclerView, false);
                final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = getItemHeight(itemView.getContext());
                itemView.setLayoutParams(layoutParams);
                holder = new NavHeaderHolder(this, itemView);
                break;
            // menu item
            case 1:
                itemView = ViewInflater.inflate(recyclerView, R.layout.item_drawer, recyclerView, false);
                final ViewGroup.LayoutParams layoutParams2 = itemView.getLayoutParams();
                layoutParams2.height = getItemHeight(itemView.getContext());
                itemView.setLayoutParams(layoutParams2);
                holder = new MenuItemHolder(this, itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            // back and close buttons
            case 0:
                final NavHeaderHolder buttonHolder = (NavHeaderHolder) holder;
                final ButtonMenu buttonMenu = (ButtonMenu) buttonHolder.listener.items.get(position);
                // Back shows for BACK and BACK_AND_CLOSE, close for CLOSE and BACK_AND_CLOSE: BACK
                // shows only the back icon, BACK_AND_CLOSE shows both. Both visibilities are set
                // on every bind because a recycled holder keeps whatever the previous item set.
                final int backVisibility = buttonMenu.getButtonType() != ButtonType.BACK
                        && buttonMenu.getButtonType() != ButtonType.BACK_AND_CLOSE ? View.GONE : View.VISIBLE;
                buttonHolder.backIcon.setVisibility(backVisibility);
                final int closeVisibility = buttonMenu.getButtonType() == ButtonType.CLOSE
                        || buttonMenu.getButtonType() == ButtonType.BACK_AND_CLOSE ? View.VISIBLE : View.GONE;
                buttonHolder.closeIcon.setVisibility(closeVisibility);
                break;
            // menu item
            case 1:
                final MenuItemHolder itemHolder = (MenuItemHolder) holder;
                final DrawerAdapter adapter = itemHolder.listener;
                final Menu menu = (Menu) adapter.items.get(position);
                final View imageContainer = itemHolder.imageContainer;

                // category image, only for the menu style that shows images
                Category category;
                // The conditions short-circuit in order: only CATEGORY items have their URL parsed
                // to an id, with -1 as the fallback, and looked up among the stored categories,
                // and the found category is assigned inside the condition for use below.
                if (menu.getType() == MenuItemType.CATEGORY
                        && (category = AppUtils3.findCategory(UriUtils.parseLong(menu.getUrl(), -1L), AppDataStore.getCategories())) != null
                        && AppConfig.getNavigationMenu() == MenuStyle.MENU_13) {
                    imageContainer.setVisibility(View.VISIBLE);
                    final ImageView imageView = itemHolder.imageView;
                    final RequestBuilder request = Glide.with(imageView.getContext()).load(category.getImgUrlSmall());
                    // Images load without a crossfade and with Glide's automatic disk caching.
                    final BaseRequestOptions options = (RequestOptions) ((RequestOptions) new RequestOptions().dontAnimate()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    final ArrayList<BitmapTransformation> transformations = new ArrayList<>();
                    // The category page setting picks at most one transformation; for any value
                    // other than FIT_CENTER or CENTER_CROP the list stays empty and an empty array
                    // is passed to transform.
                    switch (AppDataStore.getAppSettings().getCategoryPage().getImageResizing()) {
                        case FIT_CENTER:
                            transformations.add(new FitCenter());
                            break;
                        case CENTER_CROP:
                            transformations.add(new CenterCrop());
                            break;
                        default:
                            break;
                    }
                    request.apply((RequestOptions) options.transform((Transformation[]) transformations.toArray(new BitmapTransformation[0]))).into(imageView);
                } else if (AppConfig.getNavigationMenu() == MenuStyle.MENU_13) {
                    imageContainer.setVisibility(View.INVISIBLE);
                } else {
                    imageContainer.setVisibility(View.GONE);
                }

                // indent the title by root level for the nested menu styles
                final TextView titleText = itemHolder.titleView;
                // The nine listed styles indent the name by nesting depth; every other style shows
                // the bare name.
                if (AppConfig.getNavigationMenu() != MenuStyle.MENU_1
                        && AppConfig.getNavigationMenu() != MenuStyle.MENU_4
                        && AppConfig.getNavigationMenu() != MenuStyle.MENU_5
                        && AppConfig.getNavigationMenu() != MenuStyle.MENU_7
                        && AppConfig.getNavigationMenu() != MenuStyle.MENU_8
                        && AppConfig.getNavigationMenu() != MenuStyle.MENU_9
                        && AppConfig.getNavigationMenu() != MenuStyle.MENU_10_DEMO
                        && AppConfig.getNavigationMenu() != MenuStyle.MENU_12
                        && AppConfig.getNavigationMenu() != MenuStyle.MENU_13) {
                    titleText.setText(menu.getName());
                } else {
                    final String name = menu.getName();
                    final int rootLevel = menu.getRootLevel();
                    // A new char array holds only '\0' characters, which replace turns into
                    // spaces, giving four spaces per root level; rootLevel 2 puts 8 spaces before
                    // the name.
                    titleText.setText(new String(new char[rootLevel * 4]).replace('\0', ' ') + name);
                }

                // highlight the selected item
                final MenuItemType selectedType = adapter.selectedType;
                // A matching selectedType highlights the row outright; only when the type does not
                // match is selectedIdentifier compared with the menu's identifier. Every branch
                // sets a color, so a recycled row never keeps an old highlight.
                if (selectedType == null || !MenuItemType.equals(selectedType, menu.getType())) {
                    final Long selectedIdentifier = adapter.selectedIdentifier;
                    if (selectedIdentifier == null || selectedIdentifier.longValue() != menu.getIdentifier()) {
                        titleText.setTextColor(ContextCompat.getColor(titleText.getContext(), R.color.material_drawer_primary_text));
                    } else {
                        titleText.setTextColor(AppConfig.getMenuSelectedTextColor(titleText.getContext()));
                    }
                } else {
                    titleText.setTextColor(AppConfig.getMenuSelectedTextColor(titleText.getContext()));
                }

                // brand links without sub menus get no arrow and are not clickable
                final int arrowVisibility = menu.getType() != MenuItemType.URL_BRANDS
                        || menu.getSubMenus() != null && !menu.getSubMenus().isEmpty() ? View.VISIBLE : View.INVISIBLE;
                // && binds tighter than ||, so the arrow shows for every type except URL_BRANDS,
                // and for URL_BRANDS only when it has at least one sub menu; INVISIBLE keeps the
                // arrow's space. Clickability below follows the same rule.
                itemHolder.arrowView.setVisibility(arrowVisibility);
                final boolean clickable = menu.getType() != MenuItemType.URL_BRANDS
                        || menu.getSubMenus() != null && !menu.getSubMenus().isEmpty();
                itemHolder.itemView.setClickable(clickable);
                break;
        }
    }

    @Override
    public void onViewRecycled(@NonNull final RecyclerView.ViewHolder holder) {
        // Only menu item rows carry an image; clearing the Glide request stops a late load from
        // landing in the row after it is reused.
        if (holder instanceof MenuItemHolder) {
            final MenuItemHolder viewHolder = (MenuItemHolder) holder;
            Glide.with(viewHolder.imageView.getContext()).clear(viewHolder.imageView);
        }
    }

    public void setItems(@NonNull final List<?> items, @Nullable final Long selectedIdentifier, @Nullable final MenuItemType selectedType) {
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // do not show; the selection is stored before notifyDataSetChanged so the rebind already
        // sees it.
        this.items.clear();
        this.items.addAll(items);
        this.selectedIdentifier = selectedIdentifier;
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, so a selection set on the adapter's fields shows (NavigationDrawer.refreshAdapter).
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
