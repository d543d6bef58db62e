/*
 * Holds the title and value text views of one VAT row for VatRateAdapter. It sets the title in
 * regular and the value in semi-bold once when the holder is created, so binding only has to set
 * the text.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import nl.fentetia.R;

import app.font.FontLoader;
import app.font.FontWeight;

public final class VatViewHolder extends RecyclerView.ViewHolder {
	public final VatRateAdapter adapter;
	public final TextView vatTitle;
	public final TextView vatValue;

	public VatViewHolder(VatRateAdapter adapter, View view) {
		super(view);

		this.adapter = adapter;

		vatTitle = view.findViewById(R.id.vat_title);
		vatValue = view.findViewById(R.id.vat_value);

		vatTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		vatValue.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
	}
}
