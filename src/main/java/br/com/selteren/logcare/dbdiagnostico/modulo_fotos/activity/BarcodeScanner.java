/*
 * Reads barcodes continuously from a camera view shown in landscape, using a title and an origin
 * code taken from the launching intent. The first non-null text that differs from the previous one
 * triggers a beep. That text is returned as "scanResult" together with the unchanged "origem", so
 * the caller can tell which request it answers. The orientation is then set back to portrait and
 * the activity finishes. Scanning is resumed and paused with the activity's lifecycle.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class BarcodeScanner extends BaseActivity {

    private DecoratedBarcodeView barcodeView;
    private BeepManager beepManager;
    private String lastText, titulo = "";
    private int origem;

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // lastText starts null. Because decodeContinuous keeps calling back for each decode,
            // repeated reads of the same code are dropped here and the result is only sent once.
            if (result.getText() == null || result.getText().equals(lastText)) {
                // Prevent duplicate scans
                return;
            }

            lastText = result.getText();
            barcodeView.setStatusText(result.getText());

            beepManager.playBeepSoundAndVibrate();

            // Retorna o resultado para a activity anterior
            Intent i = new Intent();
            i.putExtra("origem", origem);
            i.putExtra("scanResult", result.getText());
            setResult(RESULT_OK, i);

            // Portrait is requested before finishing, undoing the landscape set in onCreate.
            portrait();
            finish();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_barcode_scanner);
        landscape();

        //Pegando os dados passados da activity anterior
        titulo = getIntent().getStringExtra("titulo");
        // origem defaults to 0 when the caller sent none, and it is echoed back untouched in the
        // result.
        origem = getIntent().getIntExtra("origem", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titulo);
        setSupportActionBar(toolbar);

        barcodeView = findViewById(R.id.barcode_scanner);
        // Decoding is continuous rather than single-shot, which is why the callback needs its own
        // duplicate check.
        barcodeView.decodeContinuous(callback);

        beepManager = new BeepManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The scanner view is resumed here and paused in onPause, so scanning only runs while the
        // activity is in the foreground.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        barcodeView.pause();
    }

    private void landscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void portrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
