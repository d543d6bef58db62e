/*
 * Builds variants and option groups from small JSON strings with Gson and runs them through
 * ShopUtils's static helpers directly, without any page or adapter. The shared fixture has three
 * variants, each holding one colour value id and one size value id, with different stock and
 * back-order flags. The tests cover exact matching of a full selection, partial matching, stock
 * availability, and which option groups still lack a choice.
 */
package app.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.ProductOption;
import app.model.ProductVariant;
import app.util.ShopUtils;

/**
 * The option and variant rules of the product page, through ShopUtils as the page and its option
 * adapter call them: the variant a selection gives, stock and back-order, and the option groups
 * the please-select message names.
 */
@RunWith(RobolectricTestRunner.class)
public class VariantRulesTest {

    private static final Gson GSON = new Gson();

    /**
     * Only the id, option ids, stock and back-order are set. toJson turns the varargs into a JSON
     * array, so variant("red-s", 3, false, "red", "s") gives optionids ["red","s"].
     */
    private static ProductVariant variant(String id, int inStock, boolean backorder, String... optionIds) {
        return GSON.fromJson("{\"id\":\"" + id + "\",\"optionids\":" + GSON.toJson(optionIds)
                + ",\"instock\":" + inStock + ",\"isbackorder\":" + backorder + "}", ProductVariant.class);
    }

    /**
     * Each value id is also its own name, and the group's id and name are both the given name.
     */
    private static ProductOption option(String name, String... valueIds) {
        StringBuilder values = new StringBuilder();
        for (String v : valueIds) {
            // A comma goes before every value except the first, so the values join into a valid
            // JSON array.
            values.append(values.length() == 0 ? "" : ",").append("{\"id\":\"").append(v).append("\",\"name\":\"").append(v).append("\"}");
        }
        return GSON.fromJson("{\"id\":\"" + name + "\",\"name\":\"" + name + "\",\"values\":[" + values + "]}", ProductOption.class);
    }

    /**
     * Wraps the items in a new ArrayList, the type the helpers are called with here.
     */
    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * red-s has stock. red-m has none but allows back-order. blue-s has none and does not allow
     * back-order.
     */
    private final ArrayList<ProductVariant> variants = list(
            variant("red-s", 3, false, "red", "s"),
            variant("red-m", 0, true, "red", "m"),
            variant("blue-s", 0, false, "blue", "s"));

    @Test
    public void selectionGivesTheVariantHoldingAllItsValuesInAnyOrder() {
        assertEquals("red-m", ShopUtils.findVariantByOptions(variants, list("m", "red")).getId());
        assertEquals("blue-s", ShopUtils.findVariantByOptions(variants, list("blue", "s")).getId());
        // No variant holds both blue and m. An empty selection matches nothing rather than falling
        // back to the first variant.
        assertNull(ShopUtils.findVariantByOptions(variants, list("blue", "m")));
        assertNull(ShopUtils.findVariantByOptions(variants, new ArrayList<>()));
    }

    @Test
    public void backOrderCountsAsAvailableOnlyWhenShown() {
        // soldOut holds red-m and blue-s. When back-order is not shown, both count as out; when it
        // is shown, red-m counts as available.
        ArrayList<ProductVariant> soldOut = list(variants.get(1), variants.get(2));
        assertTrue(ShopUtils.allOutOfStock(soldOut, false));
        assertFalse(ShopUtils.allOutOfStock(soldOut, true));
        // blue-s alone does not allow back-order, so it counts as out even when back-order is
        // shown.
        assertTrue(ShopUtils.allOutOfStock(list(variants.get(2)), true));
        assertFalse(ShopUtils.allOutOfStock(variants, false));
        // An empty variant list counts as all out of stock.
        assertTrue(ShopUtils.allOutOfStock(new ArrayList<>(), true));
    }

    @Test
    public void pleaseSelectNamesTheGroupsWithoutAChosenValue() {
        ArrayList<ProductOption> groups = list(option("Colour", "red", "blue"), option("Size", "s", "m"));
        // Group names come back in list order. Here red fills Colour, so only Size is left.
        assertEquals(list("Size"), ShopUtils.getUnmatchedGroupNames(groups, list("red")));
        assertEquals(list("Colour", "Size"), ShopUtils.getUnmatchedGroupNames(groups, new ArrayList<>()));
        assertFalse(ShopUtils.allGroupsMatched(groups, list("red")));
        assertTrue(ShopUtils.allGroupsMatched(groups, list("s", "blue")));
        assertTrue(ShopUtils.getUnmatchedGroupNames(groups, list("s", "blue")).isEmpty());
    }

    /** The option dialog judges a group's values by the variants matching the other groups' choices. */
    @Test
    public void otherChoicesGiveTheVariantsStillPossible() {
        // This is partial matching: red matches red-s and red-m, and s matches red-s and blue-s.
        assertEquals(2, ShopUtils.findVariantsByOptions(variants, list("red")).size());
        assertEquals("blue-s", ShopUtils.findVariantsByOptions(variants, list("blue")).get(0).getId());
        assertEquals(2, ShopUtils.findVariantsByOptions(variants, list("s")).size());
        // When nothing matches, the result is null rather than an empty list, and the same holds
        // for an empty selection.
        assertNull(ShopUtils.findVariantsByOptions(variants, list("green")));
        assertNull(ShopUtils.findVariantsByOptions(variants, new ArrayList<>()));
    }
}
