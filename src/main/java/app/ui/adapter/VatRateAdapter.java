/*
 * Shows one row per TaxAmount, each with a rate label and the formatted tax amount. It inflates
 * item_vat_value into VatViewHolder and reads entries back through the holder's adapter field.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import app.checkout.model.TaxAmount;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ViewInflater;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import java.util.ArrayList;

import nl.fentetia.R;

public final class VatRateAdapter extends RecyclerView.Adapter {

    public final ArrayList<TaxAmount> items;

    public VatRateAdapter(ArrayList<TaxAmount> items) {
        this.items = items;
    }

    @Override
    public long getItemId(int position) {
        // Rate and amount together form the id, so two rows with the same rate but different
        // amounts get different ids.
        return Objects.hash(this.items.get(position).getTaxRate(), this.items.get(position).getTaxAmount());
    }

    @Override
    public int getItemCount() {
        ArrayList<TaxAmount> arrayList = this.items;
        // A null list shows no rows.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_vat_value, parent, false);
        return new VatViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VatViewHolder holder = (VatViewHolder) viewHolder;
        TaxAmount vatRate = holder.adapter.items.get(position);
        // The fractional rate is multiplied by 100 and truncated to an int, then followed by a
        // literal percent sign and the vat_cart text. For example, 0.25 gives 25 and then "%".
        String name = String.format(DialogUtils.defaultLocale(), "%d%% %s", Integer.valueOf((int) (vatRate.getTaxRate() * 100.0d)), AppUtils2.getText(R.string.vat_cart));
        holder.vatTitle.setText(name);
        String size = DialogUtils.formatCurrency(vatRate.getTaxAmount());
        holder.vatValue.setText(size);
    }
}
