/*
 * Holds one shop product as read from JSON through Gson's SerializedName keys and as carried
 * between Android components through a Parcel. Price getters pick the incl-VAT or excl-VAT figure
 * from the mode that AppConfig reports. The description methods join the short and the full
 * description and turn them into Markdown or formatted HTML, using the startup settings in
 * AppDataStore to decide whether the short part is included. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package app.model;

import app.api.ShopConfig;
import app.config.AppConfig;
import app.util.HtmlUtils;
import app.util2.AppDataStore;
import com.google.gson.annotations.SerializedName;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;
import nl.fentetia.app.model.gson.startup.ShopSettings;
import nl.fentetia.app.model.gson.startup.StyleParser;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public final class Product implements Parcelable, Serializable {

    public static final int SHORT_DESCRIPTION_LIMIT = 300;

    @SerializedName("productcategories")
    private ArrayList<Brand> productCategories;

    @SerializedName("deliverytimeframe")
    private StockInfo2 deliveryTimeFrame;

    private long id;
    private String name;

    @SerializedName("fulltitle")
    private String fullTitle;

    @SerializedName("brandid")
    private long brandId;

    private String brand;

    @SerializedName("websiteurl")
    private String websiteUrl;

    /**
     * Price including VAT; priceEx below holds the same price excluding VAT, and the original
     * prices follow the same pairing.
     */
    private double price;

    @SerializedName("price_ex")
    private double priceEx;

    @SerializedName("originalprice")
    private double originalPrice;

    @SerializedName("originalprice_ex")
    private double originalPriceEx;

    @SerializedName("many_prices")
    private boolean manyPrices;

    /**
     * isSale compares this against threshold / 100 when the threshold is non-zero, so a threshold
     * of 20 needs a value of at least 0.2.
     */
    @SerializedName("discountpercentage")
    private double discountPercentage;

    private ArrayList<ImageUrls> images;


    @SerializedName("shortdescription")
    private String shortDescription;

    private String description;


    @SerializedName("productlabel_name")
    private String productLabelName;

    @SerializedName("productlabel_color")
    private String productLabelColor;

    @SerializedName("ratings")
    private RatingSummary rating;

    private ArrayList<Product2> recommendations;

    public static final Creator<Product> CREATOR = new FilterCreator();

    @SerializedName("extradata")
    private ExtraData extraData;

    private ArrayList<ProductOption> options;

    private ArrayList<ProductVariant> variants;

    private ArrayList<ProductSpecification> specifications;

    public double getPriceInclVat() {
        return price;
    }

    public double getPriceExclVat() {
        return priceEx;
    }

    /**
     * Any VAT mode other than the two handled returns 0, which callers receive as a zero price.
     */
    public double getPriceRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getPriceInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getPriceExclVat();
        }

        return 0;
    }

    public double getOriginalPriceInclVat() {
        return originalPrice;
    }

    public double getOriginalPriceExclVat() {
        return originalPriceEx;
    }

    /**
     * Same mode choice as getPriceRespectVat, so the current and original price always come from
     * the same VAT basis.
     */
    public double getOriginalPriceRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getOriginalPriceInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getOriginalPriceExclVat();
        }

        return 0;
    }

    public String getName() {
        return name;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public String getBrand() {
        return brand;
    }

    public long getBrandId() {
        return brandId;
    }

    public ArrayList<ImageUrls> getImages() {
        return images;
    }

    public StockInfo2 getDeliveryTimeFrame() {
        return deliveryTimeFrame;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Unlike getHTMLDescriptionFormatted, the short description is always included here, whatever
     * the startup setting says, and there is no length limit.
     */
    public String getMarkdownDescriptionFormatted2(Context context) {
        String s = "";

        if (shortDescription == null &&
                description == null) {
            return "";
        }

        if (shortDescription != null) {
            s += shortDescription.trim();
        }

        if (description != null) {
            if (s.isEmpty()) {
                s += description.trim();
            } else {
                // A closing paragraph tag separates the short part from the full part, the same
                // join that the --SPLIT-- markers get below.
                s += "</p>" + description.trim();
            }

        }

        if (s != null) {
            s = s.replace("--SPLIT--", "</p>");

            String[] attrsSrc = {"src"};
            String[] attrsHref = {"href"};
            // Link targets are resolved against the website URL, while image sources are resolved
            // against ShopConfig.baseUrl[0] on the next step.
            String ss = HtmlUtils.makeUrlsAbsolute(s, AppConfig.getWebsiteUrl2(), attrsHref);

            // init() runs before baseUrl[0] is read.
            ShopConfig.init();
            ss = HtmlUtils.processHtml(context, HtmlUtils.makeUrlsAbsolute(ss, ShopConfig.baseUrl[0], attrsSrc));

            Document doc = Jsoup.parse(ss);

            Elements tables = doc.body().select("table"); //get all tables even if nested within eg a div
            for (Element table : tables) {
                //REMOVE EMPTY ROWS
                Elements rows = table.select("tr");
                // Header cells take priority, so a row holding an empty th and a filled td is
                // judged on the th alone and removed. A row with no cells at all also stays
                // allEmpty and is removed.
                for (Element row : rows) {
                    Elements cells = row.select("th"); //for each row, get the header cells
                    if(cells.isEmpty()){
                        cells = row.select("td"); //if there are no header cells, get the default ones
                    }

                    boolean allEmpty = true;
                    for (Element cell : cells) { //we consider the row to be empty if all of its cells are empty
                        if(!cell.text().trim().isEmpty()){
                            allEmpty = false;
                            break;
                        }
                    }

                    if(allEmpty) {
                        row.remove();
                    }
                }

                //REMOVE EMPTY COLUMNS
                rows = table.select("tr");
                if(rows.isEmpty()){
                    continue;
                }

                // The column count comes from the first remaining row only, taking its th count or
                // its td count, whichever is larger.
                int columns = Math.max(rows.get(0).select("th").size(), rows.get(0).select("td").size());

                for(int i = 0; i < columns; i++){
                    //check if all cell values at that index are empty
                    boolean allEmpty = true;
                    for (Element row : rows) {
                        Elements cells = row.select("th"); //for each row, get the head cell
                        if(cells.isEmpty()){
                            cells = row.select("td"); //if there are no header cells, get the default ones
                        }

                        // A row with fewer cells than index i counts as empty for that column.
                        if(i < cells.size() && !((Element)cells.get(i)).text().trim().isEmpty()) {
                            allEmpty = false;
                            break;
                        }
                    }

                    // The removal pass picks cells the same way as the check above, so the same
                    // cell index is removed from every row that has it.
                    if(allEmpty) {
                        for (Element row : rows) {
                            Elements cells = row.select("th"); //for each row, get the header cells
                            if(cells.isEmpty()){
                                cells = row.select("td"); //if there are no header cells, get the default ones
                            }

                            if(i < cells.size()) {
                                ((Element)cells.get(i)).remove();
                            }
                        }
                        // Removing column i shifts the next column into index i, so the loop
                        // checks that index again against one fewer column. For example, with 3
                        // columns and column 0 empty, the next pass checks the new column 0 with
                        // columns at 2.
                        i--;
                        columns--;
                    }
                }

                //If first row has no header cells, create them
                if(table.select("th").isEmpty()) {
                    rows = table.select("tr");
                    if(rows.isEmpty()){
                        continue;
                    }

                    // When the table has no th at all, the first row's td cells become headers.
                    Elements cells = rows.get(0).select("td");
                    if(cells.isEmpty()){
                        continue;
                    }

                    for (Element cell : cells) {
                        // Wrapping the td in a th and then unwrapping the td leaves a th holding
                        // the td's children.
                        cell.wrap("<th></th>");
                        cell.unwrap();
                    }
                }
            }

            // The whole cleaned body, tables included, is converted to Markdown.
            s = HtmlUtils.toMarkdown(HtmlUtils.cleanHtml(doc.body().html()));
            return s;
        }

        return "";
    }

    /**
     * Counts visible text characters only: each part is parsed on its own and stripped of tags,
     * with no separator counted. The short description is counted only when the startup settings
     * include it.
     */
    public int getDescriptionLength() {
        String s = "";

        if (AppDataStore.getStartupSettings().getProductPage().isIncludeShortDescription() &&
                shortDescription != null) {
            s += Jsoup.parse(shortDescription.trim()).text();
        }

        if (description != null) {
            s += Jsoup.parse(description.trim()).text();
        }

        return s.length();
    }

    /**
     * A maxChars of 0 turns truncation off. Otherwise the visible text length is tested, but the
     * cut is made on the raw HTML string. For example, with "<p>Hello world</p>" and maxChars 5,
     * the text is 11 characters long, so "<p>He" plus an ellipsis is formatted.
     */
    public String getHTMLDescriptionFormatted(Context context, int maxChars) {
        String s = "";

        if (shortDescription == null &&
                description == null) {
            return "";
        }

        if (AppDataStore.getStartupSettings().getProductPage().isIncludeShortDescription() &&
                shortDescription != null) {
            s += shortDescription.trim();
        }

        if (description != null) {
            if (s.isEmpty()) {
                s += description.trim();
            } else {
                s += "</p>" + description.trim();
            }

        }

        if (0 != maxChars) {
            String s2 = Jsoup.parse(s).text();
            if (maxChars <= s2.length()) {
                // The --SPLIT-- markers are replaced before the cut, so the cut index counts the
                // shorter string.
                return HtmlUtils.formatHtml(context, s.replace("--SPLIT--", "</p>").substring(0, maxChars) + "\u2026", true);
            }
        }

        return HtmlUtils.formatHtml(context, s.replace("--SPLIT--", "</p>"), true);
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getProductLabelName() {
        return productLabelName;
    }

    public String getProductLabelColor() {
        return productLabelColor;
    }

    /**
     * The stored color string goes to StyleParser together with the ShopSettings default and the
     * productLabel color resource.
     */
    public int getProductLabelColorInt(Context context) {
        return StyleParser.getColorInt(context, productLabelColor,
                ShopSettings.DEFAULT_LAYOUT_PRODUCT_LABEL_COLOR,
                R.color.productLabel);
    }

    /**
     * Each call draws from a fresh Random, so repeated calls can return different categories.
     * Returns null when the list is null or empty.
     */
    public Brand getRandomProductCategory() {
        if (productCategories != null && !productCategories.isEmpty()) {
            return productCategories.get(new Random().nextInt(productCategories.size()));
        } else {
            return null;
        }
    }

    public ArrayList<Brand> getProductCategories() {
        return productCategories;
    }

    /**
     * With no ratings data, reports 0 reviews. getAverageRating also reports 0 in that case.
     */
    public int getNumberOfReviews() {
        if (rating != null) {
            return rating.getNumberOfRatings();
        }

        return 0;
    }

    public float getAverageRating() {
        if (rating != null) {
            return rating.getAverageRating();
        }

        return 0;
    }

    public long getId() {
        return id;
    }

    public String getFullTitle() {
        return fullTitle;
    }

    public boolean isManyPrices() {
        return manyPrices;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public ArrayList<Product2> getRecommendations() {
        return recommendations;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public ArrayList<ProductOption> getOptions() {
        return options;
    }

    public ArrayList<ProductVariant> getVariants() {
        return variants;
    }

    public ArrayList<ProductSpecification> getSpecifications() {
        return specifications;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Every value written here is read back by the Parcel constructor in this exact order.
        // Adding, removing or reordering a field in one place without the other shifts all later
        // reads.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(fullTitle);
        dest.writeLong(brandId);
        dest.writeString(brand);
        dest.writeString(websiteUrl);
        dest.writeDouble(price);
        dest.writeDouble(priceEx);
        dest.writeDouble(originalPrice);
        dest.writeDouble(originalPriceEx);
        // The boolean is stored as a byte, 1 or 0, because it goes into the Parcel as a single
        // byte.
        dest.writeByte((byte) (manyPrices ? 1 : 0));
        dest.writeDouble(discountPercentage);
        dest.writeTypedList(images);
        dest.writeString(shortDescription);
        dest.writeString(description);
        dest.writeTypedList(productCategories);
        dest.writeString(productLabelName);
        dest.writeString(productLabelColor);
        dest.writeParcelable(deliveryTimeFrame, flags);
        dest.writeParcelable(rating, flags);
        dest.writeTypedList(recommendations);
        dest.writeParcelable(extraData, flags);
        dest.writeTypedList(options);
        dest.writeTypedList(variants);
        dest.writeTypedList(specifications);
    }

    public Product(final Parcel in) {
        id = in.readLong();
        name = in.readString();
        fullTitle = in.readString();
        brandId = in.readLong();
        brand = in.readString();
        websiteUrl = in.readString();
        price = in.readDouble();
        priceEx = in.readDouble();
        originalPrice = in.readDouble();
        originalPriceEx = in.readDouble();
        // Any non-zero byte reads as true.
        manyPrices = in.readByte() != 0;
        discountPercentage = in.readDouble();
        images = in.createTypedArrayList(ImageUrls.CREATOR);
        shortDescription = in.readString();
        description = in.readString();
        productCategories = in.createTypedArrayList(Brand.CREATOR);
        productLabelName = in.readString();
        productLabelColor = in.readString();
        // Single nested objects are read with their own class loaders, which matches
        // writeParcelable on the write side.
        deliveryTimeFrame = in.readParcelable(StockInfo2.class.getClassLoader());
        rating = in.readParcelable(RatingSummary.class.getClassLoader());
        recommendations = in.createTypedArrayList(Product2.CREATOR);
        extraData = in.readParcelable(ExtraData.class.getClassLoader());
        options = in.createTypedArrayList(ProductOption.CREATOR);
        variants = in.createTypedArrayList(ProductVariant.CREATOR);
        specifications = in.createTypedArrayList(ProductSpecification.CREATOR);
    }

    /**
     * With a threshold of 0, any positive discount counts as a sale. Otherwise the threshold is
     * divided by 100 first, so 25 requires discountPercentage ≥ 0.25.
     */
    public boolean isSale(double threshold) {
        if (threshold == 0) {
            return discountPercentage > threshold;
        } else {
            return discountPercentage >= threshold / 100;
        }
    }
}
