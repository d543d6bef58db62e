/*
 * Rebuilds ContentBlock objects from a Parcel through their Parcel constructor and allocates typed
 * arrays; it serves as ContentBlock.CREATOR.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContentBlockCreator2 implements Parcelable.Creator {
    @Override
    public ContentBlock createFromParcel(Parcel source) {
        return new ContentBlock(source);
    }

    @Override
    public ContentBlock[] newArray(int size) {
        return new ContentBlock[size];
    }
}
