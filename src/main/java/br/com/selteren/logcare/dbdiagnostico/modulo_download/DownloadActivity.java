package br.com.selteren.logcare.dbdiagnostico.modulo_download;

import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import br.com.selteren.logcare.dbdiagnostico.R;

import java.io.File;

/**
 * AtualizarApp for Android 10 (API 29) and later, chosen by BuscaVersao with the same "apkUrl"
 * extra. The download and its notifications are AtualizarApp's; only where the APK is kept and
 * how it reaches the installer differ: public /mnt/sdcard/Download and file:// Uris are not
 * allowed there, so the APK goes to the app's own external files dir and the installer gets a
 * content:// Uri from FileProvider (paths in res/xml/file_provider_paths.xml).
 */
public class DownloadActivity extends AtualizarApp {

    private TextView textTitulo;
    private ProgressBar progressLoading;
    private TextView textLoading;
    private Button buttonDownload;

    @Override
    protected void initXml() {
        setContentView(R.layout.activity_download);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_file_download);
        setSupportActionBar(toolbar);

        textTitulo = findViewById(R.id.textTitulo);

        progressLoading = findViewById(R.id.progressLoading);
        textLoading = findViewById(R.id.textLoading);

        buttonDownload = findViewById(R.id.buttonDownload);
        buttonDownload.setOnClickListener(v -> atualizar());
    }

    @Override
    protected void strictMode() {
        // A content:// Uri needs no StrictMode change.
    }

    @Override
    protected File getArquivoApk() {
        return new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "file.apk");
    }

    @Override
    protected Uri getUriApk(File arquivo) {
        // The authority is the manifest provider's "${applicationId}.fileprovider".
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", arquivo);
    }

    @Override
    protected void onDownloadFinalizado(boolean ok) {
        progressLoading.setVisibility(View.GONE);
        textLoading.setVisibility(View.GONE);
        textTitulo.setVisibility(View.VISIBLE);

        if (ok) {
            buttonDownload.setVisibility(View.VISIBLE);
        } else {
            textTitulo.setText("Erro ao realizar download!");
            buttonDownload.setVisibility(View.GONE);
        }
    }
}
