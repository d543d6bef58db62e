/*
 * Builds a small FilterCache from four JSON products and checks filterProductIds against it.
 * Values of one filter are alternatives, different filters must all match, and a category narrows
 * the set, where -1 and null set no category restriction. A price pair bounds both ends
 * inclusively. Each test builds a fresh cache, and results are compared as sets, so their order
 * does not matter.
 */
package storage;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;

import org.junit.Test;

import app.model.ProductFilter;
import app.model.ProductSummary;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

/** How the filter screen matches products to the selected filter values, category and price range. */
public class FilterCacheMatchingTest {

    // colour filter 1: red 100, blue 101; size filter 2: S 200, M 201; categories 5 and 6
    private static final String[] PRODUCTS = {
            "{\"id\":1,\"price\":10.0,\"pc\":[5],\"pfv\":[100,200]}",
            "{\"id\":2,\"price\":20.0,\"pc\":[5],\"pfv\":[101,200]}",
            "{\"id\":3,\"price\":30.0,\"pc\":[6],\"pfv\":[100,201]}",
            "{\"id\":4,\"price\":40.0,\"pc\":[5],\"pfv\":[100,201]}",
    };

    /**
     * Indexes each product by id, and under every filter value id and category id it carries. Both
     * kinds of key share one carriers map, which works here because 5, 6 and 100 to 201 do not
     * collide.
     */
    private static FilterCache cache() {
        HashMap<Long, ProductSummary> byId = new HashMap<>();
        HashMap<Long, LinkedHashSet<Long>> carriers = new HashMap<>();
        for (String json : PRODUCTS) {
            ProductSummary p = new Gson().fromJson(json, ProductSummary.class);
            byId.put(p.getId(), p);
            for (long key : p.getProductFilterValuesIds()) {
                // The LinkedHashSet keeps product ids in insertion order and holds a product once
                // even if it lists a key twice.
                carriers.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(p.getId());
            }
            for (long key : p.getProductCategoriesIds()) {
                carriers.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(p.getId());
            }
        }
        return new FilterCache(byId, carriers, new HashMap<>());
    }

    /**
     * Maps each value id to its filter id, which is how this overload knows that 100 and 101 are
     * both colour values.
     */
    private static Map<Long, Long> filters() {
        Map<Long, Long> filterOfValue = new HashMap<>();
        filterOfValue.put(100L, 1L);
        filterOfValue.put(101L, 1L);
        filterOfValue.put(200L, 2L);
        filterOfValue.put(201L, 2L);
        return filterOfValue;
    }

    private static HashSet<Long> ids(Long... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    public void valuesOfOneFilterAreAlternatives() {
        // Category 5 holds 1, 2 and 4; red gives 1, 3 and 4 and blue gives 2, so red or blue
        // within category 5 is 1, 2 and 4.
        assertEquals(ids(1L, 2L, 4L), new HashSet<>(cache().filterProductIds(filters(), 5L, new Long[]{100L, 101L}, null)));
    }

    @Test
    public void filtersNarrowEachOther() {
        // Red gives 1, 3 and 4, and size M gives 3 and 4; both must hold, which leaves 3 and 4,
        // and category 5 then drops 3.
        assertEquals(ids(4L), new HashSet<>(cache().filterProductIds(filters(), 5L, new Long[]{100L, 201L}, null)));
    }

    @Test
    public void categoryRestrictsAndMinusOneMeansAll() {
        assertEquals(ids(1L, 4L), new HashSet<>(cache().filterProductIds(filters(), 5L, new Long[]{100L}, null)));
        assertEquals(ids(1L, 3L, 4L), new HashSet<>(cache().filterProductIds(filters(), -1L, new Long[]{100L}, null)));
        // An unknown category yields nothing even with no values selected.
        assertEquals(ids(), new HashSet<>(cache().filterProductIds(filters(), 99L, new Long[0], null)));
    }

    @Test
    public void priceRangeIsInclusive() {
        // With no values selected and prices 10 to 20 in category 5, both endpoints count, so 1
        // and 2 stay and 4 at 40 falls out.
        assertEquals(ids(1L, 2L), new HashSet<>(cache().filterProductIds(filters(), 5L, null, new Double[]{10.0, 20.0})));
        // A null category sets no restriction: red is 1, 3 and 4, and 15 to 35 keeps only 3 at 30.
        assertEquals(ids(3L), new HashSet<>(cache().filterProductIds(filters(), null, new Long[]{100L}, new Double[]{15.0, 35.0})));
    }

    @Test
    public void shopFiltersGroupTheSelectedValues() {
        // as GET productfiltervalues answers: colour 1 {100, 101}, size 2 {200, 201}
        ArrayList<ProductFilter> filters = new Gson().fromJson(
                "[{\"id\":1,\"name\":\"Colour\",\"productfiltervalues\":[{\"id\":100,\"name\":\"Red\"},{\"id\":101,\"name\":\"Blue\"}]},"
                        + "{\"id\":2,\"name\":\"Size\",\"productfiltervalues\":[{\"id\":200,\"name\":\"S\"},{\"id\":201,\"name\":\"M\"}]}]",
                new TypeToken<ArrayList<ProductFilter>>() { }.getType());
        // With ProductFilter lists, the grouping comes from each filter's productfiltervalues: red
        // or blue, and S, in category 5 gives 1 and 2.
        assertEquals(ids(1L, 2L), new HashSet<>(cache().filterProductIds(filters, 5L, new Long[]{100L, 101L, 200L}, null)));
        // Blue gives only 2 and M gives 3 and 4; they share no product, so nothing matches.
        assertEquals(ids(), new HashSet<>(cache().filterProductIds(filters, 5L, new Long[]{101L, 201L}, null)));
    }
}
