/*
 * Shows one stop received in the "ponto" intent extra and offers three actions: start or continue
 * its service, record an occurrence, or schedule a later return. onResume reloads the stop from
 * the database on a worker thread and sets the start button's label and whether the occurrence and
 * return buttons are visible. Starting asks for confirmation, records the start through PontoModel
 * and opens TipoRotina. Occurrence and return both check DBUtils.possuiAtendimento first. The
 * return path deletes the stop's boxes, inserts a PontoRetornar with the current location and
 * resets the stop. Every handler reads the shared ponto field, which onResume replaces.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivityGps;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar.PontoRetornar;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar.PontoRetornarModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.ListaPendentes;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.FormBigTextDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.DBUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;

public class IndexPonto extends BaseActivityGps {

    /**
     * Stop shown on this screen; taken from the intent in onCreate, replaced by the database copy
     * on each onResume, and passed in every intent this screen starts.
     */
    private Ponto ponto;
    private ConstraintLayout boxLoading;
    private Button btnOcorrencia, btnRetornar, btnIniciarAtendimento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_ponto);

        // The intent must carry a Serializable "ponto", because initXml dereferences it straight
        // away.
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        initXml();
        confereInternet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading overlay covers the screen until the worker thread below finishes and hides
        // it again.
        boxLoading.setVisibility(View.VISIBLE);

        new Thread(() -> {

            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                Log.e(TAG, "onResume: Error", e);
            }

            // Reloads by idSol so that changes saved by other screens, such as a recorded start
            // time, show up when the user comes back.
            ponto = PontoModel.getPontoByIdSol(getApplicationContext(), ponto.getIdSol());

            // A non-empty start time means service has already begun; acaoBtnIniciarAtendimento
            // uses the same test to skip the confirmation dialog.
            if (!ponto.getHorarioInicioAtendimento().equals("")) {
                runOnUiThread(() -> {
                    btnIniciarAtendimento.setText("Continuar atendimento");
                });
            }

            // On the final stop the occurrence and return buttons keep whatever visibility they
            // already had.
            if (!ponto.isPontoFinal()) {
                // A count above zero hides both buttons, so an occurrence or a return can't be
                // started for a stop that already has a service running.
                if (DBUtils.possuiAtendimento(getApplicationContext(), ponto) > 0) {

                    runOnUiThread(() -> {
                        btnOcorrencia.setVisibility(View.GONE);
                        btnRetornar.setVisibility(View.GONE);
                    });

                } else {

                    runOnUiThread(() -> {
                        btnOcorrencia.setVisibility(View.VISIBLE);
                        btnRetornar.setVisibility(View.VISIBLE);
                    });
                }
            }

            runOnUiThread(() -> {
                boxLoading.setVisibility(View.GONE);
            });

        }).start();
    }

    @Override
    public void onBackPressed() {

        // Back is ignored while the stop is in service, so the user cannot leave this screen that
        // way.
        if (ponto.pontoEnAtendimento()) {
            return;
        }

        super.onBackPressed();
    }

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Info. Atendimento");
        setSupportActionBar(toolbar);

        boxLoading = findViewById(R.id.boxLoading);

        ((TextView) findViewById(R.id.textRota2)).setText(new SharedUtils(getApplicationContext()).getRota());

        ((TextView) findViewById(R.id.textNome2)).setText(ponto.getPonto());
        ((TextView) findViewById(R.id.textEndereco2)).setText(ponto.getEndereco());
        ((TextView) findViewById(R.id.textBairro2)).setText(ponto.getBairro());
        ((TextView) findViewById(R.id.textCidade2)).setText(ponto.getCidade());
        ((TextView) findViewById(R.id.textContato2)).setText(ponto.getContato());
        ((TextView) findViewById(R.id.textTipo2)).setText(ponto.getTipo());
        ((TextView) findViewById(R.id.textChegada2)).setText(Utils.formatDataBySubstring(ponto.getHorarioChegada()));


        TextView textJanela2 = findViewById(R.id.textJanela2);
        // An empty or "0" window start hides both the label and the value; otherwise the value
        // reads "start - end", e.g. "A - B" for start A and end B.
        if (ponto.getJanelaInicio().equals("") || ponto.getJanelaInicio().equals("0")) {
            ((TextView) findViewById(R.id.textJanela)).setVisibility(View.GONE);
            textJanela2.setVisibility(View.GONE);
        } else {
            textJanela2.setText(ponto.getJanelaInicio() + " - " + ponto.getJanelaFim());
        }

        TextView textComplemento2 = findViewById(R.id.textComplemento2);
        // The complement follows the same rule: empty or "0" hides both the label and the value.
        if (ponto.getComplemento().equals("") || ponto.getComplemento().equals("0")) {
            ((TextView) findViewById(R.id.textComplemento)).setVisibility(View.GONE);
            textComplemento2.setVisibility(View.GONE);
        } else {
            textComplemento2.setText(ponto.getComplemento());
        }

        // The dZero label is shown only when getdZero is non-zero.
        if (ponto.getdZero() == 0) {
            ((TextView) findViewById(R.id.textDZero)).setVisibility(View.GONE);
        }

        btnIniciarAtendimento = findViewById(R.id.btnIniciarAtendimento);
        btnIniciarAtendimento.setOnClickListener(v -> {
            acaoBtnIniciarAtendimento();
        });

        btnOcorrencia = findViewById(R.id.btnOcorrencia);
        btnOcorrencia.setOnClickListener(v -> {
            acaoBtnOcorrencia();
        });

        btnRetornar = findViewById(R.id.btnRetornar);
        btnRetornar.setOnClickListener(v -> {
            acaoBtnRetornar();
        });
    }

    private void acaoBtnIniciarAtendimento() {
        // With no start time yet, the user confirms first and inicioAtendimento records the start;
        // otherwise the flow resumes directly.
        if (ponto.getHorarioInicioAtendimento().equals(""))
            PerguntaDialog.newDialog("Iniciar Atendimento", "Confirma início do atendimento?", () -> inicioAtendimento()).show(getSupportFragmentManager(), "alert_pergunta");
        else
            iniciarProcesso();
    }

    private void acaoBtnOcorrencia() {
        // Disabled while the background check runs so repeated taps can't open the screen twice;
        // it is re-enabled after either outcome.
        btnOcorrencia.setEnabled(false);

        new Thread(() -> {

            if (DBUtils.possuiAtendimento(getApplicationContext(), ponto) == 0) {
                runOnUiThread(() -> {
                    // Opens the occurrence list with this stop, origem 1 and tipo 1, clearing
                    // activities above it, and closes this screen.
                    Intent it = new Intent(IndexPonto.this, ListaOcorrencias.class);
                    it.putExtra("ponto", ponto);
                    it.putExtra("origem", 1);
                    it.putExtra("tipo", 1);
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                    finish();
                });

            } else {
                runOnUiThread(() -> {
                    msg("Este ponto está em atendimento!", true);
                });
            }

            runOnUiThread(() -> btnOcorrencia.setEnabled(true));
        }).start();
    }

    private void acaoBtnRetornar() {
        // Two dialogs in a row: a yes/no confirmation, then a free-text reason that is handed to
        // registrarRetorno.
        PerguntaDialog.newDialog("Retornar", "Dejesa retornar neste ponto em um outro momento?",
                () -> FormBigTextDialog.newDialog(
                        "Motivo Retorno",
                        "Informe o motivo do cancelamento deste atendimento!",
                        this::registrarRetorno
                ).show(getSupportFragmentManager(), "dialog_motivo"))
                .show(getSupportFragmentManager(), "dialog_retornar");
    }

    private void registrarRetorno(String motivo) {
        btnRetornar.setEnabled(false);
        // The loading dialog stays open until the finally block, whichever branch runs.
        openLoading(IndexPonto.this, "Registrando retorno, não desligue o celular!");

        new Thread(() -> {
            try {
                // Checked again on the worker thread before anything is written, so a stop with a
                // service running is never reset.
                if (DBUtils.possuiAtendimento(getApplicationContext(), ponto) == 0) {
                    startLocation();
                    // Location updates are started first and given six seconds before the latitude
                    // and longitude fields are read into the return record.
                    Thread.sleep(6000);

                    // Boxes registered for this idSol are deleted before the return is recorded.
                    PontoCaixaModel.deletarByIdSol(getApplicationContext(), ponto.getIdSol());

                    PontoRetornar retornar = new PontoRetornar();
                    retornar.setIdMov(ponto.getIdMov());
                    retornar.setIdSol(ponto.getIdSol());
                    retornar.setIdPonto(ponto.getIdPonto());
                    retornar.setLat(latitude);
                    retornar.setLon(longitude);
                    retornar.setObservacao(motivo);
                    retornar.setData(Utils.getDataHoraAtual("yyyy-MM-dd HH:mm:ss"));

                    PontoRetornarModel.inserir(getApplicationContext(), retornar);

                    // Clears the arrival time, start coordinates, box registration date and box
                    // temperature, so the stop is saved back without service data.
                    ponto.setLatitudeInicio("");
                    ponto.setLongitudeInicio("");
                    ponto.setHorarioChegada("");
                    ponto.setDataRegistraCaixa("");
                    ponto.setTempCaixaRegistrada(0);

                    ponto.setSituacao(Global.ST_PONTO_SEM_ATENDIMENTO);
                    PontoModel.atualizar(getApplicationContext(), ponto);

                    // Job scheduling is re-checked after the new return row is stored, and then
                    // this screen closes.
                    JobsUtils.verificarTodosJobs(getApplicationContext());
                    finish();

                } else {
                    runOnUiThread(() -> {
                        msg("Este ponto está em atendimento!", true);
                    });
                }

                runOnUiThread(() -> btnRetornar.setEnabled(true));

            } catch (Exception ex) {
                // Any failure leaves the button usable again so the user can retry; closeLoading
                // still runs in finally.
                ex.printStackTrace();
                runOnUiThread(() -> {
                    msg("Não foi possível registar o retorno, tente novamente!");
                    btnRetornar.setEnabled(true);
                });

            } finally {
                closeLoading();
            }

        }).start();
    }

    public void inicioAtendimento() {
        // Records the start against the row's _id using a "ddMMyyyyHHmmss" timestamp, unlike the
        // "yyyy-MM-dd HH:mm:ss" format used for return records.
        PontoModel.iniciarAtendimento(getApplicationContext(), ponto.get_id(), 2,
                Utils.getDataHoraAtual("ddMMyyyyHHmmss")
        );

        iniciarProcesso();
    }

    public void iniciarProcesso() {
        // Hands the stop to TipoRotina and finishes, so this screen is not left under it in the
        // back stack.
        Intent it = new Intent(IndexPonto.this, TipoRotina.class);
        it.putExtra("ponto", ponto);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_index_ponto, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Box details get the current stop, and the event is reported as handled.
            case R.id.actionPontoCaixa:
                Intent it = new Intent(IndexPonto.this, InformacaoCaixaPonto.class);
                it.putExtra("ponto", ponto);
                startActivity(it);
                return true;

            case R.id.actionPendentes:
                // The pending list opens, then control falls through to the superclass, whose
                // result is returned.
                startActivity(new Intent(IndexPonto.this, ListaPendentes.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
