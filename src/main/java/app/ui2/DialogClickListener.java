/*
 * Handles a dialog button press in one of two ways, chosen by mode. Mode 0 opens the Uri held in
 * data through the activity that serves as the SplashFragment's callback, then finishes every
 * activity in the task. Any other mode reads the date chosen in a DatePicker, turns it into a
 * "yyyy-MM-dd" string, stores it as the payload of a checkout field and tells the payment method
 * adapter that the option changed. The target and data fields hold different types for each mode,
 * so the caller must pair them with the matching mode or the casts fail.
 */
package app.ui2;

import app.picker.DatePickerModel;
import app.checkout.model.CheckoutField;
import app.checkout.model.CheckoutField2;
import listener.CountdownListener;
import app.datetime.DateTimeValue;
import app.time.base.DateTimeHolder;
import app.dateformat.DateFormats;
import dates.DateFormatter;
import app.ui.adapter.MethodAdapter;
import app.ui.adapter.PaymentMethodViewHolder;
import app.util.ShopUtils;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.DatePicker;

import nl.fentetia.app.activity.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the open-link dialog, and any other value for the date
     * picker.
     */
    public final int mode;
    public final Object target;
    public final Object data;

    public DialogClickListener(Object target, int mode, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(mode) {
            case 0:
                SplashFragment fragment = (SplashFragment) target;
                Uri uri = (Uri) data;
                MainActivity activity = (MainActivity) fragment.callback;
                // The link is opened before the task is finished, so the activity is still running
                // when it hands the URL on.
                ShopUtils.openUrl(activity, uri.toString());

                //Close app
                activity.finishAffinity();
                return;
            default:
                CountdownListener callback = (CountdownListener) target;
                DatePicker datePicker = (DatePicker) data;
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();

                //Only update while the view holder still has a position
                DatePickerModel viewModel = (DatePickerModel) callback.first;
                // callback.first holds the model whose target is the view holder, and
                // callback.second holds the field that receives the formatted date.
                CheckoutField2 field = (CheckoutField2) callback.second;
                PaymentMethodViewHolder viewHolder = (PaymentMethodViewHolder) viewModel.target;
                if (viewHolder.getAdapterPosition() != -1) {
                    String pattern = "yyyy-MM-dd";
                    DateFormatter formatter = DateFormats.forPattern(pattern);
                    DateTimeHolder dateTimeHolder = new DateTimeValue();
                    // Each chronology setter returns new millis instead of changing the holder. A
                    // fresh DateTimeValue is built only when the value moved, and the next step
                    // reads from the newest holder, so year, month and day are applied in that
                    // order.
                    long epochMillis = dateTimeHolder.chronology.year().set(year, dateTimeHolder.millis);
                    if (epochMillis != dateTimeHolder.millis) {
                        dateTimeHolder = new DateTimeValue(epochMillis, dateTimeHolder.chronology);
                    }

                    // For example, a picker month of 11 becomes 12 here.
                    int monthValue = month + 1; //months are zero-based in DatePickerDialog, fix that...
                    epochMillis = dateTimeHolder.chronology.monthOfYear().set(monthValue, dateTimeHolder.millis);
                    if (epochMillis != dateTimeHolder.millis) {
                        dateTimeHolder = new DateTimeValue(epochMillis, dateTimeHolder.chronology);
                    }

                    epochMillis = dateTimeHolder.chronology.dayOfMonth().set(day, dateTimeHolder.millis);
                    DateTimeHolder instant = dateTimeHolder;
                    if (epochMillis != dateTimeHolder.millis) {
                        instant = new DateTimeValue(epochMillis, dateTimeHolder.chronology);
                    }

                    field.setPayload(formatter.print(instant));
                    // The position is read again at call time rather than reused from the check
                    // above.
                    viewHolder = (PaymentMethodViewHolder) viewModel.target;
                    MethodAdapter.onPaymentOptionChanged(viewHolder.adapter, field, viewHolder.getAdapterPosition(), true);
                }
                return;
        }
    }
}
