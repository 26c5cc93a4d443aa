/*
 * Shows the stops of the current route movement, read from the local database for the movement id
 * stored in SharedUtils, and sends the driver into each stop's screen. When opened at the start of
 * a route it first downloads the stops and then the occurrences through the ApiListener callbacks,
 * and reloads the list only after both succeed. Otherwise, on resume it closes the route once the
 * stops are synchronized and none is pending finalization, reopens any stop already in service and
 * reloads the list. Tapping a stop checks GPS, the final-stop rule and the one-stop-in-service
 * rule, then either asks to confirm arrival or opens the stop. The field ponto holds the stop last
 * tapped or long-pressed, and the click, context-menu and location handlers all read it.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.BuscaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.api.BuscaPontos;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivityGps;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoController;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.ListaPendentes;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.PontoAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.DBUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;

import java.util.ArrayList;
import java.util.List;

public class ListaPontos extends BaseActivityGps implements ApiListener {
    private ListView lv;
    private TextView textQtdeRealizados, textQtdeOcorrencias, textQtdeTotal, textRota, textCelular;
    /**
     * Rows shown by the adapter; replaced on each carregaLista, and click positions index straight
     * into it.
     */
    private List<Ponto> pontos = new ArrayList<>();
    /**
     * Copied from SharedUtils in carregaLista; the counter thread reads this copy rather than the
     * preferences.
     */
    private int idMov = 0;
    /**
     * True only while the launching intent asked for a route start and no stop sync has yet
     * succeeded; while true, resumes resync instead of trying to close the route.
     */
    private boolean inicioRota = false;
    private SharedUtils sp;
    private PontoController pontoController;
    /**
     * Stop last chosen by a tap or long press; the context menu and startLocationUpdates act on
     * this value, not on a position.
     */
    private Ponto ponto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_pontos);
        sp = new SharedUtils(getApplicationContext());
        permissao = new PermissaoUtils(this);
        pontoController = new PontoController(getApplicationContext());
        inflateXml();
        // Read from the launching intent only, so recreating the activity with the same intent
        // brings back start mode.
        inicioRota = getIntent().getBooleanExtra("inicioRota", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sync result arrives later through onApiFinish, which reloads the list when both
        // downloads succeed.
        if (inicioRota) verificarSyncPonto();
        // The route is closed only when all of these hold: a movement exists, this is not a route
        // start, stops are synchronized and the count pending finalization is 0; closing updates
        // location history, checks jobs, clears the route in preferences and finishes the
        // activity.
        if (sp.getIdMov() != 0 && !inicioRota) {
            if (sp.getPontosSincronizados()) {
                if (PontoModel.countPontosPendenteFinalizacao(getApplication(), sp.getIdMov()) == 0) {
                    HistoricoLocalizacaoModel.atualizaByIdMov(getApplicationContext(), sp.getIdMovHist());
                    JobsUtils.verificarTodosJobs(getApplicationContext());
                    sp.finalizarRota();
                    finish();//<<<< Finaliza a tela de Lista de Pontos
                }
            }
        }

        // A stop whose arrival was already confirmed reopens its screen at once, so returning here
        // leads the driver back to it.
        Ponto p = PontoModel.getPontoEmAtendimento(getApplicationContext(), sp.getIdMov());
        if(p != null)
            goTo(p);
        sp.setSemLeitura(0);
        carregaLista();
    }

    @SuppressLint("SetTextI18n")
    private void inflateXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Lista de atendimentos");
        setSupportActionBar(toolbar);

        // Label built from the operation type. Example: type 1 with caixa 1 and route id -5 gives
        // the type name followed by ", Consolidação, Dedicada".
        String operacao = Ponto.getOperacao(sp.getTipoOperacao());
        if (sp.getTipoOperacao() == 1 && sp.getCaixa() == 1)
            operacao += ", Consolidação";

        if (sp.getIdRota() < 0)
            operacao += ", Dedicada";

        TextView textDataMov = findViewById(R.id.textDataMovExc);
        TextView textTipoOperacao = findViewById(R.id.textTipoOperacao);
        textQtdeRealizados = findViewById(R.id.textQtdeRealizados);
        textQtdeOcorrencias = findViewById(R.id.textQtdeOcorrencias);
        textQtdeTotal = findViewById(R.id.textQtdeTotal);
        textRota = findViewById(R.id.textRota);
        textCelular = findViewById(R.id.textCelular);
        lv = findViewById(R.id.listaPontos);

        textDataMov.setText(sp.getDataMovExec());
        textTipoOperacao.setText(StringXmlUtils.getHtml(this, R.string.titulo_operacao, operacao));
    }

    private void verificarSyncPonto() {
        if (Utils.isOnline(getApplicationContext())) {
            syncPontos();
        } else {
            // When offline, no sync starts and inicioRota stays true, so the next resume tries
            // again.
            showErro(String.format("%s<br><br>%s", "Não foi possível atualizar o roteiro!", "Verifique sua conexão com a internet."));
        }
    }

    /**
     * Reloads the stop list for the stored movement; when there is no movement, it sends the user
     * to ListaPendentes if pending data exists, or to Login if not.
     */
    public void carregaLista() {
            idMov = sp.getIdMov();
            boolean possuiDados = true;

        if (idMov != 0) {
            // More than one final stop for a movement means duplicates, so the extras are deleted
            // and the stored total is refreshed, but only when the new count is positive.
            if (PontoModel.countPontoFinal(getApplicationContext(), idMov) > 1) {
                PontoModel.deletarPontosFinaisDuplicados(getApplicationContext(), idMov);

                int tmp = PontoModel.countPontos(getApplicationContext(), idMov);
                if (tmp > 0) sp.setQtdeTotal(tmp);
            }

        } else {
            if (DBUtils.getDadosPendentes(getApplicationContext(), sp.getIdMov()) <= 0)
                possuiDados = false;

            startActivity(new Intent(this, (possuiDados ? ListaPendentes.class : Login.class)));
            finish();
        }

        pontos = PontoModel.listarPontosParaAtendimento(getApplicationContext(), idMov);
        lv.setAdapter(new PontoAdapter(this, pontos));
        // Listeners are set again on each reload, and positions resolve against the list just
        // loaded.
        lv.setOnItemClickListener((parent, view, position, id) -> pontoOnClick(position));
        lv.setOnItemLongClickListener((parent, view, position, id) -> pontoOnLongClick(position));

        textRota.setText(sp.getRota());
        textCelular.setText(sp.getNumCel());

        atualizarContador();
    }

    private void atualizarContador() {
        // The three counts are queried off the main thread and posted back with runOnUiThread,
        // because views may only be changed on the UI thread. Stops with situation 10 are counted
        // as done.
        new Thread(() -> {
            int qtdeRealizados = PontoModel.countPontosBySituacao(getApplicationContext(), idMov, 10, false);
            int qtdeTotal = PontoModel.countPontosByIdMov(getApplicationContext(), idMov);
            int qtdeOcorrencias = PontoModel.countPontosOcorrenciaByIdMov(getApplicationContext(), idMov);

            runOnUiThread(() -> {
                textQtdeRealizados.setText(String.valueOf(qtdeRealizados));
                textQtdeOcorrencias.setText(String.valueOf(qtdeOcorrencias));
                textQtdeTotal.setText(String.valueOf(qtdeTotal));
            });

        }).start();
    }

    /**
     * Decides whether a tapped stop may be opened. It fails fast with a message when GPS is off,
     * when the final stop is tapped while others remain, or when a different stop is already in
     * service.
     */
    public void pontoOnClick(int position) {
        if (!Utils.isLocationEnabled(getApplicationContext())) {
            msg("O GPS está desligado!");
            return;
        }

        ponto = pontos.get(position);

        // The final stop is accepted only when it is the single row left in the list.
        if (ponto.isPontoFinal() && pontos.size() != 1) {
            msg("Existem pontos em aberto. Finalize os pendentes antes de finalizar a rota.");
            return;
        }

        // situação 2: ponto em atendimento
        if (ponto.getSituacao() != Global.ST_PONTO_EM_ATENDIMENTO) {
            for (Ponto p : pontos) {
                // Stops are compared by idSol, so the tapped stop being in service itself does not
                // block reopening it.
                if (p.getIdSol() != ponto.getIdSol() && p.getSituacao() == Global.ST_PONTO_EM_ATENDIMENTO) {
                    msg("Já existe um ponto em atendimento!", true);
                    return;
                }
            }
        }

        // An empty arrival time means the stop has not been started: confirming the dialog runs
        // startLocationUpdates, which records arrival. Otherwise the stop opens directly.
        if (ponto.getHorarioChegada().equals("")) {
            DialogFragment dialog = PerguntaDialog.newDialog("Confirmar Chegada", "Confirma chegada no Local?", this::startLocationUpdates);
            dialog.show(getSupportFragmentManager(), "alert_chegada_local");
        } else
            goTo(ponto);
    }

    public boolean pontoOnLongClick(int position) {
        ponto = pontos.get(position);
        // Stores the stop for the context menu and returns false, so the long press is not
        // consumed and the list can go on to show the menu registered here.
        registerForContextMenu(lv);
        return false;
    }

    private void goTo(Ponto ponto) {
        // Stops with box temperature registered go to IndexPonto; the others go to ListaCaixaPonto
        // to record it first.
        Class destino = ponto.isCaixaTemperaruraRegistrada() ? IndexPonto.class : ListaCaixaPonto.class;
        Intent intent = new Intent(this, destino);
        intent.putExtra("ponto", ponto);
        startActivity(intent);
    }

    private void syncPontos() {
        // Completion comes through onApiLoading, onApiError and onApiFinish with API_BUSCA_PONTOS.
        BuscaPontos buscarPontos = new BuscaPontos(getApplicationContext(), ApiRequestCode.API_BUSCA_PONTOS, this);
        buscarPontos.run();
    }

    private void syncOcorrencias() {
        BuscaOcorrencias buscaOcorrencias = new BuscaOcorrencias(getApplicationContext(), ApiRequestCode.API_BUSCA_OCORRENCIAS, this);
        buscaOcorrencias.run();
    }

    @Override
    public void onApiLoading(ApiRequestCode code, Bundle extras) {
        // Only the stop download opens the loading dialog; the occurrence download that follows it
        // reuses that dialog.
        if (code == ApiRequestCode.API_BUSCA_PONTOS) {
            openLoading("Carregando dados, Não desligue o celular!");
        }
    }

    @Override
    public void onApiError(ApiRequestCode code, Bundle extras) {
        if (code == ApiRequestCode.API_BUSCA_PONTOS) {
            closeLoading();
            msg("Erro ao carregar roteiro, verifique a sua conexão. Tente novamente.");
        } else if (code == ApiRequestCode.API_BUSCA_OCORRENCIAS) {
            closeLoading();
            msg("Erro ao sincronizar, verifique a sua conexão. Tente novamente.");
        }
    }

    @Override
    public void onApiFinish(ApiRequestCode code, Bundle extras) {
        // A missing status reads as 0 and takes the failure branch.
        int status = extras.getInt("status", 0);

        if (code == ApiRequestCode.API_BUSCA_PONTOS) {
            if (status == 1) {
                // Cleared on success, so later resumes stop resyncing and may close the route.
                inicioRota = false;
                syncOcorrencias();
            } else {
                closeLoading();
                msg("Erro ao carregar roteiro, verifique a sua conexão. Tente novamente.");
            }
        } else if (code == ApiRequestCode.API_BUSCA_OCORRENCIAS) {
            if (status == 1) {
                carregaLista();
            } else {
                msg("Erro ao sincronizar, verifique a sua conexão. Tente novamente.");
            }

            // Closed after both outcomes of the occurrence download, which ends the loading opened
            // for the stop download.
            closeLoading();
        }
    }

    private void openLoading(String msg) {
        openLoading(this, msg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista_pontos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionSincronizar) {
            if (Utils.isOnline(getApplicationContext())) {
                syncPontos();
            } else {
                msg("Impossível atualizar o roteiro. Sem conexão com a internet.");
            }
            return true;
        } else if (id == R.id.actionRefazerPonto) {
            startActivity(new Intent(this, RefazerPonto.class));
            return true;
        } else if (id == R.id.actionPontosPendentes) {
            startActivity(new Intent(this, ListaPendentes.class).putExtra("operacao", 1));
            return true;
        } else if (id == R.id.actionSolDZero) {
            startActivity(new Intent(this, NovaSolDZero.class));
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_lista_pontos_context, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionMapa) {
            try {
                // The geo URI centers at 0,0 and searches for address, district and city. An
                // exception, such as no app handling the intent, becomes a message.
                String str = "geo:0,0?q=%s %s %s";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(str, ponto.getEndereco(), ponto.getBairro(), ponto.getCidade())));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                msg("Nenhum app de mapa encontrado!");
            }
            return true;
        } else if (id == R.id.actionOcorrencia) {
            // The service check runs on a background thread. Only a non-final stop with
            // possuiAtendimento equal to 0 opens ListaOcorrencias, with origem 1 and tipo 1.
            new Thread(() -> {
                if (!ponto.isPontoFinal()) {
                    if (DBUtils.possuiAtendimento(getApplicationContext(), ponto) == 0) {
                        runOnUiThread(() -> {
                            Intent intent = new Intent(this, ListaOcorrencias.class);
                            intent.putExtra("ponto", ponto);
                            intent.putExtra("origem", 1);
                            intent.putExtra("tipo", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        });
                    } else {
                        runOnUiThread(() -> msg("Este ponto está em atendimento!", true));
                    }
                } else {
                    msg("Não é possível inserir uma ocorrência no ponto final!", true);
                }

            }).start();
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    protected void startLocationUpdates() {
        // Does nothing without location permission. The dialog that called it simply closes, and
        // arrival is not recorded.
        if (permissao.confereLocalizacao()) {
            openLoading(this, "Sincronizando dados, não desligue o celular");

            new Thread(() -> {
                try {
                    startLocation();

                    // Gives location updates 6 seconds to arrive. If latitude or longitude is
                    // still empty, the stop's start coordinates are left unchanged.
                    Thread.sleep(6000);

                    if (!latitude.equals("") && !longitude.equals("")) {
                        ponto.setLatitudeInicio(latitude);
                        ponto.setLongitudeInicio(longitude);
                    }

                    // Arrival time is written only once, in ddMMyyyyHHmmss format, together with
                    // the in-service situation, and is persisted through iniciarAtendimento.
                    if (ponto.getHorarioChegada().equals("")) {
                        ponto.setHorarioChegada(Utils.getDataHoraAtual("ddMMyyyyHHmmss"));
                        ponto.setSituacao(Global.ST_PONTO_EM_ATENDIMENTO);
                        pontoController.iniciarAtendimento(ponto);
                    }

                    stopLocation();
                    // A position history entry is written on every run, even if arrival was
                    // already set, and then the stop screen opens.
                    pontoController.setNovoHistoricoPosicao(ponto);
                    goTo(ponto);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the loading dialog even when location or database
                    // work throws.
                    closeLoading();
                }
            }).start();
        }
    }
}
