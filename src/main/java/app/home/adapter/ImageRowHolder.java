/*
 * Holds a plain image row. All loading and layout work comes from BaseImageViewHolder. This class
 * adds only a typed reference to its ContentBlockAdapter and a row-wide click listener with code
 * 13.
 */
package app.home.adapter;

import app.ui.adapter.ItemClickListener;

import android.view.View;

import androidx.annotation.NonNull;

public final class ImageRowHolder
        extends BaseImageViewHolder {
    /**
     * The same adapter is also passed to the base class. This field keeps it typed as
     * ContentBlockAdapter for this subclass.
     */
    public final ContentBlockAdapter adapter6;

    public static final int VIEW_TYPE_ITEM = 0;

    //---------------------------------------------------------------------------
    public ImageRowHolder(ContentBlockAdapter adapter, @NonNull View view) {
        // The base constructor runs first, so the base class fields are set up before the listener
        // is attached.
        super(adapter, view);

        this.adapter6=adapter;

        // Click handler for all row types
        view.setOnClickListener(new ItemClickListener(this,13));
    } // ImageRowHolder
    //---------------------------------------------------------------------------
    @Override
    public final void bindImage(int position, int itemType) {
        // The override only delegates, so binding behaves exactly as in BaseImageViewHolder. The
        // added final modifier stops further overriding.
        super.bindImage(position, itemType);
    } // void bindImage (int position, int itemType)
    //---------------------------------------------------------------------------
} // class ImageRowHolder
