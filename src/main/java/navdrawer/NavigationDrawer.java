/*
 * Builds a navigation drawer through the MaterialDrawer DrawerBuilder and drives the menu lists
 * shown inside it, with a layout chosen by the configured menu style. The tab style gets one list
 * under a TabLayout. The other styles get two RecyclerViews that swap roles as submenu levels
 * slide in. Static builders turn menu trees into flat or nested rows with depth-first ids. In side
 * menu mode, tapping an item with submenus pushes a level onto menuStack and animates it in on the
 * offscreen list, and popToRoot trims back to the root level. The constructor must run first,
 * because every other method reads the views and drawerResult it sets, along with the shared
 * selection state selectedId and menuType.
 */
package navdrawer;

import app.util.UriUtils;
import app.util.AppUtils2;
import app.util.AppUtils3;

import app.ui.adapter.DrawerAdapter;
import app.ui.adapter.DrawerMenuAdapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.picker.DatePickerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import filter.BrandFilterHolder;

import app.model.Category;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.Announcement;
import nl.fentetia.app.model.gson.startup.MenuStyle;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.model.gson.startup.MenuItem2;
import nl.fentetia.app.model.Menu;
import nl.fentetia.app.model.ButtonType;
import nl.fentetia.app.model.ButtonMenu;
import nl.fentetia.app.model.MenuType;
import nl.fentetia.app.model.MenuEntry;

import app.config.AppConfig;

import app.util2.AppDataStore;

import app.decoration.DividerStyle;
import app.decoration.DividerItemDecoration;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;

public final class NavigationDrawer implements DrawerListener, DrawerClickListener {
    public RecyclerView tabRecycler;
    public DrawerMenuAdapter tabAdapter;
    public TabLayout tabLayout;
    public RecyclerView rightRecyclerView;
    public RecyclerView leftRecyclerView;
    public Context context;
    public Drawer drawerResult;
    public MainActivity navigationListener;
    public DrawerAdapter primaryAdapter;
    public DrawerAdapter secondaryAdapter;
    /**
     * Only checked for null, by refreshAdapter, which skips the tab-mode refresh while both
     * headerItems and menuItems are null.
     */
    public ArrayList headerItems;
    public ArrayList menuItems;
    public int mode = 1;
    /**
     * Copied into the adapter on each refreshAdapter, popToRoot and animateMenu call, together
     * with menuType.
     */
    public Long selectedId = null;
    public MenuItemType menuType = null;
    /**
     * Holds one ArrayList of rows per open level, with the root at index 0; the top level is what
     * the current side list shows after a push or popToRoot.
     */
    public Stack menuStack = new Stack();
    /**
     * A value of 1 makes leftRecyclerView the current list and rightRecyclerView the offscreen
     * one; any other value swaps them, as getRecycler reads it.
     */
    public int activeSide = 1;
    /**
     * While this is true, onMenuItemClicked and animateMenu return at once, so a tap during a
     * slide cannot start a second level.
     */
    public boolean animating = false;

    public NavigationDrawer(DrawerArgs dispatcher) {
        // dispatcher.first, second and third are cast to MainActivity, Context and MainActivity; a
        // value of another type fails here with a ClassCastException.
        this.context = (Context)dispatcher.second;
        this.navigationListener = (MainActivity)dispatcher.third;
        DrawerBuilder drawerLayoutParams = new DrawerBuilder();
        MainActivity activity = (MainActivity)dispatcher.first;
        drawerLayoutParams.withActivity(activity);
        drawerLayoutParams.withRootView((ViewGroup)activity.findViewById(android.R.id.content));
        View drawerView;
        // Only one layout is built, so the fields of the other mode stay null: tabRecycler and
        // tabLayout in side mode, and both side lists in tab mode.
        if (isTabLayoutMode()) {
            drawerView = this.makeTabLayoutView();
        } else {
            drawerView = this.makeSideLayoutView();
        }
        drawerLayoutParams.withCustomView(drawerView);
        // In tab mode the width is three quarters of the screen, e.g. 1080 - 1080 / 4 = 810 px;
        // side menu styles use the full display width; every other style passes -1.
        drawerLayoutParams.withDrawerWidthPx(!isTabLayoutMode() ? (isSideMenuMode() ? AppDataStore.getDisplaySize(this.context).x : -1) : AppDataStore.getDisplaySize(this.context).x - AppDataStore.getDisplaySize(this.context).x / 4);
        drawerLayoutParams.withDisplayBelowStatusBar(true);
        drawerLayoutParams.withTranslucentStatusBar(false);
        drawerLayoutParams.withOnDrawerListener(new DatePickerModel(this, 21, dispatcher));

        // build() moves the activity's content into the drawer layout and adds the slider with
        // the custom view.
        this.drawerResult = drawerLayoutParams.build();
    }

    /**
     * A Stack iterates from bottom to top and the copy pushes in that order, so its top matches
     * the source; each level is a new list of Menu.clone() results, so adding or removing rows in
     * the copy leaves the source lists as they were.
     */
    public static Stack copyMenuStack(Stack stack) {
        Stack copy = new Stack();
        Iterator levelIterator = stack.iterator();
        while (levelIterator.hasNext()) {
            ArrayList items = (ArrayList)levelIterator.next();
            ArrayList itemsCopy = new ArrayList(items.size());
            Iterator itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                itemsCopy.add(((Menu)itemIterator.next()).clone());
            }
            copy.push(itemsCopy);
        }
        return copy;
    }

    /**
     * Returns a new list of MenuItem2.clone() results in the same order; items must be non-null.
     */
    public static ArrayList copyItems(ArrayList items) {
        ArrayList copy = new ArrayList(items.size());
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            copy.add(((MenuItem2)iterator.next()).clone());
        }
        return copy;
    }

    /**
     * Numbers entries with consecutive ids starting at nextId: subMenus first as SUBITEM, then
     * each menu as ITEM directly followed by its children as SUBCATEGORY, then HOME and SETTINGS.
     * Example: nextId 10, no subMenus, menus A and B{b1,b2} give A=10, B=11, b1=12, b2=13,
     * HOME=14, SETTINGS=15.
     */
    public static ArrayList buildFlatList(long nextId, ArrayList subMenus, ArrayList menus) {
        long currentId;
        ArrayList entries = new ArrayList();
        if (subMenus != null) {
            Iterator subIterator = subMenus.iterator();
            while (subIterator.hasNext()) {
                MenuItem2 subItem = (MenuItem2) subIterator.next();
                long followingId = nextId + 1;
                entries.add(new MenuEntry(0, nextId, subItem, MenuType.SUBITEM));
                nextId = followingId;
            }
        }
        Iterator menuIterator = menus.iterator();
        while (true) {
            // currentId is set to nextId at the top of each pass, so after the loop it holds the
            // first unused id.
            currentId = nextId;
            if (!menuIterator.hasNext()) {
                break;
            }
            MenuItem2 item = (MenuItem2) menuIterator.next();
            // A null child list makes a plain ITEM; a non-null empty list also adds only the ITEM,
            // because its inner loop adds nothing.
            if (item.getSubMenus() == null) {
                entries.add(new MenuEntry(0, currentId, item, MenuType.ITEM));
                nextId++;
            } else {
                entries.add(new MenuEntry(0, currentId, item, MenuType.ITEM));
                nextId = currentId + 1;
                Iterator subCategoryIterator = item.getSubMenus().iterator();
                while (subCategoryIterator.hasNext()) {
                    MenuItem2 subCategory = (MenuItem2) subCategoryIterator.next();
                    long followingId = nextId + 1;
                    entries.add(new MenuEntry(0, nextId, subCategory, MenuType.SUBCATEGORY));
                    nextId = followingId;
                }
            }
        }
        // With empty menus and no subMenus, HOME takes nextId and SETTINGS takes nextId + 1.
        entries.add(new MenuEntry(0, currentId, new MenuItem2(AppUtils2.getText(R.string.bottom_bar_home), MenuItemType.UI_HOME.id()), MenuType.HOME));
        entries.add(new MenuEntry(0, nextId + 1, new MenuItem2(AppUtils2.getText(R.string.settings), MenuItemType.UI_SETTINGS.id()), MenuType.SETTINGS));
        return entries;
    }

    /**
     * Only for the ten styles listed (MENU_2 and MENU_3 are not among them) it builds a
     * DividerItemDecoration from the default divider color and width and sets its holder to a
     * BrandFilterHolder over drawerAdapter with 10; any other style does nothing.
     */
    public static void attachListener(Context context, DrawerAdapter drawerAdapter) {
        if (AppConfig.getNavigationMenu() == MenuStyle.MENU_4 || AppConfig.getNavigationMenu() == MenuStyle.MENU_5 || AppConfig.getNavigationMenu() == MenuStyle.MENU_6 || AppConfig.getNavigationMenu() == MenuStyle.MENU_7 || AppConfig.getNavigationMenu() == MenuStyle.MENU_8 || AppConfig.getNavigationMenu() == MenuStyle.MENU_9 || AppConfig.getNavigationMenu() == MenuStyle.MENU_10_DEMO || AppConfig.getNavigationMenu() == MenuStyle.MENU_11 || AppConfig.getNavigationMenu() == MenuStyle.MENU_12 || AppConfig.getNavigationMenu() == MenuStyle.MENU_13) {
            DividerStyle style = DividerStyle.DEFAULT;
            (new DividerItemDecoration(context, style.color, style.width, style.width)).holder = new BrandFilterHolder(10, drawerAdapter);

        }
    }

    /**
     * Counts every node at every depth, treating a null child list as a leaf. Example: A and B{b1,
     * b2{c}} count 1 + 1 + 1 + 1 + 1 = 5; an empty list gives 0.
     */
    public static int countItems(ArrayList menus) {

        int count = 0;
        Iterator iterator = menus.iterator();
        while (iterator.hasNext()) {
            Menu next = (Menu) iterator.next();
            count++;
            if (next.getSubMenus() != null) {
                count += countItems(next.getSubMenus());
            }
        }
        return count;
    }

    public static boolean isTabLayoutMode() {
        return AppConfig.getNavigationMenu() == MenuStyle.MENU_3;
    }

    public static boolean isMenuVariantTwelve() {
        return AppConfig.getNavigationMenu() == MenuStyle.MENU_12;
    }

    /**
     * onMenuItemClicked checks this set: its styles slide submenus in as a new level, while
     * MENU_3, MENU_5 and MENU_9 open every tapped item directly.
     */
    public static boolean isSideMenuMode() {
        return AppConfig.getNavigationMenu() == MenuStyle.MENU_2 || AppConfig.getNavigationMenu() == MenuStyle.MENU_4 || AppConfig.getNavigationMenu() == MenuStyle.MENU_6 || AppConfig.getNavigationMenu() == MenuStyle.MENU_7 || AppConfig.getNavigationMenu() == MenuStyle.MENU_8 || AppConfig.getNavigationMenu() == MenuStyle.MENU_10_DEMO || AppConfig.getNavigationMenu() == MenuStyle.MENU_11 || AppConfig.getNavigationMenu() == MenuStyle.MENU_12 || AppConfig.getNavigationMenu() == MenuStyle.MENU_13;
    }

    /**
     * Ids are given depth-first: an item takes currentId, its descendants take the following ids,
     * and currentId then moves past all of them by countItems + 1, so the ids at every depth stay
     * unique.
     */
    public static ArrayList buildBrandMenu(int level, int startId, ArrayList menus, boolean addOverviewItem) {
        ArrayList result = new ArrayList();
        Iterator menuIterator = menus.iterator();
        int currentId = startId;
        while (menuIterator.hasNext()) {
            Menu menu = (Menu) menuIterator.next();
            if (menu.getType() == MenuItemType.URL_BRANDS) {
                // With no startup brands the URL_BRANDS entry is left out of the result, yet
                // currentId still advances at the loop end, so its id goes unused.
                if (!AppDataStore.getStartupBrands().isEmpty()) {
                    ArrayList brandItems = new ArrayList();
                    int firstBrandId = currentId + 1;
                    Iterator brandIterator = AppDataStore.getStartupBrands().iterator();
                    int brandId = firstBrandId;
                    while (brandIterator.hasNext()) {
                        Announcement announcement = (Announcement) brandIterator.next();
                        brandItems.add(new Menu(level + 1, brandId, announcement.getTitle(), MenuItemType.BRAND.id(), String.valueOf(announcement.getId()), null));

                        brandId++;
                    }

                    // Example: currentId 5 with three brands gives the brands 6, 7 and 8 and the
                    // parent 5; currentId becomes 8, then 9 for an overview row at the front of
                    // brandItems, then 10 after the loop increment (9 without an overview).
                    result.add(new Menu(level, currentId, menu.getName(), menu.getType().id(), menu.getUrl(), brandItems));
                    currentId += countItems(brandItems);
                    if (addOverviewItem) {
                        currentId++;
                        brandItems.add(0, new Menu(level, currentId, menu.getName(), menu.getType().id(), menu.getUrl(), null));
                    }
                }
            } else if (menu.getSubMenus() == null || menu.getSubMenus().isEmpty()) {
                // Leaf and nested entries use the menu's own root level rather than the level
                // argument.
                result.add(new Menu(menu.getRootLevel(), currentId, menu));
            } else {

                // Nested levels always pass false, so only the top call can add a brand overview
                // row.
                ArrayList subItems = buildBrandMenu(menu.getRootLevel() + 1, currentId + 1, menu.getSubMenus(), false);

                result.add(new Menu(menu.getRootLevel(), currentId, menu.getName(), menu.getType().id(), menu.getUrl(), subItems));
                currentId += countItems(subItems);

            }
            currentId++;
        }

        return result;
    }

    /**
     * Entries whose url parses to the id of a known product category are expanded from that
     * category's subcategories; other entries are expanded from their own submenus. Each expanded
     * parent gets an extra row at the front of its children, with the id after its last
     * descendant.
     */
    public static ArrayList buildCategoryMenu(int level, int startId, ArrayList menus) {
        ArrayList result = new ArrayList();
        Iterator menuIterator = menus.iterator();
        int currentId = startId;
        while (menuIterator.hasNext()) {
            Menu menu = (Menu) menuIterator.next();
            String url = menu.getUrl();
            ArrayList categories = AppDataStore.getProductCategories();
            Category category = null;
            // A url that does not parse as a number skips the lookup, so the entry is handled
            // through its own submenus below.
            Long categoryId = UriUtils.parseLong(url, null);
            if (categoryId != null) {

                category = AppUtils3.findCategory(categoryId, categories);
            }
            if (category != null) {
                if (category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
                    ArrayList subCategoryItems = new ArrayList();
                    int firstSubId = currentId + 1;
                    Iterator subCategoryIterator = category.getSubCategories().iterator();
                    int subId = firstSubId;
                    while (subCategoryIterator.hasNext()) {
                        Category subCategory = (Category) subCategoryIterator.next();
                        // Child rows carry only the subcategory id as their url; the recursive
                        // call resolves each id again, so deeper subcategories also expand, and
                        // their ids are renumbered from firstSubId.
                        subCategoryItems.add(new Menu(level, subId, subCategory.getName(), MenuItemType.CATEGORY.id(), String.valueOf(subCategory.getId()), null));
                        subId++;
                    }
                    ArrayList subItems = buildCategoryMenu(level + 1, firstSubId, subCategoryItems);
                    result.add(new Menu(level, currentId, menu.getName(), menu.getType().id(), menu.getUrl(), subItems));

                    // Example: currentId 3 with two childless subcategories gives them ids 4 and
                    // 5, so lastId is 5; the front row gets id 6, and currentId goes to 6 and then
                    // 7 after the loop increment.
                    int lastId = countItems(subItems) + currentId;

                    subItems.add(0, new Menu(level, lastId + 1, menu.getName(), MenuItemType.CATEGORY.id(), menu.getUrl(), null));
                    currentId = lastId + 1;
                } else {
                    // A resolved category without subcategories becomes a CATEGORY leaf, whatever
                    // type the menu had.
                    result.add(new Menu(level, currentId, menu.getName(), MenuItemType.CATEGORY.id(), menu.getUrl(), null));

                }
            } else if (menu.getSubMenus() == null || menu.getSubMenus().isEmpty()) {

                result.add(new Menu(level, currentId, menu.getName(), menu.getType().id(), menu.getUrl(), null));
            } else {
                ArrayList subItems = buildCategoryMenu(level + 1, currentId + 1, menu.getSubMenus());

                result.add(new Menu(level, currentId, menu.getName(), menu.getType().id(), menu.getUrl(), subItems));
                int lastId = currentId + countItems(subItems);

                // Same front row as the category case, but with the menu's own type instead of
                // CATEGORY.
                subItems.add(0, new Menu(level, lastId + 1, menu.getName(), menu.getType().id(), menu.getUrl(), null));
                currentId = lastId + 1;
            }
            currentId++;
        }

        return result;
    }

    /**
     * Same depth-first numbering without extra rows. Example: startId 0 with A, B{b1,b2}, C gives
     * A=0, B=1, b1=2, b2=3, C=4.
     */
    public static ArrayList buildMenuItems(int level, int startId, ArrayList items) {
        ArrayList result = new ArrayList();
        Iterator itemIterator = items.iterator();
        int currentId = startId;
        while (itemIterator.hasNext()) {
            MenuItem2 menuItem = (MenuItem2) itemIterator.next();
            if (menuItem.getSubMenus() == null || menuItem.getSubMenus().isEmpty()) {
                result.add(new Menu(level, currentId, menuItem, null));
            } else {
                ArrayList subItems = buildMenuItems(level + 1, currentId + 1, menuItem.getSubMenus());
                result.add(new Menu(level, currentId, menuItem, subItems));
                currentId += countItems(subItems);
            }
            currentId++;
        }

        return result;
    }

    /**
     * Does nothing when drawerResult is null; openDrawer and isDrawerOpen (false) check it the
     * same way.
     */
    public final void closeDrawer() {
        if (drawerResult != null) {
            drawerResult.closeDrawer();
        }
    }

    /**
     * In tab mode the tab list is returned whatever the flag is; otherwise current picks the list
     * activeSide marks as shown, and false picks the other one.
     */
    public final RecyclerView getRecycler(boolean current) {
        if (isTabLayoutMode()) {
            return tabRecycler;
        }
        if (current) {
            return activeSide == 1 ? leftRecyclerView : rightRecyclerView;
        }

        return activeSide == 1 ? rightRecyclerView : leftRecyclerView;
    }

    public final boolean isDrawerOpen() {
        boolean open = false;
        if (drawerResult != null) {
            open = drawerResult.isDrawerOpen();
        }
        return open;
    }

    /**
     * Outside side menu mode, and for items without submenus, the item goes straight to
     * MainActivity.openMenuItem with its identifier. Items with submenus push a new level and
     * slide it in instead.
     */
    @Override
    public final void onMenuItemClicked(Menu menu) {
        if (animating) {
            return;
        }
        if (!isSideMenuMode()) {
            if (navigationListener != null) {
                ((MainActivity) navigationListener).openMenuItem(menu.getIdentifier(), menu.getAsMenu());
            }
        } else if (menu.getSubMenus() != null) {
            // A non-null but empty submenu list still pushes a level, holding only the button row.
            ArrayList subMenus = new ArrayList<>(menu.getSubMenus());
            // The row put in front of each level is BACK_AND_CLOSE for the six styles listed and
            // CLOSE for the remaining side styles (MENU_7, MENU_11 and MENU_13).
            subMenus.add(0, (AppConfig.getNavigationMenu() == MenuStyle.MENU_2 || AppConfig.getNavigationMenu() == MenuStyle.MENU_4 || AppConfig.getNavigationMenu() == MenuStyle.MENU_6 || AppConfig.getNavigationMenu() == MenuStyle.MENU_8 || AppConfig.getNavigationMenu() == MenuStyle.MENU_10_DEMO || AppConfig.getNavigationMenu() == MenuStyle.MENU_12) ? new ButtonMenu(ButtonType.BACK_AND_CLOSE) : new ButtonMenu(ButtonType.CLOSE));

            menuStack.push(subMenus);
            // With forward false, the new level starts one slider width to the right, above the
            // current list.
            animateMenu((ArrayList) menuStack.peek(), false);
        } else if (navigationListener != null) {
            ((MainActivity) navigationListener).openMenuItem(menu.getIdentifier(), menu.getAsMenu());
        }
    }

    /**
     * A tapped row of the tab-style list opens its entry as a tapped drawer menu item does.
     */
    @Override
    public final void onItemClick(String name, long identifier, MenuType menuType, MenuItemType type) {
        // Opens the first row whose identifier matches and ignores the other arguments; when no
        // row matches nothing happens; tabAdapter must already be set.
        for (Object item : tabAdapter.items) {
            if (((Menu) item).getIdentifier() == identifier) {
                onMenuItemClicked((Menu) item);
                return;
            }
        }
    }

    public final void openDrawer() {
        if (drawerResult != null) {
            drawerResult.openDrawer();
        }
    }


    /**
     * Has no effect in tab mode or when only the root level is open.
     */
    public final void popToRoot() {
        if (!isTabLayoutMode() && menuStack.size() > 1) {
            // Clearing subList(1, size) removes every level above index 0, so the root becomes the
            // top; the current list is refilled in place, without a slide.
            menuStack.subList(1, menuStack.size()).clear();
            ((DrawerAdapter) getRecycler(true).getAdapter()).setItems((List) menuStack.peek(), selectedId, menuType);
        }
    }

    /**
     * Pushes selectedId and menuType into the adapter of the current list and redraws it; nothing
     * happens while that list has no adapter.
     */
    public final void refreshAdapter() {
        if (isTabLayoutMode()) {
            if (headerItems != null || menuItems != null) {
                DrawerMenuAdapter drawerMenuAdapter = (DrawerMenuAdapter) getRecycler(true).getAdapter();
                if (drawerMenuAdapter != null) {
                    Long selectedId = this.selectedId;
                    MenuItemType menuType = this.menuType;
                    drawerMenuAdapter.selectedId = selectedId;
                    drawerMenuAdapter.selectedMenuType = menuType;
                    drawerMenuAdapter.refresh();
                }
            }
        } else if (menuStack != null) {
            DrawerAdapter drawerAdapter = (DrawerAdapter) getRecycler(true).getAdapter();
            if (drawerAdapter != null) {
                Long selectedId2 = this.selectedId;
                MenuItemType menuType2 = this.menuType;
                drawerAdapter.selectedIdentifier = selectedId2;
                drawerAdapter.selectedType = menuType2;
                drawerAdapter.refresh();
            }

        }
    }

    /**
     * Returns without doing anything in tab mode, while animating, or when there is no drawer.
     * Otherwise it fills the offscreen list with items and animates a value between 0 and the
     * slider width.
     */
    public final void animateMenu(ArrayList items, boolean forward) {
        if (!isTabLayoutMode() && !animating && drawerResult != null) {
            // With forward false the value runs from the slider width to 0; with forward true it
            // runs from 0 to the slider width.
            final int width = forward ? 0 : drawerResult.getSlider().getWidth();
            final int width2 = forward ? drawerResult.getSlider().getWidth() : 0;
            final float nextScale = forward ? 1.0f : 0.0f;
            final float previousScale = !forward ? 1.0f : 0.0f;
            // The current list is reset to x = 0 and given z = 1 when forward and 0 when not; the
            // offscreen list gets the opposite z, so it lies above the current list when forward
            // is false and below it when true.
            getRecycler(true).setTranslationX(0);
            getRecycler(true).setTranslationZ(nextScale);

            getRecycler(false).setTranslationX(width);
            getRecycler(false).setTranslationZ(previousScale);

            ((DrawerAdapter) getRecycler(false).getAdapter()).setItems(items, selectedId, menuType);

            // Runs for 300 ms, slowing toward the end; MenuAnimationUpdate receives every value
            // and the direction, and MenuAnimationEnd is called when the animation finishes.
            ValueAnimator animator = ValueAnimator.ofFloat(width, width2);
            animator.setDuration(300L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new MenuAnimationUpdate(this,forward));

            animator.addListener(new MenuAnimationEnd(this));
            animator.start();
        }
    }

    private View makeTabLayoutView() {
        View drawerView = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.layout_nav_drawer_tablayout, (ViewGroup)null, false);
        // The platform status bar height is looked up by resource name; an id of 0 means not
        // found, and the top padding then stays 0.
        int statusBarId = this.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarId > 0) {
            statusBarHeight = this.context.getResources().getDimensionPixelSize(statusBarId);
        }

        drawerView.setPaddingRelative(0, statusBarHeight, 0, 0);
        drawerView.setBackgroundColor(AppConfig.getBackgroundColor(this.context));
        this.tabRecycler = (RecyclerView)drawerView.findViewById(R.id.drawer_items_recyclerview);
        this.tabLayout = (TabLayout)drawerView.findViewById(R.id.tab_layout);
        this.tabRecycler.setBackgroundColor(AppConfig.getBackgroundColor(this.context));
        // mutate() keeps the color changes on this drawable's own state instead of on the state
        // shared by other uses of the resource.
        Drawable tabBackground = (StateListDrawable)AppCompatResources.getDrawable(this.context, R.drawable.background_lofty_drawer_tab).mutate();
        // Child 0 gets the background color darkened by AppUtils3.darkenColor with 0.7, and child
        // 1 gets the plain background color; the drawable must be a StateListDrawable with at
        // least two GradientDrawable children, or the casts fail.
        Drawable[] tabStates = ((DrawableContainer.DrawableContainerState)tabBackground.getConstantState()).getChildren();
        ((GradientDrawable)tabStates[0]).setColor(AppUtils3.darkenColor(0.7F, AppConfig.getBackgroundColor(this.context)));
        ((GradientDrawable)tabStates[1]).setColor(AppConfig.getBackgroundColor(this.context));
        this.tabLayout.setBackground(tabBackground);
        return drawerView;
    }

    /**
     * Inflates the two-list layout with the same status bar padding as the tab layout;
     * leftRecyclerView and rightRecyclerView later trade places as the current list.
     */
    private View makeSideLayoutView() {
        View drawerView = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.layout_nav_drawer, (ViewGroup)null, false);
        int statusBarId = this.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarId > 0) {
            statusBarHeight = this.context.getResources().getDimensionPixelSize(statusBarId);
        }

        drawerView.setPaddingRelative(0, statusBarHeight, 0, 0);
        drawerView.setBackgroundColor(AppConfig.getBackgroundColor(this.context));
        this.leftRecyclerView = (RecyclerView)drawerView.findViewById(R.id.drawer_items_recyclerview_1);
        this.rightRecyclerView = (RecyclerView)drawerView.findViewById(R.id.drawer_items_recyclerview_2);
        this.leftRecyclerView.setBackgroundColor(AppConfig.getBackgroundColor(this.context));
        this.rightRecyclerView.setBackgroundColor(AppConfig.getBackgroundColor(this.context));
        return drawerView;
    }

    /**
     * The names a product list uses when it gives the drawer back its saved menu levels: the copy
     * of the saved stack (copyMenuStack) and the list on screen (getRecycler).
     */
    public static Stack copyStack(Stack stack) {
        return copyMenuStack(stack);
    }

    /**
     * Delegates to getRecycler, so in tab mode the tab list comes back whatever the flag is.
     */
    public final RecyclerView getMenuList(boolean current) {
        return getRecycler(current);
    }

    /**
     * True while the drawer keeps no menu levels to restore: the tab layout has one flat list and no
     * stack (popToRoot and refreshAdapter skip the stack there too).
     */
    public static boolean isLocked() {
        return isTabLayoutMode();
    }
}
