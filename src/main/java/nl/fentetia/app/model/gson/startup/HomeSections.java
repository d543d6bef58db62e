package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.Category;
import app.config.AppConfig;
import app.util2.AppDataStore;
import remote.RemoteConfigHelper;

/**
 * Holds the five home sections as parsed lists. Each getHomeNFormatted runs the same steps on its
 * own list with the matching AppConfig row style and HomeNumber.
 */
public final class HomeSections implements Parcelable, Serializable {

    // <editor-fold desc="  INSTANCE VARIABLES">

    // <editor-fold desc="  PRIVATE">

    private ArrayList<ContentBlock> home1;

    private ArrayList<ContentBlock> home2;

    private ArrayList<ContentBlock> home3;

    private ArrayList<ContentBlock> home4;

    private ArrayList<ContentBlock> home5;

    // </editor-fold desc="  PRIVATE">

    // </editor-fold desc="  INSTANCE VARIABLES">

    // <editor-fold desc="  CONSTRUCTOR">

    /** Creates a new HomeSections instance */
    public HomeSections() {

    } // END constructor empty

    public static final Parcelable.Creator<HomeSections> CREATOR = new MenuItemCreator();

    // </editor-fold desc="  CONSTRUCTOR">

    // <editor-fold desc="  METHODS">

    /**
     * filter home items by firebase remote configuration
     * items without a condition are always kept
     * @param homeItems homeItems
     * @return filtered homeItems
     */
    private ArrayList<ContentBlock> filterHomeItemsByFirebaseRemoteConfig(ArrayList<ContentBlock> homeItems) {

        // Always returns a new list, which is empty for a null or empty input, so callers never
        // get null. Elements of homeItems must not be null.
        ArrayList<ContentBlock> filteredHomeItems = new ArrayList<>();

        if (null!=homeItems && !homeItems.isEmpty()) {
            for (ContentBlock item : homeItems) {
                // && binds tighter than ||, so an item is kept when its trimmed condition is
                // non-blank and met, or when it has no usable condition at all.
                if (null!=item.getFirebaseConditionValue()
                        && !item.getFirebaseConditionValue().trim().isEmpty()
                        && RemoteConfigHelper.getInstance().isConditionMet(item.getFirebaseConditionValue().trim())
                        || (null == item.getFirebaseConditionValue() || item.getFirebaseConditionValue().trim().isEmpty()) ) {
                    filteredHomeItems.add(item);
                }
            }
        }

        return filteredHomeItems;
    }

    /**
     * Properly format grid items for the given row style
     * @param homeItems homeItems
     * @param viewType viewType
     * @param homeNumber homeNumber
     * @return formatted items
     */
    private ArrayList<ContentBlock> getHomeItemsFormatted(ArrayList<ContentBlock> homeItems, HomeRowStyle viewType, HomeNumber homeNumber) {

        // Every HomeRowStyle constant has a case here. A constant left out of the switch returns
        // an empty list.
        ArrayList<ContentBlock> items = new ArrayList<>();

        switch (viewType) {

            // ----------------
            // single items vertical
            // -----------------

            case ROW_1_1:
            case ROW_1_3:
            case ROW_1_4:

            case ROW_1_5:
            case ROW_1_6_DUPLICATE_OF_ROW_1_5:

            case ROW_1_10_DEMO:
            case ROW_1_11_DEMO:
            case ROW_1_13:
            case ROW_1_14:
            case ROW_1_15:
            case ROW_1_16:
            case ROW_1_17:
                // Vertical single styles pass items through unchanged, one entry per item.
                items.addAll(homeItems);
                break;




            case ROW_1_8:
            case ROW_1_9:
                // Shuffles a copy, so the caller's list keeps its order. A new order is drawn on
                // every call.
                ArrayList<ContentBlock> mix = new ArrayList<>(homeItems);
                Collections.shuffle(mix);
                ContentBlock mixBlock = new ListBlock(viewType,homeNumber,mix);
                items.add(mixBlock);
                break;

            // ----------------
            // 1 item horizontal list
            // -----------------

            case S_ROW_1:
            case S_ROW_2:
            case ROW_1_2:
            case ROW_1_7:
            case ROW_1_12:

                // The whole list goes into one ListBlock, so the result holds exactly one entry.
                ContentBlock block = new ListBlock(viewType,homeNumber,homeItems);
                items.add(block);
                break;

            // ----------------
            // ROW 2 Items
            // -----------------

            case ROW_2_1:
            case ROW_2_2:
            case ROW_2_3:
            case ROW_2_4:
            case ROW_2_5:
            case ROW_2_6:
            case ROW_2_7:
            case ROW_2_8:
            case ROW_2_9:
            case ROW_2_10:
            case ROW_2_11:
            case ROW_2_12:
            case ROW_2_13_DEMO:
            case ROW_2_14_DEMO:

            case ROW_2_15:
            case ROW_2_16:

                items.addAll(homeItems);
                // Nulls pad the incomplete last row. One missing slot gets six nulls, matching
                // spanSize 6: 5 items give 11 entries. Callers must accept null entries.
                if (homeItems.size() % 2 != 0 ) {
                    // add null items if uneven number of items
                    for (int i = 1; i <= 6; i++) {
                        items.add(null);
                    }
                }
                break;

            // ----------------
            // ROW 3 Items
            // -----------------

            case ROW_3_1:
            case ROW_3_2:
            case ROW_3_3:
                items.addAll(homeItems);

                // add fill in data for the incomplete last row
                if (homeItems.size() % 3 != 0 ) {
                    // Each missing slot gets four nulls, matching spanSize 4. Example: 7 items
                    // leave rest 1, so two slots are missing and 8 nulls are added, 15 entries in
                    // all.
                    int rest = homeItems.size() % 3;
                    for (int j = 1; j <= (3 - rest); j++) {
                        for (int i = 1; i <= 4; i++) {
                            items.add(null);
                        }
                    }
                }
                break;

            // ----------------
            // ROW 4 Items
            // -----------------

            case ROW_4_1:
            case ROW_4_2:
            case ROW_4_3:
                items.addAll(homeItems);

                // add fill in data for the incomplete last row
                if (homeItems.size() % 4 != 0 ) {
                    // Each missing slot gets three nulls, matching spanSize 3. Example: 5 items
                    // leave rest 1, so three slots are missing and 9 nulls are added, 14 entries
                    // in all.
                    int rest = homeItems.size() % 4;
                    for (int j = 1; j <= (4 - rest); j++) {
                        for (int i = 1; i <= 3; i++) {
                            items.add(null);
                        }
                    }
                }
                break;

        } // END switch homeStyle

        return items;
    } // END getHomeItemsFormatted

    /**
     * Convert category data to default home item data so we only need to format one thing
     * @return converted categories as home items
     */
    private ArrayList<ContentBlock> getProductCategoriesAsHomeItems(List<Category> categories) {

        ArrayList<ContentBlock> homeItems = new ArrayList<>();

        // The name fills link name, description and button text, and the link points to the
        // category id. With no condition, the remote-config filter would keep every item. ROW_1_1
        // and HOME_1 are placeholders that the setters overwrite.
        for (Category category : categories) {
            ContentBlock item = new ContentBlock(

                    category.getName(),    //String linkName,
                    category.getName(),    //String description
                    category.getName(),    //String buttonText,

                    LinkType.CATEGORY.id(),    //String linkType,
                    String.valueOf(category.getId()),    //String linkValue,
                    null,    //String firebaseConditionValue,
                    category.getImgUrl(),    //String imageWideUrl,
                    category.getImgUrlSmall(),    //String imageSquareUrl,
                    null,    //String homeImageUrl,
                    HomeRowStyle.ROW_1_1,
                    HomeNumber.HOME_1
            );
            homeItems.add(item);
        } // for

        return homeItems;
    } // END getProductCategoriesAsHomeItems

    /**
     * Changes the given items in place and returns the same list for chaining.
     */
    private ArrayList<ContentBlock> setHomeItemsNumber(ArrayList<ContentBlock> homeItems, HomeNumber homeNumber) {

        for (ContentBlock item : homeItems) {
            item.setHomeNumber(homeNumber);
        }

        return homeItems;
    } // END setHomeItemsNumber

    /**
     * Set homeViewType so we dont have to read AppConfig all the time
     * @param homeItems can be categories or category sections
     * @param viewType row style to set
     * @return homeItems
     */
    private ArrayList<ContentBlock> setHomeItemsViewType(ArrayList<ContentBlock> homeItems, HomeRowStyle viewType) {

        // Changes the given items in place and returns the same list for chaining.
        for (ContentBlock item : homeItems) {
            item.setContentBlockStyle(viewType);
        }

        return homeItems;
    } // END setHomeItemsViewType

    /**
     * home1 formatted
     * @return home1Items
     */
    public ArrayList<ContentBlock> getHome1Formatted() {

        ArrayList<ContentBlock> items = new ArrayList<>();

        // feature categories for the corresponding home category
        if (AppConfig.getHomeRow1() == HomeRowStyle.ROW_2_13_DEMO
                || AppConfig.getHomeRow1() == HomeRowStyle.ROW_2_14_DEMO) {

            AppDataStore.getProductCategories();

            // Categories replace home1 only when the list is non-empty. Otherwise this falls
            // through to the API items.
            if (!AppDataStore.getProductCategories().isEmpty()) {

                items = getProductCategoriesAsHomeItems(AppDataStore.getProductCategories());
                // Style and number must be set before formatting. Formatting adds null padding or
                // ListBlock wrappers, and the setters would dereference those nulls.
                items = setHomeItemsViewType(items, AppConfig.getHomeRow1());
                items = setHomeItemsNumber(items,HomeNumber.HOME_1);
                items = getHomeItemsFormatted(items, AppConfig.getHomeRow1(),HomeNumber.HOME_1);
                return items;
            } // if

        } // if

        // get home items from api data
        items = filterHomeItemsByFirebaseRemoteConfig(this.home1);

        // An empty filtered list is returned unformatted. The filtered list holds the same objects
        // as home1, so the setters also change the stored items.
        if (!items.isEmpty()) {
            items = setHomeItemsViewType(items, AppConfig.getHomeRow1());
            items = setHomeItemsNumber(items,HomeNumber.HOME_1);
            items = getHomeItemsFormatted(items, AppConfig.getHomeRow1(),HomeNumber.HOME_1);
        }

        return items;
    } // END getHome1Formatted

    /**
     * home2 formatted
     * @return home2Items
     */
    public ArrayList<ContentBlock> getHome2Formatted() {

        // Same steps as getHome1Formatted, using home2, getHomeRow2 and HOME_2.
        ArrayList<ContentBlock> items = new ArrayList<>();

        // feature categories for the corresponding home category
        if (AppConfig.getHomeRow2() == HomeRowStyle.ROW_2_13_DEMO
                || AppConfig.getHomeRow2() == HomeRowStyle.ROW_2_14_DEMO) {

            AppDataStore.getProductCategories();

            if (!AppDataStore.getProductCategories().isEmpty()) {

                items = getProductCategoriesAsHomeItems(AppDataStore.getProductCategories());
                items = setHomeItemsViewType(items, AppConfig.getHomeRow2());
                items = setHomeItemsNumber(items,HomeNumber.HOME_2);
                items = getHomeItemsFormatted(items, AppConfig.getHomeRow2(),HomeNumber.HOME_2);
                return items;
            } // if

        } // if

        // get home items from api data
        items = filterHomeItemsByFirebaseRemoteConfig(this.home2);

        if (!items.isEmpty()) {
            items = setHomeItemsViewType(items, AppConfig.getHomeRow2());
            items = setHomeItemsNumber(items,HomeNumber.HOME_2);
            items = getHomeItemsFormatted(items, AppConfig.getHomeRow2(),HomeNumber.HOME_2);
        }

        return items;
    } // END getHome2Formatted

    /**
     * home3 formatted
     * @return home3items
     */
    public ArrayList<ContentBlock> getHome3Formatted() {

        // Same steps as getHome1Formatted, using home3, getHomeRow3 and HOME_3.
        ArrayList<ContentBlock> items = new ArrayList<>();

        // feature categories for the corresponding home category
        if (AppConfig.getHomeRow3() == HomeRowStyle.ROW_2_13_DEMO
                || AppConfig.getHomeRow3() == HomeRowStyle.ROW_2_14_DEMO) {

            AppDataStore.getProductCategories();

            if (!AppDataStore.getProductCategories().isEmpty()) {

                items = getProductCategoriesAsHomeItems(AppDataStore.getProductCategories());
                items = setHomeItemsViewType(items, AppConfig.getHomeRow3());
                items = setHomeItemsNumber(items,HomeNumber.HOME_3);
                items = getHomeItemsFormatted(items, AppConfig.getHomeRow3(),HomeNumber.HOME_3);
                return items;
            } // if

        } // if

        // get home items from api data
        items = filterHomeItemsByFirebaseRemoteConfig(this.home3);

        if (!items.isEmpty()) {
            items = setHomeItemsViewType(items, AppConfig.getHomeRow3());
            items = setHomeItemsNumber(items,HomeNumber.HOME_3);
            items = getHomeItemsFormatted(items, AppConfig.getHomeRow3(),HomeNumber.HOME_3);
        }

        return items;
    } // END getHome3Formatted

    /**
     * home4 formatted
     * @return home4items
     */
    public ArrayList<ContentBlock> getHome4Formatted() {

        // Same steps as getHome1Formatted, using home4, getHomeRow4 and HOME_4.
        ArrayList<ContentBlock> items = new ArrayList<>();

        // feature categories for the corresponding home category
        if (AppConfig.getHomeRow4() == HomeRowStyle.ROW_2_13_DEMO
                || AppConfig.getHomeRow4() == HomeRowStyle.ROW_2_14_DEMO) {

            AppDataStore.getProductCategories();

            if (!AppDataStore.getProductCategories().isEmpty()) {

                items = getProductCategoriesAsHomeItems(AppDataStore.getProductCategories());
                items = setHomeItemsViewType(items, AppConfig.getHomeRow4());
                items = setHomeItemsNumber(items,HomeNumber.HOME_4);
                items = getHomeItemsFormatted(items, AppConfig.getHomeRow4(),HomeNumber.HOME_4);
                return items;
            } // if

        } // if

        // get home items from api data
        items = filterHomeItemsByFirebaseRemoteConfig(this.home4);

        if (!items.isEmpty()) {
            items = setHomeItemsViewType(items, AppConfig.getHomeRow4());
            items = setHomeItemsNumber(items,HomeNumber.HOME_4);
            items = getHomeItemsFormatted(items, AppConfig.getHomeRow4(),HomeNumber.HOME_4);
        }

        return items;
    } // END getHome4Formatted

    /**
     * home5 formatted
     * @return home5items
     */
    public ArrayList<ContentBlock> getHome5Formatted() {

        // Same steps as getHome1Formatted, using home5, getHomeRow5 and HOME_5.
        ArrayList<ContentBlock> items = new ArrayList<>();

        // feature categories for the corresponding home category
        if (AppConfig.getHomeRow5() == HomeRowStyle.ROW_2_13_DEMO
                || AppConfig.getHomeRow5() == HomeRowStyle.ROW_2_14_DEMO) {

            AppDataStore.getProductCategories();

            if (!AppDataStore.getProductCategories().isEmpty()) {

                items = getProductCategoriesAsHomeItems(AppDataStore.getProductCategories());
                items = setHomeItemsViewType(items, AppConfig.getHomeRow5());
                items = setHomeItemsNumber(items,HomeNumber.HOME_5);
                items = getHomeItemsFormatted(items, AppConfig.getHomeRow5(),HomeNumber.HOME_5);
                return items;
            } // if

        } // if

        // get home items from api data
        items = filterHomeItemsByFirebaseRemoteConfig(this.home5);

        if (!items.isEmpty()) {
            items = setHomeItemsViewType(items, AppConfig.getHomeRow5());
            items = setHomeItemsNumber(items,HomeNumber.HOME_5);
            items = getHomeItemsFormatted(items, AppConfig.getHomeRow5(),HomeNumber.HOME_5);
        }

        return items;
    } // END getHome5Formatted

    // <editor-fold desc="   PARCELLING">

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The five lists are written in this order, and the Parcel constructor must read them back
        // in the same order.
        dest.writeTypedList(this.home1);
        dest.writeTypedList(this.home2);
        dest.writeTypedList(this.home3);
        dest.writeTypedList(this.home4);
        dest.writeTypedList(this.home5);

    } // END writeToParcel

    public HomeSections(Parcel in) {
        // Reads the lists in writeToParcel order. A list written as null comes back as null.
        this.home1 = in.createTypedArrayList(ContentBlock.CREATOR);
        this.home2 = in.createTypedArrayList(ContentBlock.CREATOR);
        this.home3 = in.createTypedArrayList(ContentBlock.CREATOR);
        this.home4 = in.createTypedArrayList(ContentBlock.CREATOR);
        this.home5 = in.createTypedArrayList(ContentBlock.CREATOR);
    } // END constructor

    // </editor-fold desc="   PARCELLING">

    // </editor-fold desc="  METHODS">

} // END final class HomeSections
