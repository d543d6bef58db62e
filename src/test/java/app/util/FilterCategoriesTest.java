package app.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Test;

import app.model.Category;
import nl.fentetia.app.model.CategoryFilter;
import nl.fentetia.app.model.FilterType;

/** The category choices of the filter screen, from the shop's category tree. */
public class FilterCategoriesTest {

    private static ArrayList<Category> tree() {
        return new Gson().fromJson("[{\"id\":1,\"name\":\"Women\",\"subcategories\":[{\"id\":11,\"name\":\"Shoes\"},"
                        + "{\"id\":12,\"name\":\"Bags\"}]},{\"id\":2,\"name\":\"Men\"}]",
                new TypeToken<ArrayList<Category>>() { }.getType());
    }

    private static String describe(ArrayList<CategoryFilter> filters) {
        StringBuilder text = new StringBuilder();
        for (CategoryFilter filter : filters) {
            text.append(filter.getName()).append('@').append(filter.getRootLevel()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void everyCategoryDepthFirstAtItsLevel() {
        ArrayList<CategoryFilter> filters = AppUtils3.flattenCategories(0, tree());
        assertEquals("Women@0 Shoes@1 Bags@1 Men@0", describe(filters));
        assertEquals(FilterType.CATEGORY, filters.get(0).getFilterType());
    }

    @Test
    public void searchKeepsOnlyTheCategoriesOfTheFoundProducts() {
        ArrayList<CategoryFilter> filters = AppUtils3.flattenSearchCategories(0, tree(), new long[]{12L, 2L});
        assertEquals("Bags@1 Men@0", describe(filters));
        assertEquals(FilterType.SEARCH_CATEGORY, filters.get(0).getFilterType());
    }

    @Test
    public void findsSubCategoriesById() {
        assertEquals("Bags", AppUtils3.findCategory(12L, tree()).getName());
        assertEquals(null, AppUtils3.findCategory(99L, tree()));
    }
}
