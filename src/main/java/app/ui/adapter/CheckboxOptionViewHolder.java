/*
 * Binds a checkout field to a row with a checkbox and a label; clicks on the checkbox go to
 * RowClickListener with action 21.
 */
package app.ui.adapter;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.checkout.model.CheckoutField2;
import app.checkout.model.ContactType;
import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.util.HtmlUtils;
import nl.fentetia.R;

public final class CheckboxOptionViewHolder extends OptionViewHolder2 {

    public final CheckoutAdapter checkoutAdapter;
    public final CheckBox checkBox;
    public final TextView optionText;
    public static final int VIEW_TYPE = 0;

    public CheckboxOptionViewHolder(final CheckoutAdapter adapter, final View itemView) {

        super(adapter, itemView);

        this.checkoutAdapter = adapter;

        this.checkBox = itemView.findViewById(R.id.option_checkbox);
        this.optionText = itemView.findViewById(R.id.option_text);
        this.optionText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        this.checkBox.setOnClickListener(new RowClickListener(21, CheckboxOptionViewHolder.this));
    }

    @Override
    public final void bindLabel(final int index) {

        super.bindLabel(index);

        // The field is read from the checkout adapter's items at the bound index, after
        // super.bindLabel has run.
        CheckoutField2 field = (CheckoutField2) checkoutAdapter.items.get(index);

        // The terms field's name is rendered as HTML, with its links coloured in the app's main
        // colour and made clickable; every other field shows its name as plain text.
        if (field.getKey().equalsIgnoreCase(ContactType.TERMS.value())) {

            optionText.setText(HtmlUtils.fromHtml(field.getName()));
            optionText.setLinkTextColor(AppConfig.getMainColor(optionText.getContext()));
            optionText.setMovementMethod(LinkMovementMethod.getInstance());

        } else {

            optionText.setText(field.getName());
        }

        // The box is checked only when the payload is the string "1". A null payload or any other
        // value leaves it unchecked, which also clears the state a recycled row carried over.
        boolean isChecked = ((field.getPayload() != null) && field.getPayload().equals("1"));
        checkBox.setChecked(isChecked);
    }
}
