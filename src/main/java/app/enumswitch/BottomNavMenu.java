/*
 * Holds a Material bottom navigation view, a raw list of BottomBarItem entries and a selection
 * listener, and turns that list into the view's tabs. The copy constructor takes all three fields
 * from another instance and rebuilds the view's menu. Each of up to five entries with a non-null
 * destination becomes an item in menu group 1, whose item id is its destination's id() and whose
 * icon is chosen by destination kind. hasDestination searches the same list. updateBadge attaches
 * number badges by that same id, so badges land on the tabs the constructor built. Both the copy
 * constructor and updateBadge dereference navView, so it must be set before either runs.
 */
package app.enumswitch;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.util.AppUtils;
import app.util.HtmlUtils;
import app.util2.AppDataStore;

import android.content.Context;
import android.view.MenuItem;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.BottomBarItem;
import nl.fentetia.app.model.gson.startup.NavItem;

public final class BottomNavMenu{

    /**
     * Must be non-null before updateBadge or the copy constructor is used, since both call methods
     * on it directly.
     */
    public BottomNavigationView navView;
    /**
     * Raw list whose elements are cast to BottomBarItem wherever they are read, so any other
     * element type fails with a ClassCastException at the point of use.
     */
    public ArrayList items;
    /**
     * Passed to the navigation view as is at the end of the copy constructor.
     */
    public NavigationBarView.OnItemSelectedListener listener;

    /**
     * True only if some item has this destination. NavItem is switched on like an enum, so ==
     * is a safe comparison. A null items list or a null destination match gives false.
     */
    public final boolean hasDestination(NavItem destination){
        // Stays false when items is null or empty, because the loop never runs.
        boolean hasDestination = false;

        if(items != null){
            // The cast of the list is unchecked; each element is cast as the loop reads it.
            for(BottomBarItem item : (ArrayList<BottomBarItem>)items) {
                // Identity comparison, so when destination is null, an item whose getDestination()
                // also returns null counts as a match.
                if(item.getDestination() == destination){
                    hasDestination = true;

                    // The first match settles the answer, so duplicate destinations later in the
                    // list make no difference.
                    break;
                }
            }
        }

        return hasDestination;
    }

    /**
     * A badge is keyed by tab.id() in the navigation view. It is created and styled only on the
     * first call for a tab. Later calls only change its number and visibility.
     */
    public final void updateBadge(NavItem tab, int count){
        // get existing badge
        BadgeDrawable badge = navView.getBadge(tab.id());

        // This branch runs once per tab id, so colours, offsets and the length cap are set only
        // when the badge is first made.
        if(badge == null){
            // create the badge and attach it to the item view of this tab
            badge = navView.getOrCreateBadge(tab.id());

            // set badge colors
            Context context = navView.getContext();
            // Both badge colours come from the startup settings' layout and are resolved with the
            // navigation view's context.
            int backgroundColor = AppDataStore.getStartupSettings().getLayout().getTabBarCircleBackgroundColorInt(context);

            badge.setBackgroundColor(backgroundColor);

            // navView.getContext() returns the same context held in the local variable above.
            int circleColor = AppDataStore.getStartupSettings().getLayout().getTabBarCircleColorInt(navView.getContext());

            // The text colour is the layout's "circle" colour, while the background uses the
            // separate "circle background" colour.
            badge.setBadgeTextColor(circleColor);

            // set badge offsets
            badge.setHorizontalOffset(10);
            // Both offsets are 10 pixels and are applied only when the badge is first created.
            badge.setVerticalOffset(10);

            // at most 3 characters are shown
            badge.setMaxCharacterCount(3);
        }

        // From here the code runs on every call, for new and existing badges alike.
        // A count of exactly 0 hides the badge and clears its number.
        if(count == 0){
            // hide badge
            badge.setVisible(false);

            // clear number and invalidate
            badge.clearNumber();
        }
        else{
            // set count
            int min = Math.max(0, count);

            // Negative counts are clamped to 0 yet still reach the show branch, because only
            // exactly 0 hides the badge; for example, count -3 shows a visible badge with number
            // 0, while count 7 shows 7.
            badge.setNumber(min);

            // show badge
            // Visibility is set on every nonzero call, even when the count did not change.
            badge.setVisible(true);
        }
    }

    /**
     * Leaves all three fields null; navView in particular must be assigned before this instance is
     * used.
     */
    public BottomNavMenu(){}

    /**
     * Copies the three references rather than the objects, so both instances share one view, list
     * and listener. Building the menu is a side effect on the shared view. A null argument or a
     * null navView ends in a NullPointerException.
     */
    public BottomNavMenu(BottomNavMenu bottomNavMenu){
        this.navView = bottomNavMenu.navView;
        this.items = bottomNavMenu.items;
        this.listener = bottomNavMenu.listener;

        // Clearing first removes every existing item, so rebuilding from the same list does not
        // add duplicate tabs.
        navView.getMenu().clear();

        if (items != null){
            // Five matches the number of items a BottomNavigationView accepts.
            final int maxMenu = 5;

            // Only the first five list positions are looked at, even when some of them are
            // skipped. For example, with seven entries where index 2 has a null destination,
            // indices 0, 1, 3 and 4 become tabs and indices 5 and 6 are never read, giving four
            // tabs.
            for (int i = 0; i < items.size() && (i<maxMenu); i++){
                // Entries without a destination get no menu item but still use up one of the five
                // slots, so the order values passed below can have gaps.
                if(((BottomBarItem)items.get(i)).getDestination() != null){
                    // Arguments are group 1, item id equal to the destination's id(), order equal
                    // to the list index, and the entry's name as title. updateBadge looks up
                    // badges by this same id, and two entries with the same destination produce
                    // two items that share one id.
                    MenuItem menuItem = navView.getMenu().add(1, ((BottomBarItem)items.get(i)).getDestination().id(), i, ((BottomBarItem)items.get(i)).getName());

                    // Stays 0 for any destination that has no case in the switch below.
                    int icon = 0;

                    // Most kinds map to one fixed icon; PROFILE and WHATSAPP instead pick from
                    // numbered drawable variants according to the configured icon set.
                    switch(((BottomBarItem)items.get(i)).getDestination()){
                        case HOME:
                            icon = AppUtils.getHomeIcon();

                            break;

                        case SEARCH:
                            icon = AppUtils.getSearchIcon();

                            break;

                        case CART:
                            icon = AppUtils.getShoppingCartIcon();

                            break;

                        case WISHLIST:
                            icon = AppUtils.getHeartEmptyIcon();

                            break;

                        case MENU:
                            icon = AppUtils.getMenuIcon();

                            break;

                        case PROFILE:
                            // Icon set values 2 through 41 select the drawable with the same
                            // number; any other value, including 1, 0 or a negative number, falls
                            // to the default and gets ic_profile1.
                            int iconSet_2 = AppConfig.getIconSet2();

                            switch(iconSet_2){
                                default: icon = R.drawable.ic_profile1; break;
                                case 2: icon = R.drawable.ic_profile2; break;
                                case 3: icon = R.drawable.ic_profile3; break;
                                case 4: icon = R.drawable.ic_profile4; break;
                                case 5: icon = R.drawable.ic_profile5; break;
                                case 6: icon = R.drawable.ic_profile6; break;
                                case 7: icon = R.drawable.ic_profile7; break;
                                case 8: icon = R.drawable.ic_profile8; break;
                                case 9: icon = R.drawable.ic_profile9; break;
                                case 10: icon = R.drawable.ic_profile10; break;
                                case 11: icon = R.drawable.ic_profile11; break;
                                case 12: icon = R.drawable.ic_profile12; break;
                                case 13: icon = R.drawable.ic_profile13; break;
                                case 14: icon = R.drawable.ic_profile14; break;
                                case 15: icon = R.drawable.ic_profile15; break;
                                case 16: icon = R.drawable.ic_profile16; break;
                                case 17: icon = R.drawable.ic_profile17; break;
                                case 18: icon = R.drawable.ic_profile18; break;
                                case 19: icon = R.drawable.ic_profile19; break;
                                case 20: icon = R.drawable.ic_profile20; break;
                                case 21: icon = R.drawable.ic_profile21; break;
                                case 22: icon = R.drawable.ic_profile22; break;
                                case 23: icon = R.drawable.ic_profile23; break;
                                case 24: icon = R.drawable.ic_profile24; break;
                                case 25: icon = R.drawable.ic_profile25; break;
                                case 26: icon = R.drawable.ic_profile26; break;
                                case 27: icon = R.drawable.ic_profile27; break;
                                case 28: icon = R.drawable.ic_profile28; break;
                                case 29: icon = R.drawable.ic_profile29; break;
                                case 30: icon = R.drawable.ic_profile30; break;
                                case 31: icon = R.drawable.ic_profile31; break;
                                case 32: icon = R.drawable.ic_profile32; break;
                                case 33: icon = R.drawable.ic_profile33; break;
                                case 34: icon = R.drawable.ic_profile34; break;
                                case 35: icon = R.drawable.ic_profile35; break;
                                case 36: icon = R.drawable.ic_profile36; break;
                                case 37: icon = R.drawable.ic_profile37; break;
                                case 38: icon = R.drawable.ic_profile38; break;
                                case 39: icon = R.drawable.ic_profile39; break;
                                case 40: icon = R.drawable.ic_profile40; break;
                                case 41: icon = R.drawable.ic_profile41; break;
                            }

                            break;

                        case MESSENGER:
                            icon = R.drawable.icon_fb_messenger;

                            break;

                        case WHATSAPP:
                            // Uses the same icon set number and rule as PROFILE: values 2 to 41
                            // pick the matching variant, and anything else gets ic_whatsapp1.
                            int iconSet_2_2 = AppConfig.getIconSet2();

                            switch(iconSet_2_2){
                                default: icon = R.drawable.ic_whatsapp1; break;
                                case 2: icon = R.drawable.ic_whatsapp2; break;
                                case 3: icon = R.drawable.ic_whatsapp3; break;
                                case 4: icon = R.drawable.ic_whatsapp4; break;
                                case 5: icon = R.drawable.ic_whatsapp5; break;
                                case 6: icon = R.drawable.ic_whatsapp6; break;
                                case 7: icon = R.drawable.ic_whatsapp7; break;
                                case 8: icon = R.drawable.ic_whatsapp8; break;
                                case 9: icon = R.drawable.ic_whatsapp9; break;
                                case 10: icon = R.drawable.ic_whatsapp10; break;
                                case 11: icon = R.drawable.ic_whatsapp11; break;
                                case 12: icon = R.drawable.ic_whatsapp12; break;
                                case 13: icon = R.drawable.ic_whatsapp13; break;
                                case 14: icon = R.drawable.ic_whatsapp14; break;
                                case 15: icon = R.drawable.ic_whatsapp15; break;
                                case 16: icon = R.drawable.ic_whatsapp16; break;
                                case 17: icon = R.drawable.ic_whatsapp17; break;
                                case 18: icon = R.drawable.ic_whatsapp18; break;
                                case 19: icon = R.drawable.ic_whatsapp19; break;
                                case 20: icon = R.drawable.ic_whatsapp20; break;
                                case 21: icon = R.drawable.ic_whatsapp21; break;
                                case 22: icon = R.drawable.ic_whatsapp22; break;
                                case 23: icon = R.drawable.ic_whatsapp23; break;
                                case 24: icon = R.drawable.ic_whatsapp24; break;
                                case 25: icon = R.drawable.ic_whatsapp25; break;
                                case 26: icon = R.drawable.ic_whatsapp26; break;
                                case 27: icon = R.drawable.ic_whatsapp27; break;
                                case 28: icon = R.drawable.ic_whatsapp28; break;
                                case 29: icon = R.drawable.ic_whatsapp29; break;
                                case 30: icon = R.drawable.ic_whatsapp30; break;
                                case 31: icon = R.drawable.ic_whatsapp31; break;
                                case 32: icon = R.drawable.ic_whatsapp32; break;
                                case 33: icon = R.drawable.ic_whatsapp33; break;
                                case 34: icon = R.drawable.ic_whatsapp34; break;
                                case 35: icon = R.drawable.ic_whatsapp35; break;
                                case 36: icon = R.drawable.ic_whatsapp36; break;
                                case 37: icon = R.drawable.ic_whatsapp37; break;
                                case 38: icon = R.drawable.ic_whatsapp38; break;
                                case 39: icon = R.drawable.ic_whatsapp39; break;
                                case 40: icon = R.drawable.ic_whatsapp40; break;
                                case 41: icon = R.drawable.ic_whatsapp41; break;
                            }

                            break;

                        case LOOKBOOKS:
                            icon = R.drawable.icon_lookbooks;

                            break;
                    }

                    // The icon is applied as a drawable resource id.
                    menuItem.setIcon(icon);
                }
            }
        }

        // Marks group 1 as checkable with the exclusive flag set to false.
        navView.getMenu().setGroupCheckable(1, true, false);
        // Registered only after all items are added, so the listener is attached to the rebuilt
        // menu.
        navView.setOnItemSelectedListener(listener);

        // Runs on every rebuild and applies the regular-weight typeface from FontLoader across the
        // whole navigation view.
        HtmlUtils.setFont(navView, FontLoader.getTypeface(FontWeight.REGULAR));
    }
}
