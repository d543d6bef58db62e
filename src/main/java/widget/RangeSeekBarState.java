/*
 * Carries a range seek bar's bounds, normalized positions, current value and active thumb through
 * a Parcel during view state saving and restoring.
 */
package widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class RangeSeekBarState extends View.BaseSavedState {
    /**
     * Lets Android rebuild the state from a Parcel when the view is restored.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<RangeSeekBarState>() {
        @Override
        public RangeSeekBarState createFromParcel(Parcel parcel) {
            return new RangeSeekBarState(parcel);
        }

        @Override
        public RangeSeekBarState[] newArray(int size) {
            return new RangeSeekBarState[size];
        }
    };
    public int activeThumb;
    public double normalizedMax;
    public double normalizedMin;
    public double normalizedValue;
    public double rangeMax;
    public double rangeMin;

    /**
     * Used when saving; the fields stay zero until the caller fills them.
     */
    public RangeSeekBarState(Parcelable superState) {
        super(superState);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, including the int
     * activeThumb between normalizedMin and normalizedMax; changing one order without the other
     * corrupts every later value.
     */
    public RangeSeekBarState(Parcel parcel) {
        super(parcel);
        this.rangeMin = parcel.readDouble();
        this.rangeMax = parcel.readDouble();
        this.normalizedMin = parcel.readDouble();
        this.activeThumb = parcel.readInt();
        this.normalizedMax = parcel.readDouble();
        this.normalizedValue = parcel.readDouble();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.rangeMin);
        dest.writeDouble(this.rangeMax);
        dest.writeDouble(this.normalizedMin);
        dest.writeInt(this.activeThumb);
        dest.writeDouble(this.normalizedMax);
        dest.writeDouble(this.normalizedValue);
    }
}
