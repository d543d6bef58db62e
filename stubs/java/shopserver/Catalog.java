// Stand-in for the shop's HTTP API server (app/api/ShopApi.java), which is not available here:
// the catalog side. Reads the data files (startup config with categories and brands, products with
// options, variants, stock, EANs and images, pages, reviews, lookbooks, checkout settings) and
// shapes them as the app's models read them.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static shopserver.Json.*;

final class Catalog {
    final JsonObject startup, checkout;
    final JsonArray customers, filters;
    final Map<Long, JsonObject> products = new LinkedHashMap<>(), categories = new LinkedHashMap<>(), brands = new LinkedHashMap<>(),
            timeFrames = new HashMap<>(), pages = new LinkedHashMap<>(), lookbooks = new LinkedHashMap<>();
    final Map<Long, Long> parentOf = new HashMap<>();
    final List<JsonObject> reviews = new ArrayList<>();
    /** The ids of the shops this server serves (shops.json); a signed request must be signed with one of them. */
    final List<String> shopIds = new ArrayList<>();

    Catalog(Path dir) throws IOException {
        startup = read(dir, "startup.json").getAsJsonObject();
        checkout = read(dir, "checkout.json").getAsJsonObject();
        customers = read(dir, "customers.json").getAsJsonArray();
        JsonObject catalog = read(dir, "products.json").getAsJsonObject();
        filters = catalog.getAsJsonArray("filters");
        index(catalog.getAsJsonArray("products"), products);
        index(catalog.getAsJsonArray("deliverytimeframes"), timeFrames);
        index(read(dir, "pages.json").getAsJsonArray(), pages);
        index(read(dir, "lookbooks.json").getAsJsonArray(), lookbooks);
        index(startup.getAsJsonArray("brands"), brands);
        for (JsonElement e : read(dir, "reviews.json").getAsJsonArray()) reviews.add(e.getAsJsonObject());
        for (JsonElement e : read(dir, "shops.json").getAsJsonArray()) shopIds.add(e.getAsString());
        products.values().forEach(Catalog::addDefaultVariant);
        indexCategories(startup.getAsJsonArray("productcategories"), null);
    }

    private static final String[] FILES = {"startup.json", "checkout.json", "customers.json", "products.json", "pages.json", "lookbooks.json", "reviews.json", "shops.json"};

    /**
     * A data file. A folder that lacks some of the files holds only what differs from the folder "data" beside it
     * (stubs/data-lightspeed from stubs/data): a file it lacks comes from there, and one it has is laid over that
     * folder's file, object by object (its other values, arrays too, replace the base's).
     */
    private static JsonElement read(Path dir, String name) throws IOException {
        Path own = dir.toAbsolutePath().normalize(), base = own.resolveSibling("data");
        boolean partial = Arrays.stream(FILES).anyMatch(f -> !Files.exists(own.resolve(f))) && Files.isDirectory(base) && !base.equals(own);
        if (!partial) return parse(own.resolve(name));
        return Files.exists(own.resolve(name)) ? merge(parse(base.resolve(name)), parse(own.resolve(name))) : parse(base.resolve(name));
    }

    private static JsonElement parse(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private static JsonElement merge(JsonElement base, JsonElement over) {
        if (!base.isJsonObject() || !over.isJsonObject()) return over;
        JsonObject o = base.getAsJsonObject().deepCopy();
        for (Map.Entry<String, JsonElement> e : over.getAsJsonObject().entrySet())
            o.add(e.getKey(), o.has(e.getKey()) ? merge(o.get(e.getKey()), e.getValue()) : e.getValue());
        return o;
    }

    private static void index(JsonArray list, Map<Long, JsonObject> into) {
        for (JsonElement e : list) into.put(lng(e, "id"), e.getAsJsonObject());
    }

    private void indexCategories(JsonArray list, Long parent) {
        for (JsonElement e : list) {
            categories.put(lng(e, "id"), e.getAsJsonObject());
            if (parent != null) parentOf.put(lng(e, "id"), parent);
            JsonArray subs = e.getAsJsonObject().getAsJsonArray("subcategories"); // none for a leaf
            if (subs != null) indexCategories(subs, lng(e, "id"));
        }
    }

    /**
     * As a Shopify shop sends it, every product has at least one option and one variant: a product
     * without options gets the option "Title" with the one value "Default" (a variant name the app's
     * lists leave unsaid), and a default variant that carries that value, the product's stock and EAN
     * (the app adds from a list, and reads stock, only so).
     */
    private static void addDefaultVariant(JsonObject p) {
        if (variants(p).size() > 0) return;
        String option = lng(p, "id") + "-title", value = option + "-default";
        JsonArray values = new JsonArray(), options = new JsonArray(), optionIds = new JsonArray(), vs = new JsonArray();
        values.add(of("id", value, "name", "Default"));
        options.add(of("id", option, "name", "Title", "values", values));
        optionIds.add(value);
        vs.add(of("id", lng(p, "id") + "-1", "optionids", optionIds, "ean", str(p, "ean"), "instock", (int) num(p, "instock", 0),
                "isbackorder", bool(p, "isbackorder"), "isdefault", true, "image", image(p, 0, "")));
        p.add("options", options);
        p.add("variants", vs);
    }

    // ---------------------------------------------------------------- product facts

    static JsonArray variants(JsonObject p) {
        return p.has("variants") ? p.getAsJsonArray("variants") : new JsonArray();
    }

    static JsonObject variant(JsonObject p, String variantId) {
        for (JsonElement v : variants(p)) if (str(v, "id").equalsIgnoreCase(variantId)) return v.getAsJsonObject();
        return null;
    }

    static JsonObject defaultVariant(JsonObject p) {
        JsonObject def = null;
        for (JsonElement v : variants(p)) if (def == null || bool(v, "isdefault")) def = v.getAsJsonObject();
        return def;
    }

    static int stock(JsonObject v) {
        return (int) num(v, "instock", 0);
    }

    static double price(JsonObject p, JsonObject v) {
        return num(v, "price", num(p, "price", 0));
    }

    static double originalPrice(JsonObject p, JsonObject v) {
        return num(v, "originalprice", num(p, "originalprice", 0));
    }

    static double ex(double price, double taxRate) {
        return round(price / (1 + taxRate));
    }

    /** Unit price for a quantity: the best quantity discount of the variant, else its price. */
    static double unitPrice(JsonObject p, JsonObject v, int quantity) {
        double price = price(p, v);
        if (v.has("quantitydiscounts")) for (JsonElement d : v.getAsJsonArray("quantitydiscounts"))
            if (quantity >= num(d, "quantity", 0)) price = Math.min(price, num(d, "price", price));
        return price;
    }

    static int minOrder(JsonObject p, JsonObject v) {
        return (int) num(v, "minorderamount", num(p, "minorderamount", 1));
    }

    static int maxOrder(JsonObject p, JsonObject v) {
        return (int) num(v, "maxorderamount", num(p, "maxorderamount", 99));
    }

    /** Names of the option values a variant stands for, e.g. "M / White". */
    static String variantName(JsonObject p, JsonObject v) {
        Set<String> ids = new HashSet<>();
        for (JsonElement id : v.getAsJsonArray("optionids")) ids.add(id.getAsString());
        List<String> names = new ArrayList<>();
        for (JsonElement o : p.getAsJsonArray("options"))
            for (JsonElement val : o.getAsJsonObject().getAsJsonArray("values")) if (ids.contains(str(val, "id"))) names.add(str(val, "name"));
        return String.join(" / ", names);
    }

    int totalStock(JsonObject p) {
        int sum = 0;
        for (JsonElement v : variants(p)) sum += stock(v.getAsJsonObject());
        return sum;
    }

    boolean anyBackorder(JsonObject p) {
        for (JsonElement v : variants(p)) if (bool(v, "isbackorder")) return true;
        return false;
    }

    static Set<Long> ids(JsonObject o, String key) {
        Set<Long> ids = new LinkedHashSet<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) ids.add(e.getAsLong());
        return ids;
    }

    /** In the category or one of its sub-categories. */
    boolean inCategory(JsonObject p, long categoryId) {
        for (long c : ids(p, "categoryids")) for (Long up = c; up != null; up = parentOf.get(up)) if (up == categoryId) return true;
        return false;
    }

    String brandName(JsonObject p) {
        return str(brands.get(lng(p, "brandid")), "title");
    }

    String categoryName(JsonObject p) {
        for (long c : ids(p, "categoryids")) if (categories.containsKey(c)) return str(categories.get(c), "name");
        return "";
    }

    List<JsonObject> reviewsOf(long productId) {
        return reviews.stream().filter(r -> lng(r, "productid") == productId)
                .sorted(Comparator.comparing((JsonObject r) -> str(r, "datetime")).reversed()).collect(Collectors.toList());
    }

    private static double average(List<JsonObject> rs) {
        return round(rs.stream().mapToDouble(r -> num(r, "stars", 0)).average().orElse(0));
    }

    // ---------------------------------------------------------------- JSON shapes of the app's models

    private static String image(JsonObject p, int index, String size) {
        JsonArray images = p.getAsJsonArray("images");
        if (images == null || images.size() <= index) return "";
        String url = images.get(index).getAsString();
        return size.isEmpty() ? url : url.replace(".png", "-" + size + ".png");
    }

    /** price, price_ex, originalprice, originalprice_ex and taxrate, as products, variants and quantity discounts carry them. */
    private static JsonObject prices(JsonObject to, double price, double original, double taxRate) {
        to.addProperty("price", price);
        to.addProperty("price_ex", ex(price, taxRate));
        to.addProperty("originalprice", original);
        to.addProperty("originalprice_ex", ex(original, taxRate));
        to.addProperty("taxrate", taxRate);
        return to;
    }

    /** app.model.ProductVariant. */
    JsonObject variantJson(JsonObject p, JsonObject v) {
        double tax = num(p, "taxrate", 0);
        JsonArray discounts = new JsonArray();
        if (v.has("quantitydiscounts")) for (JsonElement d : v.getAsJsonArray("quantitydiscounts"))
            discounts.add(prices(of("quantity", (int) num(d, "quantity", 1)), num(d, "price", 0), price(p, v), tax));
        String img = str(v, "image");
        return prices(of("id", str(v, "id"), "name", variantName(p, v), "optionids", v.get("optionids"), "ean", str(v, "ean"),
                "instock", stock(v), "isbackorder", bool(v, "isbackorder"), "isdefault", bool(v, "isdefault"),
                "minorderamount", minOrder(p, v), "maxorderamount", maxOrder(p, v), "quantitydiscounts", discounts,
                "image", img.isEmpty() ? null : of("img", img, "img_s", img.replace(".png", "-s.png"), "img_t", img.replace(".png", "-t.png"))),
                price(p, v), originalPrice(p, v), tax);
    }

    private JsonArray variantsJson(JsonObject p) {
        JsonArray a = new JsonArray();
        for (JsonElement v : variants(p)) a.add(variantJson(p, v.getAsJsonObject()));
        return a;
    }

    /** app.model.Product2: a product in a list. */
    JsonObject summary(JsonObject p) {
        JsonObject def = defaultVariant(p), frame = timeFrames.get(lng(p, "deliverytimeframeid"));
        double price = price(p, def), original = originalPrice(p, def);
        Set<Double> prices = new HashSet<>();
        for (JsonElement v : variants(p)) prices.add(price(p, v.getAsJsonObject()));
        List<JsonObject> rs = reviewsOf(lng(p, "id"));
        return prices(of("id", lng(p, "id"), "name", str(p, "name"), "fulltitle", str(p, "fulltitle"), "brandid", lng(p, "brandid"),
                "brand", brandName(p), "websiteurl", str(p, "websiteurl"), "category_name", categoryName(p),
                "productlabel_name", str(p, "productlabel_name"), "productlabel_color", str(p, "productlabel_color"), "views", lng(p, "views"),
                "defaultvariant", of("instock", stock(def), "isbackorder", bool(def, "isbackorder")),
                "allvariants", of("totalstock", totalStock(p), "isbackorder", anyBackorder(p),
                        "instockmessage", str(frame, "instockmessage"), "outofstockmessage", str(frame, "outofstockmessage")),
                // the discount as a fraction (0.25 for 25 %), as Product2.isSale and DialogUtils.formatPercent read it
                "many_prices", prices.size() > 1, "discountpercentage", original > price ? Math.round((original - price) * 100 / original) / 100.0 : 0,
                "img", image(p, 0, ""), "img_s", image(p, 0, "s"), "deliverytimeframeid", lng(p, "deliverytimeframeid"),
                "averagerating", average(rs), "numberofratings", rs.size(), "extradata", p.get("extradata")),
                price, original, num(p, "taxrate", 0));
    }

    /** app.model.Product: the product page. */
    JsonObject detail(JsonObject p) {
        JsonObject o = summary(p);
        for (String k : new String[]{"category_name", "views", "defaultvariant", "allvariants", "img", "img_s", "deliverytimeframeid",
                "averagerating", "numberofratings", "taxrate"}) o.remove(k);
        JsonArray cats = new JsonArray(), images = new JsonArray(), recommendations = new JsonArray();
        for (long c : ids(p, "categoryids")) if (categories.containsKey(c)) cats.add(of("id", c, "name", str(categories.get(c), "name")));
        for (int i = 0; i < p.getAsJsonArray("images").size(); i++) images.add(of("img", image(p, i, ""), "img_s", image(p, i, "s")));
        for (long r : ids(p, "related")) if (products.containsKey(r)) recommendations.add(summary(products.get(r)));
        List<JsonObject> rs = reviewsOf(lng(p, "id"));
        JsonObject perScore = new JsonObject();
        for (int score = 1; score <= 5; score++) {
            final int sc = score;
            perScore.addProperty(String.valueOf(score), rs.stream().filter(r -> Math.round(num(r, "stars", 0)) == sc).count());
        }
        o.add("productcategories", cats);
        o.add("deliverytimeframe", tree(timeFrames.get(lng(p, "deliverytimeframeid"))));
        o.add("images", images);
        o.addProperty("shortdescription", str(p, "shortdescription"));
        o.addProperty("description", str(p, "description"));
        o.add("ratings", of("averagerating", average(rs), "numberofratings", rs.size(), "numberofratingsperscore", perScore));
        o.add("recommendations", recommendations);
        o.add("options", tree(p.get("options")));
        o.add("variants", variantsJson(p));
        o.add("specifications", tree(p.get("specifications")));
        return o;
    }

    /** app.content.ProductDetails (product/variants, shoppingcart/check): what the cart and the option pickers need. */
    JsonObject details(JsonObject p) {
        JsonObject o = new JsonObject(), s = summary(p);
        for (String k : new String[]{"id", "name", "brand", "img", "img_s", "price", "price_ex", "originalprice", "originalprice_ex",
                "taxrate", "defaultvariant", "allvariants"}) o.add(k, s.get(k));
        o.add("options", tree(p.get("options")));
        o.add("variants", variantsJson(p));
        return o;
    }

    /** GiftGroup with its GiftProducts (shoppingcart/check); products out of stock are left out. */
    JsonObject giftGroup(JsonObject g) {
        JsonArray list = new JsonArray();
        for (long id : ids(g, "productids")) {
            JsonObject p = products.get(id);
            if (p == null || (totalStock(p) < 1 && !anyBackorder(p))) continue;
            JsonObject d = details(p);
            d.addProperty("quantity", 1);
            list.add(d);
        }
        return of("id", lng(g, "id"), "name", str(g, "name"), "fromamount", num(g, "fromamount", 0), "products", list);
    }

    /** FeaturedGroup: group settings from the startup data, products filled in from the catalog. */
    JsonArray featuredGroups() {
        JsonArray out = new JsonArray();
        for (JsonElement e : startup.getAsJsonArray("featuredproducts")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            Set<Long> cats = ids(g, "productcategories");
            List<JsonObject> list = "PRODUCT_CATEGORIES".equalsIgnoreCase(str(g, "productselection"))
                    ? select(p -> cats.stream().anyMatch(c -> inCategory(p, c)), "newest")
                    : ids(g, "productids").stream().map(products::get).filter(Objects::nonNull).collect(Collectors.toList());
            g.remove("productids");
            g.add("products", tree(list.stream().map(this::summary).collect(Collectors.toList())));
            out.add(g);
        }
        return out;
    }

    JsonObject startupJson() {
        JsonObject o = startup.deepCopy();
        o.add("featuredproducts", featuredGroups());
        return o;
    }

    // ---------------------------------------------------------------- lists, search and filters

    List<JsonObject> select(Predicate<JsonObject> filter, String sorting) {
        List<JsonObject> list = products.values().stream().filter(filter).collect(Collectors.toList());
        Comparator<JsonObject> order = order(sorting);
        if (order != null) list.sort(order);
        return list;
    }

    /** The order for a sorting key (newest, mostviewed, price_asc, price_desc, name_asc, name_desc); null keeps the data order (relevance). */
    static Comparator<JsonObject> order(String sorting) {
        switch (sorting == null ? "" : sorting.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "")) {
            case "newest": return Comparator.comparing((JsonObject p) -> str(p, "created")).reversed();
            case "mostviewed": case "popular": return Comparator.comparingLong((JsonObject p) -> lng(p, "views")).reversed();
            case "priceasc": case "lowestprice": return Comparator.comparingDouble(p -> price(p, null));
            case "pricedesc": case "highestprice": return Comparator.comparingDouble((JsonObject p) -> price(p, null)).reversed();
            case "nameasc": case "az": return Comparator.comparing((JsonObject p) -> str(p, "name"));
            case "namedesc": case "za": return Comparator.comparing((JsonObject p) -> str(p, "name")).reversed();
            default: return null;
        }
    }

    /** app.model.Category2: one page of a product list plus the brand/category counts and price range the filter screen reads. */
    JsonObject page(List<JsonObject> all, int offset, int quantity) {
        Map<Long, Integer> brandCounts = new TreeMap<>(), categoryCounts = new TreeMap<>();
        for (JsonObject p : all) {
            brandCounts.merge(lng(p, "brandid"), 1, Integer::sum);
            Set<Long> cats = new HashSet<>();
            for (long c : ids(p, "categoryids")) for (Long up = c; up != null; up = parentOf.get(up)) cats.add(up);
            for (long c : cats) categoryCounts.merge(c, 1, Integer::sum);
        }
        int end = quantity <= 0 ? 0 : Math.min(all.size(), offset + quantity);
        return of("numberofproducts", all.size(),
                "minprice", all.stream().mapToDouble(p -> price(p, null)).min().orElse(0),
                "maxprice", all.stream().mapToDouble(p -> price(p, null)).max().orElse(0),
                "brands", counts(brandCounts), "productcategories", counts(categoryCounts),
                "products", all.subList(Math.min(Math.max(0, offset), end), end).stream().map(this::summary).collect(Collectors.toList()));
    }

    private static List<JsonObject> counts(Map<Long, Integer> counts) {
        return counts.entrySet().stream().map(e -> of("id", e.getKey(), "count", e.getValue())).collect(Collectors.toList());
    }

    /** products/search: every word of the input occurs in the name, title, brand, category, description or an EAN. */
    Predicate<JsonObject> matches(String input) {
        String[] words = input == null ? new String[0] : input.toLowerCase(Locale.ROOT).trim().split("\\s+");
        return p -> {
            StringBuilder text = new StringBuilder(str(p, "name") + " " + str(p, "fulltitle") + " " + brandName(p) + " " + str(p, "shortdescription"));
            for (long c : ids(p, "categoryids")) text.append(' ').append(str(categories.get(c), "name"));
            for (JsonElement v : variants(p)) text.append(' ').append(str(v, "ean"));
            String haystack = text.toString().toLowerCase(Locale.ROOT);
            return Arrays.stream(words).allMatch(haystack::contains);
        };
    }

    List<String> autocomplete(String input) {
        String q = input == null ? "" : input.trim().toLowerCase(Locale.ROOT);
        Set<String> out = new LinkedHashSet<>();
        if (q.isEmpty()) return new ArrayList<>();
        for (JsonObject p : products.values()) out.add(str(p, "name"));
        for (JsonObject b : brands.values()) out.add(str(b, "title"));
        for (JsonObject c : categories.values()) out.add(str(c, "name"));
        return out.stream().filter(s -> s.toLowerCase(Locale.ROOT).contains(q)).limit(10).collect(Collectors.toList());
    }

    /** ArrayList of app.model.ProductFilter (productfiltervalues). */
    JsonArray filtersJson() {
        JsonArray a = new JsonArray();
        for (JsonElement f : filters) a.add(of("id", lng(f, "id"), "name", str(f, "name"), "productfiltervalues", f.getAsJsonObject().get("values")));
        return a;
    }

    /** app.model.ProductCatalog (products/filters): the category tree and per product its price, categories (pc) and filter values (pfv). */
    JsonObject productCatalog(long categoryId) {
        List<JsonObject> data = products.values().stream().filter(p -> categoryId <= 0 || inCategory(p, categoryId))
                .map(p -> of("id", lng(p, "id"), "price", price(p, null), "pc", p.get("categoryids"), "pfv", p.get("filtervalueids"),
                        "hits", lng(p, "views"))).collect(Collectors.toList());
        return of("categories", startup.get("productcategories"), "productsdata", data);
    }

    /** app.content.CategoryNode: a lookbook with its images and, when asked, its products. */
    JsonObject lookbook(JsonObject l, boolean withProducts) {
        JsonArray images = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("images")) images.add(of("img", e.getAsString(), "img_s", e.getAsString().replace(".png", "-s.png")));
        return of("id", lng(l, "id"), "name", str(l, "name"), "images", images, "products", !withProducts ? null
                : ids(l, "productids").stream().filter(products::containsKey).map(id -> summary(products.get(id))).collect(Collectors.toList()));
    }

    /** A product by its web address: the last path segment of the URL is compared with the product's own. */
    JsonObject findByUrl(String url) {
        String slug = url.replaceAll("[?#].*$", "").replaceAll("/+$", "");
        slug = slug.substring(slug.lastIndexOf('/') + 1);
        for (JsonObject p : products.values()) {
            String own = str(p, "websiteurl");
            if (!slug.isEmpty() && own.substring(own.lastIndexOf('/') + 1).equalsIgnoreCase(slug)) return p;
        }
        return null;
    }

    JsonObject findByEan(String ean) {
        for (JsonObject p : products.values()) for (JsonElement v : variants(p)) if (str(v, "ean").equals(ean)) return p;
        return null;
    }
}
