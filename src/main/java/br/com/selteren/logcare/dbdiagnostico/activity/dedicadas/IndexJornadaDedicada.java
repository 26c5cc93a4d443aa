/*
 * Starts, shows and ends a dedicated workday record for the driver. Starting runs a version check
 * whose success calls iniciarJornada, which takes a GPS reading, creates and stores the record if
 * none exists, then syncs it. Ending asks for confirmation, takes a GPS reading, marks the record
 * finished locally, removes all route points and syncs. The API callbacks tell requests apart by
 * request code, and the record's situacao field then drives button visibility through
 * mostrarAcoes.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.dedicadas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.BuscaVersao;
import br.com.selteren.logcare.dbdiagnostico.api.SyncDedicadaFimJornada;
import br.com.selteren.logcare.dbdiagnostico.api.SyncDedicadaInicioJornada;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivityGps;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoEnderecoController;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada.JornadaDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada.JornadaDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class IndexJornadaDedicada extends BaseActivityGps implements ApiListener {
    private ScrollView scroll;
    private TextView textInfo, textInfoInicio, textInfoFim;
    private Button btnIniciar, btnIniciarRota, btnFinalizar;

    /**
     * Null while no workday exists; replaced by the database copy after the start sync and reset
     * to null after the end sync.
     */
    private JornadaDedicada jornadaDedicada;
    private SharedUtils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_jornada_dedicada);

        sp = new SharedUtils(getApplicationContext());

        // The intent extra takes priority; the local database is only read when no record was
        // passed in.
        jornadaDedicada = (JornadaDedicada) getIntent().getSerializableExtra("jornadaDedicada");
        if (jornadaDedicada == null) {
            jornadaDedicada = JornadaDedicadaModel.get(getApplicationContext());
        }

        initXml();
        mostrarAcoes();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checks connectivity again each time the screen comes back to the foreground.
        confereInternet();
    }

    private void iniciarRota(){
        // A route cannot start when the day difference reported for the workday's start date is
        // one or more; the previous workday has to be ended first.
        long diasPrev = Utils.difDateInDay(jornadaDedicada.getDataIni());
        if (diasPrev >= 1){
            String msg = String.format("%s %s %s", "Para iniciar uma nova rota, é necessário finalizar a ",
                    StringXmlUtils.getStringColorDanger("jornada de trabalho"), "do dia anterior!");
            showErro(msg);
        }else {
            // Opens the route list with the current record and closes this screen.
            Intent iRota = new Intent(this, ListaEnderecosPontos.class);
            iRota.putExtra("jornadaDedicada", jornadaDedicada);
            startActivity(iRota);
            finish();
        }
    }

    //APIS ------------------------------------------------------------------------------------------
    private void buscaVersao() {
        // The version check is the first step of starting a workday; its onApiFinish chains into
        // iniciarJornada.
        new BuscaVersao(this, ApiRequestCode.API_BUSCA_VERSAO, this).run();
    }

    private void iniciarJornada(){
        confereInternet();

        new Thread(() -> {
            try {
                openLoading(this, "Iniciando jornada de trabalho, não desligue o celular!");

                // A record is created only when none exists; an existing record is synced again
                // unchanged.
                if (jornadaDedicada == null){
                    // Location updates start on the UI thread, this background thread waits six
                    // seconds, and whatever latitude and longitude hold afterwards are stored.
                    runOnUiThread(IndexJornadaDedicada.this::startLocation);
                    Thread.sleep(6000);
                    stopLocation();

                    jornadaDedicada = new JornadaDedicada();
                    jornadaDedicada.setIdBase(sp.getIdBase());
                    jornadaDedicada.setIdCelular(sp.getIdCel());
                    jornadaDedicada.setNumCel(sp.getNumCel());
                    jornadaDedicada.criarOperacaoMobile(sp.getNumCel());
                    jornadaDedicada.setSituacao(1);
                    jornadaDedicada.setIdEntregadorIni(sp.getIdEntregador());
                    jornadaDedicada.setEntregadorIni(sp.getNomeEntregador());
                    jornadaDedicada.setLatIni(latitude);
                    jornadaDedicada.setLonIni(longitude);
                    jornadaDedicada.setDataIni(Utils.getDataHoraAtual());

                    // The local row id returned by the insert is copied back into the object.
                    long id = JornadaDedicadaModel.insere(getApplicationContext(), jornadaDedicada);
                    jornadaDedicada.setId(id);
                }

                closeLoading();
                // The sync request is started from this background thread, after the loading
                // dialog is closed.
                syncInicioJornadaDedicada();
            } catch (Exception e) {
                e.printStackTrace();
                closeLoading();
                msg("Erro ao tentar iniciar jornada dedicada!", true);
            }
        }).start();
    }
    private void syncInicioJornadaDedicada() {
        new SyncDedicadaInicioJornada(getApplicationContext(), jornadaDedicada,
                ApiRequestCode.API_SYNC_DEDICADA_INICIO_JORNADA, this).run();
    }

    private void finalizarJornadaDialog() {
        // finalizarJornada runs only when the user confirms the dialog.
        PerguntaDialog pd = PerguntaDialog.newDialog("Finalizar Jornada",
                String.format("%s <b>%s</b> %s", "Deseja realmente", StringXmlUtils.getStringColorDanger("fianlizar"),
                        "a jornada de trabalho?"), this::finalizarJornada);
        pd.show(getSupportFragmentManager(), "alert_fim_jornada");
    }
    private void finalizarJornada() {
        confereInternet();

        new Thread(() -> {
            try {
                openLoading(this, "Finalizar jornada de trabalho, não desligue o celular!");

                runOnUiThread(IndexJornadaDedicada.this::startLocation);
                Thread.sleep(6000);
                stopLocation();

                // Situation 100 marks the workday as finished; mostrarAcoes then shows the end
                // data and hides the route button.
                jornadaDedicada.setSituacao(100);
                jornadaDedicada.setIdEntregadorFim(sp.getIdEntregador());
                jornadaDedicada.setEntregadorFim(sp.getNomeEntregador());
                jornadaDedicada.setLatFim(latitude);
                jornadaDedicada.setLonFim(longitude);
                jornadaDedicada.setDataFim(Utils.getDataHoraAtual());

                // The record is updated and all route points are removed before the sync, so these
                // local changes remain even when the sync fails.
                JornadaDedicadaModel.atualizaByOperacaoMobile(getApplicationContext(), jornadaDedicada);
                PontoEnderecoController.removeTodosPontos(getApplicationContext());

                closeLoading();
                syncFimJornadaDedicada();
            } catch (Exception e) {
                e.printStackTrace();
                closeLoading();
                msg("Erro ao tentar finalizar jornada dedicada!", true);
            }
        }).start();
    }

    private void syncFimJornadaDedicada() {
        new SyncDedicadaFimJornada(getApplicationContext(), jornadaDedicada,
                ApiRequestCode.API_SYNC_DEDICADA_FIM_JORNADA, this).run();
    }

    @Override
    public void onApiLoading(ApiRequestCode requestCode, Bundle params) {
        // The same three request codes are checked in each of the callbacks that follow.
        boolean apiBuscaVersao = requestCode == ApiRequestCode.API_BUSCA_VERSAO;
        boolean apiSyncFimJornadaDedicada = requestCode == ApiRequestCode.API_SYNC_DEDICADA_FIM_JORNADA;
        boolean apiSyncInicioJornadaDedicada = requestCode == ApiRequestCode.API_SYNC_DEDICADA_INICIO_JORNADA;

        if (apiBuscaVersao){
            openLoading("Buscando nova versão, não desligue o celular");
            // Shows the main content and hides any date warning left from an earlier failed
            // version check.
            scroll.setVisibility(View.VISIBLE);
            textInfo.setVisibility(View.GONE);
        }
        if (apiSyncFimJornadaDedicada || apiSyncInicioJornadaDedicada)
            openLoading(this, "Sincronizando jornada de trabalho, não desligue o celular!");
    }

    @Override
    public void onApiError(ApiRequestCode requestCode, Bundle params) {
        boolean apiBuscaVersao = requestCode == ApiRequestCode.API_BUSCA_VERSAO;
        boolean apiSyncFimJornadaDedicada = requestCode == ApiRequestCode.API_SYNC_DEDICADA_FIM_JORNADA;
        boolean apiSyncInicioJornadaDedicada = requestCode == ApiRequestCode.API_SYNC_DEDICADA_INICIO_JORNADA;

        // A failed version check is shown to the user as an invalid device date and time warning.
        if (apiBuscaVersao){
            scroll.setVisibility(View.GONE);
            textInfo.setVisibility(View.VISIBLE);

            String msg = String.format("%s<br><br>%s<br><br>%s<i>%s</i> e <i>%s</i> %s",
                    "Atenção!", "A data informada pelo dispositivo não é válida.",
                    "Por favor conferir se a", "data", "hora", "do seu dispositivo está correta!");

            textInfo.setText(StringXmlUtils.getHtml(msg));
            closeLoading();
        }
        if (apiSyncFimJornadaDedicada || apiSyncInicioJornadaDedicada){
            // A server message is shown only when it is not empty.
            String msg = params.getString("mensagem", "");
            if (!msg.equals("")) msg(msg);

            // A failed start sync deletes the local record and closes the screen, so the next
            // attempt creates a new one; a failed end sync keeps the finished record and only
            // redraws the buttons.
            if (apiSyncInicioJornadaDedicada) {
                JornadaDedicadaModel.deletarByOperacaoMobile(getApplicationContext(), jornadaDedicada.getOperacaoMobile());
                closeLoading();
                finish();
            }else{
                runOnUiThread(IndexJornadaDedicada.this::mostrarAcoes);
                closeLoading();
            }
        }
    }

    @Override
    public void onApiFinish(ApiRequestCode requestCode, Bundle params) {
        boolean apiBuscaVersao = requestCode == ApiRequestCode.API_BUSCA_VERSAO;
        boolean apiSyncFimJornadaDedicada = requestCode == ApiRequestCode.API_SYNC_DEDICADA_FIM_JORNADA;
        boolean apiSyncInicioJornadaDedicada = requestCode == ApiRequestCode.API_SYNC_DEDICADA_INICIO_JORNADA;

        // Version check passed: go on to create and sync the workday.
        if (apiBuscaVersao) {
            closeLoading();
            iniciarJornada();
            return;
        }
        if (apiSyncInicioJornadaDedicada){
            // Re-reads the record from the database by its mobile operation code before redrawing
            // the buttons.
            jornadaDedicada = JornadaDedicadaModel.getByOperacaoMobile(getApplicationContext(),
                    jornadaDedicada.getOperacaoMobile());
            runOnUiThread(IndexJornadaDedicada.this::mostrarAcoes);
            closeLoading();
            return;
        }
        if (apiSyncFimJornadaDedicada){
            // Clearing the record makes mostrarAcoes show the start button again, unless the
            // shared preference denies permission, which closes the screen.
            jornadaDedicada = null;
            runOnUiThread(IndexJornadaDedicada.this::mostrarAcoes);
            closeLoading();
        }
    }

    @Override
    public void onApiNewVersion(Intent intent) {
        // A newer version hands over an intent, which is started after the loading dialog closes.
        closeLoading();
        startActivity(intent);
    }

    private void openLoading(String msg){
        openLoading(this, msg);
    }
    //FIM APIS --------------------------------------------------------------------------------------

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Jornada de Trabalho Dedicada");
        setSupportActionBar(toolbar);

        scroll = findViewById(R.id.scroll);

        textInfo = findViewById(R.id.textInfo);
        textInfoInicio = findViewById(R.id.textInfoInicio);
        textInfoFim = findViewById(R.id.textInfoFim);

        btnIniciar = findViewById(R.id.btnIniciar);
        btnIniciar.setOnClickListener(view -> buscaVersao());

        btnIniciarRota = findViewById(R.id.btnIniciarRota);
        btnIniciarRota.setOnClickListener(view -> iniciarRota());

        btnFinalizar = findViewById(R.id.btnFinalizar);
        btnFinalizar.setOnClickListener(view -> finalizarJornadaDialog());
    }

    private void mostrarAcoes(){
        // The screen stays open when a workday exists or the shared preference for dedicated
        // operation equals 1; otherwise it closes.
        boolean permissao = jornadaDedicada != null || sp.getOperacaoDedicada() == 1;

        if (!permissao){
            msg("Você não tem permissão para esta operação!", true);
            finish();
            return;
        }

        // A null record or situation 1 counts as not started and shows only the start button;
        // situation 50 shows start data, route and finish; situation 100 also shows end data but
        // hides the route button.
        boolean jornadaIniciada = jornadaDedicada != null && jornadaDedicada.getSituacao() != 1;
        int visibiFim = jornadaDedicada != null && jornadaDedicada.getSituacao() == 100 ? View.VISIBLE : View.GONE;
        int visibiRota = jornadaDedicada != null && jornadaDedicada.getSituacao() < 100 ? View.VISIBLE : View.GONE;

        if (jornadaIniciada){
            btnIniciar.setVisibility(View.GONE);

            textInfoInicio.setVisibility(View.VISIBLE);
            textInfoInicio.setText(StringXmlUtils.getHtml(String.format("<b>Rota: </b>%s<br><br>%s", sp.getRotaDedicada(), jornadaDedicada.getDadosIniciais())));

            textInfoFim.setVisibility(visibiFim);
            textInfoFim.setText(StringXmlUtils.getHtml(jornadaDedicada.getDadosFinais()));

            btnIniciarRota.setVisibility(visibiRota);
            btnFinalizar.setVisibility(View.VISIBLE);
        }else{
            btnIniciar.setVisibility(View.VISIBLE);

            textInfoInicio.setVisibility(View.GONE);
            textInfoFim.setVisibility(View.GONE);

            btnIniciarRota.setVisibility(View.GONE);
            btnFinalizar.setVisibility(View.GONE);
        }
    }
}
