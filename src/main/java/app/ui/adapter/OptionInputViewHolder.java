/*
 * Binds a checkout field to a text input row. It switches the input type for the phone field and
 * shows either the stored value or the field name as a hint. Focus changes and the keyboard's done
 * button are passed to their listeners together with this holder.
 */
package app.ui.adapter;

import android.text.InputType;
import android.view.View;

import app.callback.FocusChangeListener;
import app.checkout.model.CheckoutField2;
import app.checkout.model.ContactType;
import app.font.FontLoader;
import app.font.FontWeight;
import app.product.DoneButtonListener;
import nl.fentetia.R;
import nl.fentetia.app.widget.apptonize.ApptonizeEdittextFocus;

public final class OptionInputViewHolder extends OptionViewHolder2 {

    public final CheckoutAdapter checkoutAdapter;
    public final ApptonizeEdittextFocus optionInput;
    public static final int VIEW_TYPE = 0;
    private final int defaultInputType;

    public OptionInputViewHolder(final CheckoutAdapter adapter, final View itemView) {

        super(adapter, itemView);

        this.checkoutAdapter = adapter;

        this.optionInput = itemView.findViewById(R.id.option_input);
        this.optionInput.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        // The layout's input type is saved before any bind changes it, so a recycled holder can
        // restore it for non-phone fields.
        this.defaultInputType = this.optionInput.getInputType();

        this.optionInput.setOnFocusChangeListener(new FocusChangeListener(2, OptionInputViewHolder.this));
        this.optionInput.setOnDoneButtonListener(new DoneButtonListener(25, OptionInputViewHolder.this));
    }

    @Override
    public final void bindLabel(final int index) {

        super.bindLabel(index);

        CheckoutField2 field = (CheckoutField2) checkoutAdapter.items.get(index);

        boolean isPhone = field.getKey().equalsIgnoreCase(ContactType.PHONE.value());

        if (isPhone) {

            // Only the phone field uses the phone input type; other fields get the layout's default.
            optionInput.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {

            optionInput.setInputType(defaultInputType);
        }

        // Text and hint are both cleared first, so a recycled row shows nothing from its previous
        // field. A non-null payload, even an empty string, is shown as text and leaves the hint
        // empty.
        optionInput.setText("");
        optionInput.setHint("");

        if (field.getPayload() != null) {

            optionInput.setText(field.getPayload());
        } else {

            optionInput.setHint(field.getName());
        }
    }
}
