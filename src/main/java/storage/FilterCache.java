package storage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.model.ProductFilter;
import app.model.ProductFilterValue;
import app.model.ProductSummary;

/**
 * The default filter values built from the loaded product filters (AppDataStore.getDefaultFilterValues):
 * the products by id, the ids of the products that carry each filter value id or category id, and the
 * price range of each category (key -1: all products). Cached in AppCache as a Parcelable.
 */
public final class FilterCache implements Parcelable {

    public static final Parcelable.Creator<FilterCache> CREATOR = new Parcelable.Creator<FilterCache>() {
        @Override
        public FilterCache createFromParcel(Parcel in) {
            return new FilterCache(in);
        }

        @Override
        public FilterCache[] newArray(int size) {
            return new FilterCache[size];
        }
    };

    /** Products by id. */
    public HashMap<Long, ProductSummary> map;
    /** Filter value id or category id -> ids of the products that carry it. */
    public HashMap<Long, LinkedHashSet<Long>> multiMap;
    /** Category id (-1: all products) -> {lowest price, highest price}. */
    public HashMap<Long, Double[]> rangeMap;

    public FilterCache(HashMap<Long, ProductSummary> map, HashMap<Long, LinkedHashSet<Long>> multiMap,
                       HashMap<Long, Double[]> rangeMap) {
        this.map = map;
        this.multiMap = multiMap;
        this.rangeMap = rangeMap;
    }

    public FilterCache(Parcel in) {
        int size = in.readInt();
        if (size >= 0) {
            map = new HashMap<>();
            for (int i = 0; i < size; i++) {
                ProductSummary product = in.readParcelable(ProductSummary.class.getClassLoader());
                map.put(product.getId(), product);
            }
        }
        size = in.readInt();
        if (size >= 0) {
            multiMap = new HashMap<>();
            for (int i = 0; i < size; i++) {
                long key = in.readLong();
                long[] ids = in.createLongArray();
                LinkedHashSet<Long> set = new LinkedHashSet<>();
                for (long id : ids) {
                    set.add(id);
                }
                multiMap.put(key, set);
            }
        }
        size = in.readInt();
        if (size >= 0) {
            rangeMap = new HashMap<>();
            for (int i = 0; i < size; i++) {
                long key = in.readLong();
                double[] range = in.createDoubleArray();
                rangeMap.put(key, range == null ? null : new Double[]{range[0], range[1]});
            }
        }
    }

    /**
     * As below, with the product filters (and their values) that group the selected values.
     */
    public LinkedHashSet<Long> filterProductIds(List<ProductFilter> productFilters, Long categoryId, Long[] selectedIds,
                                               Double[] priceRange) {
        Map<Long, Long> filterOfValue = new HashMap<>();
        if (productFilters != null) {
            for (ProductFilter filter : productFilters) {
                if (filter.getProductFilterValues() != null) {
                    for (ProductFilterValue value : filter.getProductFilterValues()) {
                        filterOfValue.put(value.getId(), filter.getId());
                    }
                }
            }
        }
        return filterProductIds(filterOfValue, categoryId, selectedIds, priceRange);
    }

    /**
     * The ids of the products that match a selection (filterOfValue: filter value id -> id of its filter), in the order of the category's (or, without a
     * category, the products') ids: the product is in the category (none or -1: any), carries for every
     * filter that has a selected value at least one of that filter's selected values (values of one
     * filter are alternatives, filters narrow each other), and its price lies within priceRange
     * {min, max} inclusive (no range, or not two values: any price). Selected ids that belong to none of
     * the filters must each be carried by the product.
     */
    public LinkedHashSet<Long> filterProductIds(Map<Long, Long> filterOfValue, Long categoryId, Long[] selectedIds,
                                               Double[] priceRange) {
        LinkedHashSet<Long> result = new LinkedHashSet<>();
        if (map == null || multiMap == null) {
            return result;
        }
        Iterable<Long> candidates;
        if (categoryId != null && categoryId != -1L) {
            LinkedHashSet<Long> inCategory = multiMap.get(categoryId);
            if (inCategory == null) {
                return result;
            }
            candidates = inCategory;
        } else {
            candidates = map.keySet();
        }

        // Group the selected ids by the filter they belong to
        List<List<Long>> groups = new ArrayList<>();
        if (selectedIds != null && selectedIds.length > 0) {
            Map<Long, List<Long>> byGroup = new HashMap<>();
            for (Long selected : selectedIds) {
                if (selected == null) {
                    continue;
                }
                Long group = filterOfValue == null ? null : filterOfValue.get(selected);
                if (group == null) {
                    List<Long> single = new ArrayList<>();
                    single.add(selected);
                    groups.add(single);
                } else {
                    List<Long> values = byGroup.get(group);
                    if (values == null) {
                        values = new ArrayList<>();
                        byGroup.put(group, values);
                        groups.add(values);
                    }
                    values.add(selected);
                }
            }
        }

        boolean byPrice = priceRange != null && priceRange.length == 2 && priceRange[0] != null && priceRange[1] != null;
        for (Long productId : candidates) {
            ProductSummary product = map.get(productId);
            if (product == null) {
                continue;
            }
            if (byPrice && (product.getPrice() < priceRange[0] || product.getPrice() > priceRange[1])) {
                continue;
            }
            boolean matches = true;
            for (List<Long> values : groups) {
                boolean any = false;
                for (Long value : values) {
                    LinkedHashSet<Long> carriers = multiMap.get(value);
                    if (carriers != null && carriers.contains(productId)) {
                        any = true;
                        break;
                    }
                }
                if (!any) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                result.add(productId);
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (map == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(map.size());
            for (ProductSummary product : map.values()) {
                dest.writeParcelable(product, flags);
            }
        }
        if (multiMap == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(multiMap.size());
            for (Map.Entry<Long, LinkedHashSet<Long>> entry : multiMap.entrySet()) {
                dest.writeLong(entry.getKey());
                long[] ids = new long[entry.getValue().size()];
                int i = 0;
                for (Long id : entry.getValue()) {
                    ids[i++] = id;
                }
                dest.writeLongArray(ids);
            }
        }
        if (rangeMap == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(rangeMap.size());
            for (Map.Entry<Long, Double[]> entry : rangeMap.entrySet()) {
                dest.writeLong(entry.getKey());
                Double[] range = entry.getValue();
                dest.writeDoubleArray(range == null ? null : new double[]{range[0], range[1]});
            }
        }
    }
}
