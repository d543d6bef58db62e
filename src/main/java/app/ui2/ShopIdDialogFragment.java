/*
 * Shows a dialog that asks for a shop id, prefilled with the id last stored under "demo_shop_id".
 * It marks the field with an error when the previous attempt failed validation. The failure flag
 * comes from the arguments on first creation and from saved state afterwards. The keyboard action
 * and the activate button both pass this fragment to their listeners. saveShopId needs presenter
 * to be set; it stores the id, wipes preferences and the local database when the shop changes,
 * asks the splash screen to load startup data, and closes the dialog.
 */
package app.ui2;

import app.api.ShopConfig;
import app.click.ClickHandler;
import app.click.ProductFilterHolder;
import app.enumswitch.GuestPreferences;
import app.font.FontLoader;
import app.font.FontWeight;
import app.util.AppUtils2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import nl.fentetia.R;

public class ShopIdDialogFragment extends androidx.fragment.app.DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    public Button activateButton;
    public EditText shopIdInput;

    public TextView shopIdTitleView;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * Saved as "isShopIdValidationFailed" so the error is shown again after re-creation.
     */
    public boolean validationFailed;

    public boolean restored = false;
    /**
     * Its target must be the SplashFragment; while the presenter is null, saveShopId does nothing.
     */
    public ProductFilterHolder presenter;

    public ShopIdDialogFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments; with neither, the fragment throws.
        if (savedInstanceState != null) {
            this.validationFailed = savedInstanceState.getBoolean("isShopIdValidationFailed");
            this.restored = false;
        } else if (getArguments() != null) {
            this.validationFailed = getArguments().getBoolean("isShopIdValidationFailed");
        } else {
            throw new IllegalArgumentException("getArguments() == null");
        }

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_splash_shop_id_picker, container, false);
        this.titleView = view.findViewById(R.id.title);
        this.shopIdTitleView = view.findViewById(R.id.shop_id_title);
        this.shopIdInput = view.findViewById(R.id.shop_id);
        this.activateButton = view.findViewById(R.id.activate);
        this.descriptionView = view.findViewById(R.id.description);

        final Context context = inflater.getContext();
        this.activateButton.setText(AppUtils2.getStringResource(context, R.string.activate));
        this.descriptionView.setText(AppUtils2.getStringResource(context, R.string.shop_id_description));
        this.titleView.setText(AppUtils2.getStringResource(context, R.string.app_preview));
        this.shopIdTitleView.setText(AppUtils2.getStringResource(context, R.string.enter_shop_id));
        String shopId = GuestPreferences.readString("demo_shop_id", "");
        this.shopIdInput.setText(shopId);
        // Focus moves to the field so the error message is visible at once.
        if (this.validationFailed) {
            this.shopIdInput.setError(AppUtils2.getStringResource(context, R.string.shop_id_invalid));
            this.shopIdInput.requestFocus();
        }

        this.titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        this.shopIdTitleView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.shopIdInput.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.activateButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.descriptionView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.shopIdInput.setOnEditorActionListener(new EditorActionListener(this, context, 4));
        this.activateButton.setOnClickListener(new ClickHandler(this, 22, context));
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isShopIdValidationFailed", this.validationFailed);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window gets a transparent background (ColorDrawable with color 0), so only the
        // inflated layout's own background shows.
        Dialog dialog = new DoubleBackExitDialog(this, this.getActivity(), getTheme(), 2);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    public final void saveShopId(Context context, String shopId) {
        if (this.presenter != null) {
            // The comparison ignores case, so entering the stored id in different letter case
            // keeps the existing data.
            boolean differentShopId = !GuestPreferences.readString("demo_shop_id", "").equalsIgnoreCase(shopId);
            if (differentShopId) {
                // Another shop starts with empty preferences and an empty local database.
                synchronized (GuestPreferences.class) {
                    GuestPreferences.getInstance();
                    GuestPreferences.getPreferences().edit().clear().apply();
                }
                context.deleteDatabase("enterprise_db");
            }

            // Written after the clear, so the new id is not wiped together with the other
            // preferences.
            GuestPreferences.writeString("demo_shop_id", shopId);
            ShopConfig.setShopId(shopId);
            // The cast fails unless presenter.target is a SplashFragment; startup data is reloaded
            // with that fragment's own forceReloadApp flag before the dialog is dismissed.
            SplashFragment splashFragment = (SplashFragment) this.presenter.target;
            splashFragment.loadStartupData(splashFragment.forceReloadApp);
            this.dismiss();
        }

    }

}
