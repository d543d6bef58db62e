package listener;

import android.widget.CompoundButton;

import app.enumswitch.GuestPreferences;
import app.enumswitch.ToolbarBinder;
import app.util.AppUtils2;

import nl.fentetia.R;

/**
 * Checked changes of the top bar's switches; the kind picks the switch. Kind 1 is the VAT switch
 * of the home bar: checked shows prices excluding VAT, so it stores vat_toggle_value 0 (1 when
 * unchecked), which AppConfig.getVatMode reads, and relabels the switch.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final ToolbarBinder binder;

    public CheckedChangeListener(int kind, ToolbarBinder binder) {
        this.kind = kind;
        this.binder = binder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            default:
                synchronized (GuestPreferences.class) {
                    GuestPreferences.getPreferences().edit().putInt("vat_toggle_value", isChecked ? 0 : 1).apply();
                }
                binder.switchText.setText(AppUtils2.getText(isChecked ? R.string.vat_switch_excl : R.string.vat_switch_incl));
                break;
        }
    }
}
