/*
 * Handles the search screen's buttons. Action 0 closes the keyboard and leaves the screen. Any
 * other action either starts barcode scanning or clears the query, depending on the host's
 * enableBarcodeScanner flag.
 */
package app.ui2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.barcodedetection.LiveBarcodeScanningActivity;

public final class SearchClickListener implements View.OnClickListener {

    public final int action;
    public final SearchFragment host;

    public SearchClickListener(SearchFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The keyboard is hidden using the search field's window token before the back
                // navigation runs.
                InputMethodManager imm = (InputMethodManager) host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = host.searchEditText;
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                ((MainActivity) host.searchListener).onBackPressed();
                break;
            default:
                if (host.enableBarcodeScanner) {
                    // If camera permission is already granted, the scanner activity starts with
                    // request code 4. Otherwise the host's launcher requests CAMERA, and this
                    // click starts no scan.
                    if (ContextCompat.checkSelfPermission(host.endIconButton.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        androidx.activity.ComponentActivity activity = (MainActivity) host.searchListener;
                        activity.startActivityForResult(new Intent(activity, LiveBarcodeScanningActivity.class), 4);
                    } else {
                        host.barcodeScanLauncher.launch(new String[]{Manifest.permission.CAMERA});
                    }
                } else {
                    // When the scanner is disabled, the same action empties the search field
                    // instead.
                    host.searchEditText.getText().clear();
                }
                break;
        }
    }
}
