package listener;

import android.view.LayoutInflater;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

import app.enumswitch.Task;
import app.model.OptionValue;
import app.model.ProductOption;
import app.product.BaseProductFragment;
import app.productlist.OptionRowViewHolder;
import app.home.adapter.Header2ViewHolder;
import nl.fentetia.app.model.homepage.CountdownHomeItem;
import nl.fentetia.app.model.homepage.TimerListener;

/**
 * One listener class for several callers; kind, chosen at construction, says what first and second
 * are. 21: a home countdown header (Header2ViewHolder, CountdownHomeItem); each timer tick shows the
 * time left. 22: an option row of VariantAdapter (OptionRowViewHolder, ProductOption); a tap on a
 * value of the option replaces that option's value in the selection. 23 to 28: a product page and
 * its LayoutInflater; execute shares the product. A date dialog reads first and second itself.
 */
public class CountdownListener implements TimerListener, Task {
    public final Object first;
    public final int kind;
    public final Object second;

    public CountdownListener(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void onUpdate() {
        Header2ViewHolder holder = (Header2ViewHolder) first;
        CountdownHomeItem item = (CountdownHomeItem) second;
        long left;
        try {
            left = OffsetDateTime.parse(item.getDatetimeTo(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
                    .toInstant().toEpochMilli() - System.currentTimeMillis();
        } catch (RuntimeException e) {
            left = 0;
        }
        if (left <= 0) {
            item.stopTimer();
            left = 0;
        }
        long seconds = left / 1000;
        holder.subtitle.setText(String.format(Locale.US, "%02d:%02d:%02d:%02d",
                seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
    }

    /** Kind 22: the value id tapped in this option, and whether the tap left the option without a value. */
    public void onItemClick(String id, boolean deselected) {
        OptionRowViewHolder holder = (OptionRowViewHolder) first;
        ProductOption option = (ProductOption) second;
        ArrayList selection = new ArrayList(holder.adapter.selectedIds);
        for (OptionValue value : option.getValues()) {
            selection.remove(value.getId());
        }
        if (!deselected) {
            selection.add(id);
        }
        holder.adapter.updateSelection(selection);
    }

    @Override
    public void execute() {
        BaseProductFragment fragment = (BaseProductFragment) first;
        if (fragment.product != null) {
            fragment.shareProductLink(((LayoutInflater) second).getContext());
        }
    }
}
