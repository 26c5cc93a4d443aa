/*
 * Handles runtime permissions for one Activity: location, storage, camera and phone state. Each
 * confere* method returns true when access is already granted or the device is below API 23.
 * Otherwise it either shows the settings dialog, when a rationale is due, or fires a request with
 * its own code, and then returns false. The Activity's permission result must go to the handler
 * that fits the flow in use. onPermissao only warns, onPermissaoCascata asks for the next
 * permission, and onPermissaoRegressiva returns a countdown and sets fimRegressivo.
 */
package br.com.selteren.logcare.dbdiagnostico.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import br.com.selteren.logcare.dbdiagnostico.R;

public class PermissaoUtils{

    private final Activity activity;
    private final Context context;

    /**
     * Request codes given to requestPermissions; the result handlers switch on them, so each must
     * stay distinct.
     */
    public final int MY_REQUEST_LOCATION = 123;
    public final int MY_REQUEST_STORAGE = 213;
    public final int MY_REQUEST_CAMERA = 313;
    public final int MY_REQUEST_PHONESTATE = 314;

    /**
     * True on API 23 (M) and above, where permissions are granted at run time; below that every
     * confere* method returns true without checking.
     */
    private final boolean confVersao;
    private final int granted = PackageManager.PERMISSION_GRANTED;

    // Permissão solicitando uma a uma
    public final static int PERMISSAO = 0;

    // Permissão com efeito cascata
    public final static int PERMISSAO_CASCATA = 1;

    // Permissão com efeito regressivo
    public final static int PERMISSAO_REGRESSIVO = 2;

    /**
     * Holds one of the three PERMISSAO constants; permissaoCascata switches it to
     * PERMISSAO_CASCATA, and getTipoPermissao exposes it.
     */
    private int tipoPermissao = PERMISSAO;
    /**
     * Set only by onPermissaoRegressiva when the phone-state result comes back granted, and reset
     * to false at the start of each call to that handler.
     */
    private boolean fimRegressivo = false;

    public PermissaoUtils(Activity activity) {
        this.activity = activity;
        // The Activity is needed for requests, rationale checks and the dialog. The application
        // context serves resources, toasts and starting the settings screen.
        this.context = activity.getApplicationContext();
        confVersao = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public int getTipoPermissao() {
        return tipoPermissao;
    }

    public void setTipoPermissao(int tipoPermissao) {
        this.tipoPermissao = tipoPermissao;
    }

    public boolean getFimRegressivo() {
        return fimRegressivo;
    }

    /**
     * Fine and coarse location must both be granted; either one alone yields false.
     */
    public boolean isGrantedLocalizacao() {
        boolean fineLocation = ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == granted;
        boolean coarseLocation = ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == granted;
        return fineLocation && coarseLocation;
    }

    public boolean isGrantedArmazenamento() {
        boolean write = ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == granted;
        boolean read = ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == granted;
        return write && read;
    }

    public boolean isGrantedCamera() {
        return ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA) == granted;
    }

    public boolean isGrantedTelefone() {
        return ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == granted;
    }

    /**
     * A false return means a request or dialog is now pending, so callers must wait for the result
     * callback. The rationale check covers either location permission. When it applies, no request
     * is made and the user is pointed to the app settings instead.
     */
    public boolean confereLocalizacao() {
        if (confVersao) {
            if (isGrantedLocalizacao()) return true;
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                dialogPermission("Localização");
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_REQUEST_LOCATION);
            }
            return false;
        }
        return true;
    }

    /**
     * Same pattern with write and read storage requested together under MY_REQUEST_STORAGE.
     */
    public boolean confereArmazenamento() {
        if (confVersao) {
            if (isGrantedArmazenamento()) return true;
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                dialogPermission("Armazenamento");
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_STORAGE);
            }
            return false;
        }
        return true;
    }

    /**
     * Single-permission form of the same pattern, using MY_REQUEST_CAMERA.
     */
    public boolean confereCamera() {
        if (confVersao) {
            if (isGrantedCamera()) return true;
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                dialogPermission("Câmera");
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, MY_REQUEST_CAMERA);
            }
            return false;
        }
        return true;
    }

    public boolean confereTelefone() {
        if (confVersao) {
            if (isGrantedTelefone()) return true;
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
                dialogPermission("Telefone");
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_REQUEST_PHONESTATE);
            }
            return false;
        }
        return true;
    }

    /**
     * The checks run in the order location, storage, camera, phone, and the chain stops at the
     * first missing permission, which is the only one requested. Later ones follow from
     * onPermissaoCascata as each result arrives. Returns true only if all four are already
     * granted.
     */
    public boolean permissaoCascata() {
        setTipoPermissao(PERMISSAO_CASCATA);
        if (confereLocalizacao()) {
            if (confereArmazenamento()) {
                if (confereCamera()) {
                    return confereTelefone();
                }
            }
        }
        return false;
    }

    /**
     * Shows a long toast on denial and requests nothing further; unknown request codes are
     * ignored.
     */
    public void onPermissao(int requestCode, int[] grantResults) {
        boolean isGranted = conferir(grantResults.length, grantResults);
        switch (requestCode) {
            case MY_REQUEST_LOCATION:
                if (!isGranted) msgLocalizacaoNegada();
                break;
            case MY_REQUEST_STORAGE:
                if (!isGranted) msgArmazenamentoNegada();
                break;
            case MY_REQUEST_CAMERA:
                if (!isGranted) msgCameraNegada();
                break;
            case MY_REQUEST_PHONESTATE:
                if (!isGranted) msgTelefoneNegada();
                break;
        }
    }

    /**
     * A grant triggers the next permission's confere call, while a denial opens the settings
     * dialog and ends the chain with false. For example, a granted storage result calls
     * confereCamera, which may itself request the camera with MY_REQUEST_CAMERA. Unknown codes
     * return true.
     */
    public boolean onPermissaoCascata(int requestCode, int[] grantResults) {
        boolean isGranted = conferir(grantResults.length, grantResults);
        switch (requestCode) {
            case MY_REQUEST_LOCATION:
                if (!isGranted) {
                    dialogPermission("Localização");
                    return false;
                } else {
                    confereArmazenamento();
                    return true;
                }
            case MY_REQUEST_STORAGE:
                if (!isGranted) {
                    dialogPermission("Armazenamento");
                    return false;
                } else {
                    confereCamera();
                    return true;
                }
            case MY_REQUEST_CAMERA:
                if (!isGranted) {
                    dialogPermission("Câmera");
                    return false;
                } else {
                    confereTelefone();
                    return true;
                }
            case MY_REQUEST_PHONESTATE:
                if (!isGranted) {
                    dialogPermission("Telefone");
                    return false;
                } else {
                    return true;
                }
        }
        return true;
    }

    /**
     * Maps each request code to how many permissions remain after it: location 3, storage 2,
     * camera 1, phone 0, and -1 for an unknown code. The count is returned whether or not the
     * permission was granted; a denial only adds a toast.
     */
    public int onPermissaoRegressiva(int requestCode, int[] grantResults) {
        fimRegressivo = false;
        boolean isGranted = conferir(grantResults.length, grantResults);
        switch (requestCode) {
            case MY_REQUEST_LOCATION:
                if (!isGranted) msgLocalizacaoNegada();
                return 3;
            case MY_REQUEST_STORAGE:
                if (!isGranted) msgArmazenamentoNegada();
                return 2;
            case MY_REQUEST_CAMERA:
                if (!isGranted) msgCameraNegada();
                return 1;
            case MY_REQUEST_PHONESTATE:
                // Only a granted phone-state result marks the regressive flow as finished.
                if (isGranted) fimRegressivo = true;
                else msgTelefoneNegada();
                return 0;
        }
        return -1;
    }

    // Mensagens de Permissoes
    public void msgSucesso() {
        msg("Todas as permissões definida com sucesso!", true);
    }

    public void msgLocalizacaoNegada() {
        msg("Permissão de localização negada. O aplicativo não funcionará corretamente", true);
    }

    public void msgArmazenamentoNegada() {
        msg("Permissão de armazenamento negada. O aplicativo não funcionará corretamente", true);
    }

    public void msgCameraNegada() {
        msg("Permissão para uso de câmera negada. O aplicativo não funcionará corretamente", true);
    }

    public void msgTelefoneNegada() {
        msg("Permissão para dados do telefone negada. O aplicativo não funcionará corretamente", true);
    }

    /**
     * The positive button opens this package's app details screen. FLAG_ACTIVITY_NEW_TASK is
     * needed because the application context, not the Activity, starts it.
     */
    public void dialogPermission(String tipoPermissao) {
        new AlertDialog.Builder(activity)
                .setTitle(context.getResources().getString(R.string.label_permission_title))
                .setMessage(context.getResources().getString(R.string.label_permission_description, tipoPermissao))
                .setPositiveButton("CONFIGURAÇÕES DO APLICATIVO", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package name is fixed in code, so it must match the app's applicationId
                    // for the settings screen to show this app.
                    Uri uri = Uri.fromParts("package", "br.com.selteren.logcare.dbdiagnostico", null);
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    dialog.dismiss();
                })
                .setNegativeButton("AGORA NÃO", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * An empty result array, as delivered when a request is cancelled, skips the loop and counts
     * as granted. A single PERMISSION_DENIED marks the whole request as denied.
     */
    private boolean conferir(int arrayLength, int[] results) {
        if (arrayLength > 0) {
            for (int val : results) {
                if (val == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void msg(String msg, boolean duration) {
        // A duration of true selects LENGTH_LONG, false selects LENGTH_SHORT; every message here
        // passes true.
        Toast.makeText(context, msg, duration == true ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
