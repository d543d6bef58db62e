package nl.fentetia.barcodedetection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import nl.fentetia.R;

/**
 * Stand-in for the camera barcode scanner (LiveBarcodeScanningActivity of the ML Kit barcode
 * detection sample, which needs a camera). Instead of reading the camera it offers a field for the
 * code and a button that hands the code back as the scanner would: RESULT_OK with the code under
 * "detectedBarcode", the extra MainActivity reads for request 4. Back cancels without a code.
 */
public class LiveBarcodeScanningActivity extends Activity {

    public EditText barcodeInput;
    public Button scanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_barcode_scanning);
        barcodeInput = findViewById(R.id.barcode_input);
        scanButton = findViewById(R.id.barcode_scan);
        scanButton.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("detectedBarcode", barcodeInput.getText().toString());
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
