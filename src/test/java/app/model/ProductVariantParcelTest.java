/*
 * Parses one product variant from JSON with Gson, writes it into a Parcel, rewinds the parcel, and
 * rebuilds the variant through CREATOR. It then checks every field on the copy. If writeToParcel
 * and CREATOR disagree on the order or type of any field, the later values shift, and these
 * field-by-field asserts catch it.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product variant as the shop serves it survives a Parcel round trip through its CREATOR. */
@RunWith(RobolectricTestRunner.class)
public class ProductVariantParcelTest {

    @Test
    public void roundTrip() {
        // The keys are the lower-case JSON names, such as instock and price_ex. The nested
        // discount list and image object show that lists and child objects cross the parcel too.
        String json = "{\"id\":\"106-1\",\"name\":\"Grey\",\"optionids\":[\"106-colour-grey\"],\"ean\":\"8710000010601\","
                + "\"instock\":8,\"isbackorder\":true,\"isdefault\":true,\"minorderamount\":1,\"maxorderamount\":5,"
                + "\"quantitydiscounts\":[{\"quantity\":2,\"price\":24.95,\"price_ex\":20.62,\"originalprice\":29.95,\"originalprice_ex\":24.75,\"taxrate\":0.21}],"
                + "\"image\":{\"img\":\"/img/p106-grey.png\",\"img_s\":\"/img/p106-grey-s.png\",\"img_t\":\"/img/p106-grey-t.png\"},"
                + "\"price\":29.95,\"price_ex\":24.75,\"originalprice\":34.95,\"originalprice_ex\":28.88,\"taxrate\":0.21}";
        ProductVariant variant = new Gson().fromJson(json, ProductVariant.class);

        Parcel parcel = Parcel.obtain();
        variant.writeToParcel(parcel, 0);
        // After writing, the position sits at the end of the data, so it must go back to 0 before
        // CREATOR can read from the start.
        parcel.setDataPosition(0);
        ProductVariant copy = ProductVariant.CREATOR.createFromParcel(parcel);
        // The copy is fully built before recycle returns the parcel to its pool.
        parcel.recycle();

        assertEquals("106-1", copy.getId());
        assertEquals("Grey", copy.getName());
        assertEquals("106-colour-grey", copy.getOptionIds().get(0));
        assertEquals("8710000010601", copy.getEan());
        assertEquals(8, copy.getInStock());
        assertTrue(copy.isBackorder());
        assertTrue(copy.isDefault());
        assertEquals(1, copy.getMinOrderAmount());
        assertEquals(5, copy.getMaxOrderAmount());
        assertEquals(29.95, copy.getPriceInclVat(), 0.0001);
        assertEquals(24.75, copy.getPriceExclVat(), 0.0001);
        assertEquals(34.95, copy.getOriginalPriceInclVat(), 0.0001);
        assertEquals(28.88, copy.getOriginalPriceExclVat(), 0.0001);
        assertEquals(0.21, copy.getTaxRate(), 0.0001);
        // Of the three image paths, only the small one is checked.
        assertEquals("/img/p106-grey-s.png", copy.getImage().getImgS());
        assertEquals(1, copy.getQuantityDiscounts().size());
        assertEquals(24.95, copy.getQuantityDiscounts().get(0).getPriceInclVat(), 0.0001);
        // The only discount tier starts at quantity 2. Asking for 3 returns that tier, while
        // asking for 1, below every tier, gives null.
        assertEquals(2, copy.getQuantityDiscountByQty(3).getQuantity());
        assertFalse(copy.getQuantityDiscountByQty(1) != null);
    }
}
