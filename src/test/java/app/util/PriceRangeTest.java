package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The price range the filter screen's slider gets never collapses to nothing. */
public class PriceRangeTest {

    @Test
    public void rangeIsNeverEmpty() {
        assertEquals(11.01, AppUtils3.widenRange(10.0, 10.0), 1e-9);
        assertEquals(10.0, AppUtils3.widenRange(9.5, 10.0), 1e-9);
        assertEquals(11.01, AppUtils3.widenRange(10.0, 9.0), 1e-9);
        assertEquals(40.0, AppUtils3.widenRange(10.0, 40.0), 1e-9);
    }
}
