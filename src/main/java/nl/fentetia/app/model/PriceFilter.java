/*
 * Price-range filter of type PRICE that holds the allowed bounds (minValue, maxValue) and the
 * currently chosen range. Two-element Double arrays carry ranges, with index 0 as the minimum and
 * index 1 as the maximum. This layout holds in the array constructor, resetPrice, setMinMaxPrice
 * and the getCurrentValue result. A null array falls back to 0.0 and 1.01, the MIN_DEFAULT_PRICE
 * and MAX_DEFAULT_PRICE values. Parcelling appends the four doubles after the base Filter fields,
 * in the same order on write and read.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PriceFilter extends Filter {
    public static final int CELLS_COUNT = 1;
    public static final Parcelable.Creator<PriceFilter> CREATOR = new PriceFilterCreator();
    public static final double MAX_DEFAULT_PRICE = 1.01d;
    public static final double MIN_DEFAULT_PRICE = 0.0d;
    public static final double RESERVE_PRICE = 1.0d;
    public static final long ROOT_ID = -1002;
    private double currentMaxValue;
    private double currentMinValue;
    private double maxValue;
    private double minValue;

    public PriceFilter(long id, String name, double min, double max, double currentMin, double currentMax) {
        super(FilterType.PRICE, id, name);
        this.minValue = min;
        this.maxValue = max;
        this.currentMinValue = currentMin;
        this.currentMaxValue = currentMax;
    }

    public double getCurrentMaxValue() {
        return this.currentMaxValue;
    }

    public double getCurrentMinValue() {
        return this.currentMinValue;
    }

    /**
     * Builds a new array on each call in the [min, max] layout the setters accept, so the result
     * can be passed straight back to resetPrice.
     */
    public Double[] getCurrentValue() {
        return new Double[]{Double.valueOf(this.currentMinValue), Double.valueOf(this.currentMaxValue)};
    }

    public double getMaxValue() {
        return this.maxValue;
    }

    public double getMinValue() {
        return this.minValue;
    }

    /**
     * Sets both bounds and the current range at once. For {10.0, 50.0}, min and current min become
     * 10.0 and max and current max become 50.0. A non-null array needs at least two non-null
     * elements, or indexing or unboxing throws.
     */
    public void resetPrice(Double[] minMaxVal) {
        if (minMaxVal == null) {
            this.minValue = 0.0d;
            this.maxValue = 1.01d;
            this.currentMinValue = 0.0d;
            this.currentMaxValue = 1.01d;
        } else {
            this.minValue = minMaxVal[0].doubleValue();
            this.maxValue = minMaxVal[1].doubleValue();
            this.currentMinValue = minMaxVal[0].doubleValue();
            this.currentMaxValue = minMaxVal[1].doubleValue();
        }
    }

    public void setCurrentMaxValue(double val) {
        this.currentMaxValue = val;
    }

    public void setCurrentMinValue(double val) {
        this.currentMinValue = val;
    }

    public void setMaxValue(double val) {
        this.maxValue = val;
    }

    /**
     * Changes only the bounds and leaves the current range as it was, even when it now lies
     * outside. For example, a current min of 5.0 stays after bounds {10.0, 50.0}.
     */
    public void setMinMaxPrice(Double[] minMaxVal) {
        if (minMaxVal == null) {
            this.minValue = 0.0d;
            this.maxValue = 1.01d;
        } else {
            this.minValue = minMaxVal[0].doubleValue();
            this.maxValue = minMaxVal[1].doubleValue();
        }
    }

    public void setMinValue(double val) {
        this.minValue = val;
    }

    @Override // nl.fentetia.app.model.Filter, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Order must match the Parcel constructor: bounds first, then the current range.
        parcel.writeDouble(this.minValue);
        parcel.writeDouble(this.maxValue);
        parcel.writeDouble(this.currentMinValue);
        parcel.writeDouble(this.currentMaxValue);
    }

    /**
     * Every filter built here gets ROOT_ID, so by Filter.equals any two of them are equal whatever
     * their ranges.
     */
    public PriceFilter(String name, Double[] minMaxVal) {
        super(FilterType.PRICE, ROOT_ID, name);
        if (minMaxVal == null) {
            this.minValue = 0.0d;
            this.maxValue = 1.01d;
            this.currentMinValue = 0.0d;
            this.currentMaxValue = 1.01d;
            return;
        }
        this.minValue = minMaxVal[0].doubleValue();
        this.maxValue = minMaxVal[1].doubleValue();
        this.currentMinValue = minMaxVal[0].doubleValue();
        this.currentMaxValue = minMaxVal[1].doubleValue();
    }

    public PriceFilter(Parcel in) {
        super(in);
        this.minValue = in.readDouble();
        this.maxValue = in.readDouble();
        this.currentMinValue = in.readDouble();
        this.currentMaxValue = in.readDouble();
    }

    @Override // nl.fentetia.app.model.Filter, android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
