/*
 * Searches delivery points by typed text and lets the user add the chosen point to the dedicated
 * route as a pickup, delivery or final stop. Each text change cancels the pending search and
 * schedules a new one one second later on the main-thread handler, while the keyboard action
 * searches at once. pesquisarPonto runs on a background thread and calls the search API, whose
 * onApiFinish or onApiError callbacks rebuild the list and clear the shared `pesquisando` flag, so
 * only one request is in flight at a time. Tapping a result opens a confirmation dialog and then a
 * menu dialog, whose callbacks save the point locally, record its type through the controller and
 * close the screen.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.dedicadas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.BuscaPontosEnderecos;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoEnderecoController;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.dedicada_adapter.AdapterDedicadoListener;
import br.com.selteren.logcare.dbdiagnostico.ui.dedicada_adapter.AutoCompletePontosEnderecosAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dedicada_dialog.DialogDedicadoListener;
import br.com.selteren.logcare.dbdiagnostico.ui.dedicada_dialog.MenuPontoDedicadoDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.DeviceUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteEnderecosPontos extends BaseActivity implements
        ApiListener, TextWatcher, AdapterDedicadoListener, DialogDedicadoListener {

    //XML
    private RecyclerView listaAutocompleteEnderecos;
    private EditText editPesquisa;
    private TextView textInfoEmpty;
    private ProgressBar progressPesquisa;

    //APIs
    private BuscaPontosEnderecos apiPontosEnderecos;

    //CLASSES
    private PontoEnderecoController pec;
    /**
     * Set together with pec in onAdapterDedicadoClick; the three onDialogDedicadoSet callbacks
     * read both, so they rely on a result having been tapped first.
     */
    private PontoEnderecoDedicada pontoSelecionado;

    //AUXILIARES
    private boolean pesquisando = false;
    /**
     * Bound to the main looper so the delayed search runs on the UI thread; mRunnable keeps the
     * last posted search so the next keystroke can cancel it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_complete_enderecos_pontos);

        // Built once with this activity as listener; apiPesquisa reuses the same object for every
        // query and only changes its parameters.
        apiPontosEnderecos = new BuscaPontosEnderecos(getApplicationContext(),
                ApiRequestCode.API_BUSCA_PONTOS_ENDERECOS, this);

        initXml();
    }
    //INICIA COMPONENTES ----------------------------------------------------------------------------
    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Pesquisar Pontos");
        setSupportActionBar(toolbar);
        setSubTituloToolbar(StringXmlUtils.getHtml(String.format("%s: <b>%s</b>, <b>%s</b> ou <b>%s</b> (%s)",
                "Pesquise o ponto por", "Id Ponto Cliente", "Nome do Ponto", "Endereço", "Mínimo de 3 Caracteres")));

        initXmlPesquisa();

        textInfoEmpty = findViewById(R.id.textInfoEmpty);
        progressPesquisa = findViewById(R.id.progressPesquisa);

        listaAutocompleteEnderecos = findViewById(R.id.listaAutocompleteEnderecos);
        listaAutocompleteEnderecos.addItemDecoration(new DividerItemDecoration(listaAutocompleteEnderecos.getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Looks the point up by its id as a String and inserts it only when no row is found, so
     * choosing the same point again never adds a second row.
     */
    private void inserePontoNaBaseDados(PontoEnderecoDedicada pontoEndereco) {
        PontoEnderecoDedicada pontoSave = PontoEnderecoDedicadaModel.getById(getApplicationContext(), String.valueOf(pontoEndereco.getIdPonto()));
        if (pontoSave == null)
            PontoEnderecoDedicadaModel.insere(getApplicationContext(), pontoEndereco);
    }

    private void initXmlPesquisa(){
        editPesquisa = findViewById(R.id.editPesquisa);
        // Focus and keyboard are set up here so the user can type as soon as the screen opens.
        editPesquisa.requestFocus();
        // The keyboard action searches at once, without waiting for the one-second timer;
        // returning false leaves the event unconsumed for the default handling.
        editPesquisa.setOnEditorActionListener((view, actionId, event) -> {
            pesquisarPonto(editPesquisa.getText().toString());
            return false;
        });
        editPesquisa.addTextChangedListener(this);
        DeviceUtils.showKeyboard(getApplicationContext());
    }
    //FIM DA INICIALIZAÇÃO DOS COMPONENTES ----------------------------------------------------------


    //TEXTWATCHER -----------------------------------------------------------------------------------
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cancels the pending search on every change, so only the last edit survives; typing "abc"
        // quickly posts and cancels twice and searches only "abc", 1000 ms after the last key.
        if (mRunnable != null)
            mHandler.removeCallbacks(mRunnable);
    }
    @Override
    public void afterTextChanged(final Editable s) {
        // The Editable is turned into a String only when the runnable fires, one second after the
        // last change.
        mRunnable = () -> pesquisarPonto(s.toString());
        mHandler.postDelayed(mRunnable, 1000);
    }
    private void pesquisarPonto(final String pesquisa){
        new Thread(() -> {
            // The progress bar is shown before the busy check, so it also appears when the call is
            // then dropped.
            runOnUiThread(() -> progressPesquisa.setVisibility(View.VISIBLE));

            // While a search is in flight a new call only logs; it is dropped, not queued.
            if (!pesquisando){
                pesquisando = true;
                Log.d(TAG, "Pesquisar Ponto: Iniciando Pesquisa.");
                // Fewer than three characters never call the API: an empty field swaps in an empty
                // list, while one or two characters leave the current list as it is.
                if (pesquisa != null && !pesquisa.equals("") && pesquisa.length() >= 3){
                    apiPesquisa(pesquisa);
                } else {
                    if (pesquisa == null || pesquisa.equals("")) carregaLista(new ArrayList<>());
                    runOnUiThread(() -> progressPesquisa.setVisibility(View.GONE));
                    // On this path the flag is cleared here; on the API path it is cleared by
                    // onApiFinish or onApiError.
                    pesquisando = false;
                }
            }else{
                Log.d(TAG, "Pesquisar Ponto: Pesquisando....");
            }
        }).start();
    }

    private void apiPesquisa(String pesquisa){
        apiPontosEnderecos.setPesquisa(pesquisa);
        apiPontosEnderecos.setIdRotaDedicada(0); //PESQUISA GERAL
        apiPontosEnderecos.run();
    }
    //FIM TEXTWATCHER -------------------------------------------------------------------------------


    //APIS ------------------------------------------------------------------------------------------
    @Override
    public void onApiError(ApiRequestCode apiRequestCode, Bundle bundle) {
        // Falls back to a generic message when the bundle has no "mensagem" key.
        String msg = bundle.getString("mensagem", "Erro, tente novamente!");
        msg(msg, true);
        runOnUiThread(() -> progressPesquisa.setVisibility(View.GONE));
        // Without clearing the flag every later search would be dropped by pesquisarPonto.
        pesquisando = false;
    }

    @Override
    public void onApiFinish(ApiRequestCode apiRequestCode, Bundle bundle) {
        // Results are read back from the API object that ran the request.
        carregaLista(apiPontosEnderecos.getListaEnderecosDedicada());
        runOnUiThread(() -> progressPesquisa.setVisibility(View.GONE));
        pesquisando = false;
    }

    /**
     * Each call makes a new layout manager and adapter and attaches them on the UI thread; the
     * adapter gets this activity as listener, which receives the complete, empty and click events.
     */
    private void carregaLista(List<PontoEnderecoDedicada> list){
        new Thread(() -> {
            LinearLayoutManager dataLayout = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
            runOnUiThread(() -> {
                listaAutocompleteEnderecos.setHasFixedSize(true);
                listaAutocompleteEnderecos.setLayoutManager(dataLayout);
                AutoCompletePontosEnderecosAdapter adapter = new AutoCompletePontosEnderecosAdapter(getApplicationContext(), list, this);
                listaAutocompleteEnderecos.setAdapter(adapter);
            });
        }).start();
    }
    //FIM APIS --------------------------------------------------------------------------------------

    //EVENTOS DO ADAPTER DEDICADO -------------------------------------------------------------------
    @Override
    public void onAdapterDedicadoComplete() {
        // Shows the list and hides the empty-state text.
        textInfoEmpty.setVisibility(View.GONE);
        listaAutocompleteEnderecos.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdapterDedicadoEmpty() {
        // Shows the empty-state text instead of the list.
        textInfoEmpty.setVisibility(View.VISIBLE);
        listaAutocompleteEnderecos.setVisibility(View.GONE);
    }

    @Override
    public void onAdapterDedicadoClick(PontoEnderecoDedicada ponto, int position) {
        // A fresh controller is built on every tap and kept for the dialog callbacks that follow.
        pec = new PontoEnderecoController(this);
        pontoSelecionado = ponto;

        // Confirming opens the menu dialog with this activity as listener; the chosen option
        // arrives in one of the onDialogDedicadoSet methods below.
        PerguntaDialog perguntaDialog = PerguntaDialog.newDialog("Incluir Ponto",
                String.format("%s <i><b>%s</b></i>?<br><br>%s",
                        "Deseja atender o ponto", ponto.getPonto(), "Este ponto não faz parte da rota dedicada!"),
                () -> MenuPontoDedicadoDialog.newDialog(1, 1, this)
                        .show(getSupportFragmentManager(), "menu_alert"));
        perguntaDialog.show(getSupportFragmentManager(), "remover_alert");
    }
    //FIM EVENTOS DO ADAPTER DEDICADO ---------------------------------------------------------------

    //EVENTOS DOS DIALOGS DEDICADOS -----------------------------------------------------------------
    @Override
    public void onDialogDedicadoSetColeta() {
        long idPonto = pontoSelecionado.getIdPonto();

        // Rejects a point whose id the controller already holds; on success the point is stored,
        // typed as pickup and the screen closes.
        if (!pec.containsIdPonto(idPonto)){
            inserePontoNaBaseDados(pontoSelecionado);
            pec.set(idPonto, PontoEnderecoDedicada.TIPO_ATEND_COLETA);
            finish();
        }else{
            msg("Ponto já foi selecionado!", true);
        }
    }

    @Override
    public void onDialogDedicadoSetEntrega() {
        long idPonto = pontoSelecionado.getIdPonto();

        // Same rule as the pickup case, but the point is recorded as a delivery.
        if (!pec.containsIdPonto(idPonto)){
            inserePontoNaBaseDados(pontoSelecionado);
            pec.set(idPonto, PontoEnderecoDedicada.TIPO_ATEND_ENTREGA);
            finish();
        }else{
            msg("Ponto já foi selecionado!", true);
        }
    }

    @Override
    public void onDialogDedicadoSetEntregaFinal() {
        long idPonto = pontoSelecionado.getIdPonto();

        // Unlike pickup and delivery, this checks whether any point already has the final type,
        // not this id, so only one final stop is allowed per route.
        if (!pec.containsAtendimento(PontoEnderecoDedicada.TIPO_ATEND_FINAL)){
            inserePontoNaBaseDados(pontoSelecionado);
            pec.set(idPonto, PontoEnderecoDedicada.TIPO_ATEND_FINAL);
            finish();
        }else{
            msg("Ponto final já foi selecionado!", true);
        }
    }
    //FIM EVENTOS DOS DIALOGS DEDICADOS -------------------------------------------------------------
}
