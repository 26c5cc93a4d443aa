/*
 * Downloads an APK from the URL in the "apkUrl" extra and lets the user install it. onCreate
 * builds the screen and starts DownloadTask on the thread pool. The task posts an ongoing
 * notification, streams the response into the file from getArquivoApk, then replaces the
 * notification and calls onDownloadFinalizado to show either the install button or an error. The
 * button sends ACTION_VIEW with the Uri from getUriApk, so a subclass that moves the file must
 * keep those two methods consistent.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_download;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class AtualizarApp extends BaseActivity {
    /**
     * Read once in onCreate and used by the background download; a null or malformed value ends in
     * the error state.
     */
    private String urlApk;
    private TextView textTitulo;
    private ConstraintLayout boxLoadDownload;
    private Button btnAtualizar;

    /* Notificação */
    private NotificationManagerCompat notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the task starts, because the task's onPreExecute posts through it.
        notificationManager = NotificationManagerCompat.from(this);

        urlApk = this.getIntent().getStringExtra("apkUrl");

        // Both run before the download starts, so the file Uri is allowed and the views exist when
        // onPostExecute updates them.
        strictMode();
        initXml();

        // The thread pool runs the download in parallel instead of queuing it behind other
        // AsyncTasks on the default serial executor.
        new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    protected void initXml() {
        setContentView(R.layout.activity_atualizar_app);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Download Nova Versão");
        setSupportActionBar(toolbar);

        textTitulo = findViewById(R.id.textTitulo);

        boxLoadDownload = findViewById(R.id.boxLoadDownload);

        btnAtualizar = findViewById(R.id.btnAtualizar);
        btnAtualizar.setOnClickListener(v -> atualizar());
    }

    protected void strictMode() {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Where the APK is saved and installed from. DownloadActivity (Android 10+) overrides this
     * and getUriApk.
     */
    protected File getArquivoApk() {
        return new File("/mnt/sdcard/Download/", "file.apk");
    }

    protected Uri getUriApk(File arquivo) {
        return Uri.fromFile(arquivo);
    }

    protected void atualizar() {
        Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(getUriApk(getArquivoApk()),
                        "application/vnd.android.package-archive");

        // The read grant matters only for a content:// Uri; a file:// Uri ignores it.
        promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(promptInstall);
    }

    /**
     * Indeterminate progress bar; id 1 is shared with the finished notification, so that one
     * replaces this one.
     */
    public void sendDownloadNotification() {
        Notification notification = new NotificationCompat.Builder(this, App.CANNEL_ATUALIZACAO_ID)
                .setSmallIcon(R.drawable.ic_download)
                .setContentTitle("Atualização: Cpmtrack")
                .setContentText("Download em andamento")
                .setPriority(NotificationCompat.PRIORITY_HIGH).setProgress(100, 0, true).build();

        notificationManager.notify(1, notification);
    }

    /**
     * setProgress(0, 0, false) removes the progress bar from the replacing notification.
     */
    public void sendDownloadFinishedNotification() {
        Notification notification = new NotificationCompat.Builder(this, App.CANNEL_ATUALIZACAO_ID)
                .setSmallIcon(R.drawable.ic_download_done)
                .setContentTitle("Atualização: Cpmtrack")
                .setContentText("Download finalizado")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setProgress(0, 0, false).build();

        notificationManager.notify(1, notification);
    }

    /* AsyncTask */
    private class DownloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            sendDownloadNotification(); // Envia Notificação
        }

        /**
         * Returns only "ok" or "erro"; any exception, including one from a missing or malformed
         * apkUrl, is caught and gives "erro".
         */
        protected String doInBackground(String... sUrl) {
            HttpURLConnection connection = null;
            FileOutputStream fileOutput = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(urlApk);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();

                int responseCode = connection.getResponseCode();
                // Only 2xx statuses continue; e.g. a 404 returns "erro" before the file is
                // touched.
                if (responseCode < 200 || responseCode >= 300) return "erro";

                File file = getArquivoApk();
                // Creates the target folder if it is missing, so FileOutputStream can open the
                // file.
                file.getParentFile().mkdirs();

                // Removes an APK left by an earlier download before writing the new one.
                if (file.exists()) file.delete();

                fileOutput = new FileOutputStream(file);
                inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                // Writes only the bytes each read returned, e.g. a 2500-byte body is written as
                // 1024, 1024, then 452.
                while ((bufferLength = inputStream.read(buffer)) != -1) {
                    fileOutput.write(buffer, 0, bufferLength);
                }

                fileOutput.close();
                inputStream.close();

                return "ok";
            } catch (Exception e) {
                e.printStackTrace();

                return "erro";
            } finally {
                // A second close after the explicit closes above is harmless; each close has its
                // own try, so a failure there cannot replace the returned result.
                try {
                    if (fileOutput != null) fileOutput.close();
                } catch (Exception ignored) {
                }
                try {
                    if (inputStream != null) inputStream.close();
                } catch (Exception ignored) {
                }
                if (connection != null) connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Sent on success and on failure alike, replacing the in-progress notification.
            sendDownloadFinishedNotification(); // Download finalizado

            onDownloadFinalizado(result.equals("ok"));
        }
    }

    /**
     * Protected so subclasses can change the result display; the loading box is hidden in both
     * cases.
     */
    protected void onDownloadFinalizado(boolean ok) {
        if (ok) {
            textTitulo.setVisibility(View.VISIBLE);
            btnAtualizar.setVisibility(View.VISIBLE);
            boxLoadDownload.setVisibility(View.GONE);
        } else {
            textTitulo.setVisibility(View.VISIBLE);
            // On failure the title text becomes the error message and the install button stays
            // hidden.
            textTitulo.setText("Erro ao realizar download!");
            btnAtualizar.setVisibility(View.GONE);
            boxLoadDownload.setVisibility(View.GONE);
        }
    }
}
