/*
 * Shows how many items still wait to sync and keeps pushing them out while the screen is open.
 * verificarPendencias counts route points, photos, signatures and route-end records on a worker
 * thread and posts each view change to the UI thread. While the total stays above zero it sleeps
 * 30 s, runs JobsUtils.verificarTodosJobs, calls confereInternet and starts a fresh count on a new
 * thread. Once the total reaches zero it shows textInfo and the loop stops. The menu's sync action
 * triggers the same job run on demand.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_download;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao.MovFimModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.DBUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

public class ListaPendentes extends BaseActivity {
    private ConstraintLayout boxInfoRotaFixa;
    private ConstraintLayout boxInfoImagens;

    private TextView textInfo;
    private TextView rotaFixaTot;
    private TextView imgTot;
    private TextView assingTot;
    private TextView rotaFixaTotFim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lista_pendentes);

        initXml();
        verificarPendencias();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first one.
        confereInternet();
    }

    private void sincronizarJob() {
        // Uses the application context, so the jobs do not hold on to this activity.
        JobsUtils.verificarTodosJobs(getApplicationContext());
    }

    private void verificarPendencias() {
        // Counting reads the database, so it runs off the UI thread; every view change goes
        // through runOnUiThread.
        Thread thread = new Thread(() -> {
            try {
                int rotaFixaTotPendencia = DBUtils.pendenciaPontosRotaFixa(getApplicationContext());
                int imagensTotPendencia = DBUtils.pendenciaImagens(getApplicationContext());
                int assinaturasTotPendencia = DBUtils.pendenciaAssinaturas(getApplicationContext());
                int rotaFixaTotPendenciaFimV2 = MovFimModel.countPendenteSincronizacao(getApplicationContext());

                // The sum decides whether the loop continues, e.g. 2 points, 0 photos, 1 signature
                // and 0 end records give 3.
                int total = rotaFixaTotPendencia + imagensTotPendencia + assinaturasTotPendencia + rotaFixaTotPendenciaFimV2;

                // Pending end records alone make the route box visible with their own line; when
                // there are none, only that line is hidden.
                if (rotaFixaTotPendenciaFimV2 > 0) {
                    runOnUiThread(() -> {
                        boxInfoRotaFixa.setVisibility(View.VISIBLE);
                        rotaFixaTotFim.setText(StringXmlUtils.getHtml(String.format(
                                "<b>Finalização da Rota: </b>%s",
                                rotaFixaTotPendenciaFimV2
                        )));
                    });
                } else {
                    runOnUiThread(() -> rotaFixaTotFim.setVisibility(View.GONE));
                }

                // The route box is hidden only when points and end records are both zero; with 0
                // points and 2 end records the box stays and only the points line is hidden.
                if (rotaFixaTotPendencia > 0) {
                    runOnUiThread(() -> {
                        boxInfoRotaFixa.setVisibility(View.VISIBLE);
                        rotaFixaTot.setText(StringXmlUtils.getHtml(String.format("<b>Pontos: </b>%s", rotaFixaTotPendencia)));
                    });
                } else if (rotaFixaTotPendenciaFimV2 > 0) {
                    runOnUiThread(() -> rotaFixaTot.setVisibility(View.GONE));
                } else {
                    runOnUiThread(() -> boxInfoRotaFixa.setVisibility(View.GONE));
                }

                // Photos and signatures share one box, hidden only when neither count is positive;
                // Math.max shows a negative count as 0, e.g. photos 3 and signatures -1 print 3
                // and 0.
                if (imagensTotPendencia <= 0 && assinaturasTotPendencia <= 0) {
                    runOnUiThread(() -> boxInfoImagens.setVisibility(View.GONE));
                } else {
                    runOnUiThread(() -> {
                        boxInfoImagens.setVisibility(View.VISIBLE);
                        imgTot.setText(StringXmlUtils.getHtml(String.format(
                                "<b>Fotos: </b>%s", Math.max(imagensTotPendencia, 0)))
                        );
                        assingTot.setText(StringXmlUtils.getHtml(String.format(
                                "<b>Assinaturas: </b>%s", Math.max(assinaturasTotPendencia, 0)))
                        );
                    });
                }

                if (total > 0) {
                    // 30 s between rounds, spent on this worker thread.
                    Thread.sleep(30000);
                    // Counting and syncing stop once the screen is left.
                    if (isDestroyed()) return;
                    // Each round starts a new thread through verificarPendencias below, and this
                    // one ends right after, so one chain runs per onCreate call.
                    sincronizarJob();
                    confereInternet();
                    verificarPendencias();

                    msg("Forçando sincronizaçã!", true);
                } else {
                    // A total of zero shows textInfo and ends the loop without another round.
                    runOnUiThread(() -> textInfo.setVisibility(View.VISIBLE));
                }
            } catch (InterruptedException ignored) {
            }
        });

        thread.start();
    }

    private void initXml() {
        // Supplies the phone number shown in textCelular.
        SharedUtils sp = new SharedUtils(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        textInfo = findViewById(R.id.textInfo);

        TextView textCelular = findViewById(R.id.textCelular);
        textCelular.setText(sp.getNumCel());

        /* Contadores */
        boxInfoRotaFixa = findViewById(R.id.boxInfoRotaFixa);

        rotaFixaTot = findViewById(R.id.rotaFixaTot);
        imgTot = findViewById(R.id.imgTot);
        assingTot = findViewById(R.id.assingTot);
        rotaFixaTotFim = findViewById(R.id.rotaFixaTotFim);

        boxInfoImagens = findViewById(R.id.boxInfoImagens);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pontos_pendentes, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Manual sync runs the same jobs as the automatic loop, without waiting for the 30 s
        // pause.
        if (id == R.id.actionSincronizar) {
            /* Sincronizar em background */
            confereInternet();
            sincronizarJob();
            msg("Forçando sincronias em background", true);

            // true marks the item as handled, so the base class does not process it again.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
