/*
 * Walks the user through enabling GPS and location permission, then closes the app task. The
 * buttons unlock in order: GPS from the start, permissions once GPS is reported active, and finish
 * once permission is confirmed. checaGPS asks the Play services settings client to check
 * high-accuracy location settings. Success marks GPS as active. When the failure needs a
 * resolution, a system dialog opens, and its result returns through onActivityResult under
 * REQUEST_CHECK_SETTINGS. Finishing clears the stored GPS info in SharedUtils and removes the
 * task.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

public class InformacaoGps extends BaseActivity {

    /**
     * Request code passed to startResolutionForResult and matched in onActivityResult to recognise
     * the settings dialog's answer.
     */
    private static final int REQUEST_CHECK_SETTINGS = 214;
    private Button btnGPS, btnPermissoes, btnFinalizar;
    private PermissaoUtils permissao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informacao_gps);

        permissao = new PermissaoUtils(InformacaoGps.this);

        inflateXml();
        verificaGps();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After any permission result, getFimRegressivo decides whether finish becomes available;
        // if not, the permissions button is re-enabled for another try.
        if (permissao.getFimRegressivo()) {
            btnPermissoes.setText("Permissões habilitadas");
            btnPermissoes.setEnabled(false);
            btnFinalizar.setEnabled(true);

        } else {
            btnPermissoes.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    // Same end state as onSuccessListener: GPS is marked active and the
                    // permissions step is unlocked.
                    case Activity.RESULT_OK:
                        msg("O GPS está habilitado.");
                        btnGPS.setText("GPS Ativo");
                        btnGPS.setEnabled(false);
                        btnPermissoes.setEnabled(true);
                        break;

                    case Activity.RESULT_CANCELED:
                        // The GPS button was already re-enabled in onFailureListener, so the user
                        // can try again.
                        msg("Ação recusada pelo usuário. O GPS não está habilitado.");
                        break;
                }
                break;
        }
    }

    public void checaGPS() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(locationSettingsResponse -> onSuccessListener())
                .addOnFailureListener(this::onFailureListener)
                .addOnCanceledListener(this::onCanceledListener);
    }

    private void onSuccessListener() {
        btnGPS.setText("GPS Ativo");
        btnGPS.setEnabled(false);
        btnPermissoes.setEnabled(true);
        msg("O GPS está habilitado.");
    }

    private void onFailureListener(Exception e) {
        btnGPS.setEnabled(true);
        // Only RESOLUTION_REQUIRED is acted on; for any other status code only the GPS button is
        // re-enabled.
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(InformacaoGps.this, REQUEST_CHECK_SETTINGS);

                } catch (IntentSender.SendIntentException sendEx) {
                    sendEx.getStackTrace();
                    Log.e("GPS", "Unable to execute request.");
                }
                break;
        }
    }

    private void onCanceledListener() {
        // A cancelled check only makes the GPS button usable again.
        btnGPS.setEnabled(true);
    }

    private void verificaGps() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only shows a message; the button states set in inflateXml are not changed here.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            msg("O GPS não está habilitado.");
        }
    }

    private void inflateXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btnGPS = findViewById(R.id.btnGPS);
        btnPermissoes = findViewById(R.id.btnPermissoes);
        btnFinalizar = findViewById(R.id.btnFinalizar);

        // Initial state: only the GPS button can be pressed.
        btnPermissoes.setEnabled(false);
        btnFinalizar.setEnabled(false);

        btnGPS.setOnClickListener(v -> acaoBtnGPS());
        btnPermissoes.setOnClickListener(v -> acaoBtnPermissoes());
        btnFinalizar.setOnClickListener(v -> acaoBtnFinalizar());
    }

    private void acaoBtnGPS() {
        // Disabled while the settings check runs; the failure and cancel listeners re-enable it.
        btnGPS.setEnabled(false);
        checaGPS();
    }

    private void acaoBtnPermissoes() {
        btnPermissoes.setEnabled(false);

        // When confereLocalizacao returns true, finish is enabled at once; otherwise it stays
        // disabled until onRequestPermissionsResult enables it.
        if (permissao.confereLocalizacao())
            btnFinalizar.setEnabled(true);
    }

    private void acaoBtnFinalizar() {
        new SharedUtils(getApplicationContext()).limparInfoGps();
        finishAndRemoveTask();
    }

}
