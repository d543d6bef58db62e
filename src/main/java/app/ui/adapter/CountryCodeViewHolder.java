/*
 * Looks up the flag, name and dial-code views of a row and gives both text views the regular font.
 * Taps on the whole row go to a RowClickListener that holds this holder.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;

import nl.fentetia.R;

public final class CountryCodeViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final SelectionListAdapter adapter;
    public final ImageView flag;
    public final TextView name;

    public CountryCodeViewHolder(final SelectionListAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.flag = (ImageView) view.findViewById(R.id.flag);
        this.name = (TextView) view.findViewById(R.id.name);
        // The dial-code view is only styled here and is not kept as a field, so it can't be
        // reached later through this holder.
        final TextView textView = (TextView) view.findViewById(R.id.dial_code);
        final FontWeight regular = FontWeight.REGULAR;
        this.name.setTypeface(FontLoader.load(regular));
        textView.setTypeface(FontLoader.load(regular));
        view.setOnClickListener(new RowClickListener(8, this));
    }
}
