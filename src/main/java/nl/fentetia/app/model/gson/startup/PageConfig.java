/*
 * Groups the home, overview and product page settings. On the first call, each getter creates an
 * empty settings object if none was parsed, stores it in the field, and returns that same instance
 * afterwards. Callers therefore never receive null, and changes made to the returned object
 * persist. Parcel writing uses writeParcelable, which records a null marker for fields that are
 * still unset.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class PageConfig implements Parcelable, Serializable {
    public static final Parcelable.Creator<PageConfig> CREATOR = new StartupItemThreeCreator();
    private HomePageSettings home;
    private OverviewPageSettings overview;
    private ProductPageHeader product;

    public HomePageSettings getHome() {
        if(home == null)
            home = new HomePageSettings();
        return home;
    }

    public OverviewPageSettings getOverview() {
        if(overview == null)
            overview = new OverviewPageSettings();
        return overview;
    }

    public ProductPageHeader getProduct() {
        if (product == null)
            product = new ProductPageHeader();
        return product;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.home, flags);
        dest.writeParcelable(this.overview, flags);
        dest.writeParcelable(this.product, flags);
    }

    public PageConfig() {
    }

    public PageConfig(Parcel in) {
        // Fields are read back in write order with each class's own loader. A field that was null
        // when written comes back null, and the getters then replace it on demand.
        this.home = in.readParcelable(HomePageSettings.class.getClassLoader());
        this.overview = in.readParcelable(OverviewPageSettings.class.getClassLoader());
        this.product = in.readParcelable(ProductPageHeader.class.getClassLoader());
    }
}
