package callback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import app.ui2.SearchFragment;
import nl.fentetia.barcodedetection.LiveBarcodeScanningActivity;

/**
 * Receives the answer to a permission request that a screen launched. Type 29: the camera permission
 * that SearchFragment asks for before scanning; once granted, the barcode scanner opens with request
 * code 4, as a tap on the scan icon does when the permission is already there.
 */
public final class ResultCallback implements ActivityResultCallback<Map<String, Boolean>> {

    public final int type;
    public final Object target;

    public ResultCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        SearchFragment fragment = (SearchFragment) target;
        Activity activity = fragment.getActivity();
        if (activity != null && Boolean.TRUE.equals(result.get(Manifest.permission.CAMERA))) {
            activity.startActivityForResult(new Intent(activity, LiveBarcodeScanningActivity.class), 4);
        }
    }
}
