/*
 * Shared activity base for the app's screens. It keeps the screen on, owns a PermissaoUtils
 * created in onCreate, and offers helpers for toasts, two independent progress dialogs, error
 * dialogs, the toolbar subtitle and connectivity banners. The camera and barcode launchers check
 * permissions first and then start their activities for a result under the request codes declared
 * here. Most view-touching helpers post their work through runOnUiThread, so they can be called
 * from background threads. Permission results are routed back into PermissaoUtils according to the
 * mode it reports.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.activity_base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.BarcodeScanner;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.CameraActivity;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.ErroDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    protected String TAG = "_MPS";
    /**
     * These are two separate dialogs: dialog is driven by progressDialog and closeProgressDialog,
     * and mLoading by openLoading and closeLoading. Each field keeps only the latest dialog shown,
     * so each open should be closed before the next one.
     */
    protected ProgressDialog dialog, mLoading;

    protected PermissaoUtils permissao;

    private TextView textToolbarSubTitulo, textToolbarInfoInternet;

    /**
     * Request codes for startActivityForResult that subclasses compare in onActivityResult; this
     * class itself uses only REQUEST_BARCODE and REQUEST_TIRA_FOTO.
     */
    protected final int
            REQUEST_BARCODE = 140,
            REQUEST_ASSINATURA = 101,
            REQUEST_TIRA_FOTO = 102,
            REQUEST_TIRA_FOTO_SEM_ETIQUETA = 999,
            REQUEST_NOVO_LOTAO = 888
    ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any permission helper or onRequestPermissionsResult, or those would
        // hit a null permissao.
        permissao = new PermissaoUtils(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the progressDialog dialog is closed on pause; the openLoading dialog stays until
        // closeLoading or onDestroy.
        closeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeProgressDialog();
        closeLoading();
    }

    protected void getInfoCelular() {
        getInfoCelular(false);
    }
    /**
     * With ocultar false, shows the number label and the value read from SharedUtils; with true,
     * hides both. If the layout lacks either view, findViewById returns null and the resulting
     * exception is caught and printed.
     */
    protected void getInfoCelular(boolean ocultar) {
        try {
            SharedUtils sharedUtils = new SharedUtils(getApplicationContext());
            TextView textTitNumCel = findViewById(R.id.textTitNumCel);
            TextView textNumCel = findViewById(R.id.textNumCel);
            if(!ocultar){
                textTitNumCel.setVisibility(View.VISIBLE);
                textNumCel.setVisibility(View.VISIBLE);
                textNumCel.setText(sharedUtils.getNumCel());
            } else {
                textTitNumCel.setVisibility(View.GONE);
                textNumCel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setSubTituloToolbar(String subtitulo) {
        if(subtitulo != null) {
            setSubTituloToolbar(StringXmlUtils.getHtml(subtitulo));
        }
    }
    protected void setSubTituloToolbar(Spanned subtitulo) {
        try {
            // The view is looked up once and cached; screens whose layout has no such view are
            // skipped silently.
            if(textToolbarSubTitulo == null) {
                textToolbarSubTitulo = findViewById(R.id.textToolbarSubTitulo);
            }
            if(textToolbarSubTitulo != null) {
                textToolbarSubTitulo.setVisibility(View.VISIBLE);
                textToolbarSubTitulo.setText(subtitulo);
            }
        } catch (Exception e) {}
    }

    protected void confereInternet() {
        try {
            if(textToolbarInfoInternet == null) {
                textToolbarInfoInternet = findViewById(R.id.textToolbarInfoInternet);
            }
            if(textToolbarInfoInternet != null) {
                // The checks run off the main thread and each result is posted back.
                // Utils.isOnline decides the banner first, and only when it reports online is
                // Utils.hasInternetConnection checked, whose post overwrites the text. Example: a
                // device that is online with no real connection gets a hidden banner, then sees it
                // shown with the second message. The outer try covers only the lookup and the
                // thread start.
                new Thread( () -> {

                    boolean isOnline = Utils.isOnline(getApplicationContext());
                    runOnUiThread(() -> {
                        textToolbarInfoInternet.setText("Verifique sua conexão com a internet!");
                        textToolbarInfoInternet.setVisibility( (isOnline) ? View.GONE : View.VISIBLE );
                    });
                    if(isOnline)  {
                        boolean hasInternet = Utils.hasInternetConnection();
                        runOnUiThread(() -> {
                            textToolbarInfoInternet.setText("Você está sem internet!");
                            textToolbarInfoInternet.setVisibility( (hasInternet) ? View.GONE : View.VISIBLE );
                        });
                    }

                }).start();
            }
        } catch (Exception e) {}
    }

    /**
     * Opens the system settings page for this app's own package, where the user can grant
     * permissions refused earlier.
     */
    protected void abrirConfiguracoes() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    protected void abrirCamera(Context con, String titulo, String metodoAssistente) {
        abrirCamera(con, titulo, metodoAssistente, null);
    }
    protected void abrirCamera(Context con, String titulo, String metodoAssistente, Bundle bundle) {
        // At most one missing permission is requested per call, camera before storage, and the
        // camera is not opened in that case, so the caller must call again once the permission is
        // granted.
        if (!permissao.isGrantedCamera()) {
            // Se não possui a permissão para acessar a camera solicita ao usuário
            runOnUiThread(() -> permissao.confereCamera());
        } else if (!permissao.isGrantedArmazenamento()) {
            // Se não possui a permissão para acessar o armazenamento
            runOnUiThread(() -> permissao.confereArmazenamento());
        } else {
            // The result arrives in onActivityResult under REQUEST_TIRA_FOTO; metodoAssistente
            // travels as the marcaDAgua extra, and bundle is null when the shorter overload is
            // used.
            Intent intent = new Intent(con, CameraActivity.class);
            intent.putExtra("titulo", titulo);
            intent.putExtra("bundle", bundle);
            intent.putExtra("marcaDAgua", metodoAssistente);
            startActivityForResult(intent, REQUEST_TIRA_FOTO);
        }
    }

    protected void abrirCodBarras(Context con, String titulo) {
        abrirCodBarras(con, 0, titulo);
    }
    protected void abrirCodBarras(Context con, int origem, String titulo) {
        if (!permissao.isGrantedCamera()) {
            // Se não possui a permissão para acessar a camera solicita ao usuário
            runOnUiThread(() -> permissao.confereCamera());
        } else if (!permissao.isGrantedArmazenamento()) {
            // Se não possui a permissão para acessar o armazenamento
            runOnUiThread(() -> permissao.confereArmazenamento());
        } else {
            // Uses the same permission order as abrirCamera; the result comes back under
            // REQUEST_BARCODE, with origem 0 from the two-argument overload.
            Intent intent = new Intent(con, BarcodeScanner.class);
            intent.putExtra("origem", origem);
            intent.putExtra("titulo", titulo);
            startActivityForResult(intent, REQUEST_BARCODE);
        }
    }

    protected void msg(String msg) {
        msg(msg, false);
    }
    protected void msg(String msg, boolean longAcao) {
        runOnUiThread( () -> {
            Toast.makeText(this, msg, longAcao ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        });
    }

    protected void openLoading(Activity act, String msg) {
        // Indeterminate and not cancelable by the user, so only closeLoading or onDestroy removes
        // it.
        runOnUiThread(() -> mLoading = ProgressDialog.show(act, "Aguarde...", msg, true, false));
    }
    protected void closeLoading() {
        runOnUiThread(() -> {
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
        });
    }
    protected void progressDialog(Activity act, String msg) {
        progressDialog(act, msg, false);
    }
    protected void progressDialog(Activity act, String msg, boolean cancelAble) {
        // Unlike openLoading, cancelAble true lets the user dismiss it with back;
        // closeProgressDialog uses cancel, which also fires any cancel listener.
        runOnUiThread(() -> dialog = ProgressDialog.show(act, "Aguarde", msg, true, cancelAble));
    }
    protected void closeProgressDialog() {
        runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        });
    }

    protected void erroDialog() {
        ErroDialog erroDialog = new ErroDialog();
        // Fixed message for a label that breaks the allowed-character rule. Unlike showErro, this
        // call is not posted to the UI thread, so it must be made from that thread.
        erroDialog.newInstance("<br>Etiqueta <b>fora de padrão</b>.<br>Somente são permitidos letras, números e traços.")
                .show(getSupportFragmentManager(), "erro_alert");
    }
    protected void showErro(String txt) {
        runOnUiThread(() -> {
            ErroDialog erroDialog = new ErroDialog();
            erroDialog.newInstance(txt)
                    .show(getSupportFragmentManager(), "erro_alert");
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The mode reported by PermissaoUtils decides which of its handlers reads grantResults. In
        // mode 2 the success message appears only when onPermissaoRegressiva returns 0 and
        // getFimRegressivo is true.
        switch (permissao.getTipoPermissao()) {
            case 1:
                permissao.onPermissaoCascata(requestCode, grantResults);
                break;
            case 2:
                if(permissao.onPermissaoRegressiva(requestCode, grantResults) == 0 ) {
                    if (permissao.getFimRegressivo()) {
                        permissao.msgSucesso();
                    }
                }
                break;
            default:
                permissao.onPermissao(requestCode, grantResults);
                break;
        }
    }

}
