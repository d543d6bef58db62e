/*
 * Category holds one catalog category as read from JSON through Gson, with nested subcategories
 * forming a tree, and can also be built from a CategoryNode or an Announcement using blank
 * defaults. It travels between Android components as a Parcelable: the Parcel constructor reads
 * fields in the exact order writeToParcel writes them, and CategoryCreator calls that constructor.
 * clone copies the whole subcategory tree, while the copy constructors share the source's
 * subcategory list.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;
import java.util.ArrayList;

import app.api.SortingType;
import app.catalog.CategoryNode;
import nl.fentetia.app.model.gson.startup.Announcement;

public final class Category implements Parcelable, Serializable, Cloneable {

    private long id;
    private String name;
    /**
     * Gson fills this from the JSON key displaytype, and the other SerializedName fields below map
     * img, img_s and subcategories the same way.
     */
    @SerializedName("displaytype")
    private String displayType;
    private String sorting;
    @SerializedName("img")
    private String imgUrl;
    @SerializedName("img_s")
    private String imgUrlSmall;
    private String url;
    private String content;
    @SerializedName("subcategories")
    private ArrayList<Category> subCategories;
    /**
     * Has no SerializedName, so Gson fills it only from a key named rootLevel. The constructors
     * set it to 0 for converted nodes and announcements, or copy or override it.
     */
    private int rootLevel;

    public Category() {
    }

    public String getContent() {
        return content;
    }

    public String getDisplayType() {
        return displayType;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlSmall() {
        return imgUrlSmall;
    }

    public String getName() {
        return name;
    }

    public int getRootLevel() {
        return rootLevel;
    }

    public String getSorting() {
        return sorting;
    }

    /**
     * Trims sorting and compares it case-insensitively with each SortingType's s value, returning
     * the first match. Returns null when sorting is null, blank or matches nothing. For example, "
     * Abc " is trimmed to "Abc" and would match a constant whose s is "abc".
     */
    public SortingType getSortingType() {
        if (sorting != null && !sorting.trim().isEmpty()) {
            for (SortingType sortingType : SortingType.values()) {
                if (sorting.trim().equalsIgnoreCase(sortingType.s))
                    return sortingType;
            }
        }
        return null;
    }

    public ArrayList<Category> getSubCategories() {
        return subCategories;
    }

    public String getUrl() {
        return url;
    }

    public void setSubCategories(ArrayList<Category> subCategories) {
        this.subCategories = subCategories;
    }

    public Category(Category category) {
        this(category, category.getRootLevel());
    }

    /**
     * Copies each field but keeps a reference to the same subCategories list, so changes to that
     * list show in both objects; use clone for an independent tree.
     */
    public Category(Category category, int rootLevel) {
        this.id = category.getId();
        this.name = category.getName();
        this.displayType = category.getDisplayType();
        this.sorting = category.getSorting();
        this.imgUrl = category.getImgUrl();
        this.imgUrlSmall = category.getImgUrlSmall();
        this.url = category.getUrl();
        this.content = category.getContent();
        this.subCategories = category.getSubCategories();
        this.rootLevel = rootLevel;
    }

    /**
     * Takes both image URLs from the first image only, falling back to empty strings when there
     * are no images. content stays null and no subcategories are attached.
     */
    public Category(CategoryNode category) {
        this.id = category.getId();
        this.name = category.getName();
        this.displayType = "";
        this.sorting = "";
        this.imgUrl = category.getImages() != null && !category.getImages().isEmpty() ? category.getImages().get(0).getImgUrl() : "";
        this.imgUrlSmall = category.getImages() != null && !category.getImages().isEmpty() ? category.getImages().get(0).getImgUrlSmall() : "";
        this.url = "";
        this.subCategories = null;
        this.rootLevel = 0;
    }

    /**
     * Uses the title as the name and the one image URL for both sizes, or empty strings when the
     * announcement has no image.
     */
    public Category(Announcement announcement) {
        this.id = announcement.getId();
        this.name = announcement.getTitle();
        this.displayType = "";
        this.sorting = "";
        this.imgUrl = announcement.getImage() == null ? "" : announcement.getImage().getUrl();
        this.imgUrlSmall = announcement.getImage() == null ? "" : announcement.getImage().getUrl();
        this.url = "";
        this.subCategories = null;
        this.rootLevel = 0;
    }

    @Override
    public Category clone() {
        Category category = null;
        try {
            // super.clone copies fields shallowly, so the subcategory list is replaced below with
            // recursive clones to keep the two trees independent.
            category = (Category) super.clone();
            if (subCategories != null) {
                ArrayList<Category> clonesCategories = new ArrayList<Category>(subCategories.size());
                for (Category subCategory : subCategories)
                    clonesCategories.add(subCategory.clone());
                category.setSubCategories(clonesCategories);
            }
        } catch (CloneNotSupportedException e) {
            // On failure the exception is reported and printed, and the method returns null.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.displayType);
        dest.writeString(this.sorting);
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgUrlSmall);
        dest.writeString(this.url);
        dest.writeString(this.content);
        // Pairs with createTypedArrayList in the Parcel constructor to carry the nested Category
        // tree.
        dest.writeTypedList(this.subCategories);
        dest.writeInt(this.rootLevel);
    }

    /**
     * Must read the same types in the same order as writeToParcel; reordering either side shifts
     * every later field.
     */
    public Category(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.displayType = in.readString();
        this.sorting = in.readString();
        this.imgUrl = in.readString();
        this.imgUrlSmall = in.readString();
        this.url = in.readString();
        this.content = in.readString();
        this.subCategories = in.createTypedArrayList(Category.CREATOR);
        this.rootLevel = in.readInt();
    }

    public static final Creator<Category> CREATOR = new CategoryCreator();
}
