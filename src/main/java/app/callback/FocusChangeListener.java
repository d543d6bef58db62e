package app.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.model.CheckoutField2;
import app.ui.adapter.MethodAdapter;
import app.ui.adapter.OptionInputViewHolder;
import app.ui.adapter.PaymentMethodViewHolder;

import java.util.Objects;

/**
 * Focus listener of an option's text field. kind 2: a payment option input (OptionInputViewHolder
 * in the option list of a PaymentMethodViewHolder); when the field loses focus its trimmed text
 * (null when blank) becomes the option's payload, and a changed payload is reported to the
 * payment method adapter.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 2 && !hasFocus) {
            OptionInputViewHolder holder = (OptionInputViewHolder) target;
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CheckoutField2 option = (CheckoutField2) holder.checkoutAdapter.items.get(position);
            String text = holder.optionInput.getText() == null ? "" : holder.optionInput.getText().toString().trim();
            String payload = text.isEmpty() ? null : text;
            if (!Objects.equals(payload, option.getPayload())) {
                option.setPayload(payload);
                PaymentMethodViewHolder methodHolder = (PaymentMethodViewHolder) holder.checkoutAdapter.callback;
                MethodAdapter.onPaymentOptionChanged(methodHolder.adapter, option, methodHolder.getAdapterPosition(), payload != null);
            }
        }
    }
}
