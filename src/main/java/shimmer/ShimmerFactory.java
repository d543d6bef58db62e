package shimmer;

import androidx.viewpager2.widget.ViewPager2;

import com.faltenreich.skeletonlayout.Skeleton;

import app.productlist.ProductImageAdapter;

/**
 * The loading skeleton over a product page's image pager, as ProductPageFragment makes it: the
 * same as ProductImageAdapter.createPagerIndicator.
 */
public final class ShimmerFactory {

    private ShimmerFactory() {
    }

    public static Skeleton createBannerLoader(ViewPager2 pager) {
        return ProductImageAdapter.createPagerIndicator(pager);
    }
}
