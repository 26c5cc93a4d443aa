/*
 * Lists the available points, filtered by typed text, so the user can add one to the dedicated
 * route selection. The screen opens in collection mode (extra "coleta" = 1) or delivery mode
 * ("entrega" = 1). Typing is debounced by 500 ms, and every load gets a sequence number so only
 * the newest result reaches the screen. Tapping a point stores it and opens
 * MenuPontoDedicadoDialog. That dialog's callbacks record the point in PontoEnderecoController
 * with the chosen type and close the screen.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.dedicadas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoEnderecoController;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicada;
import br.com.selteren.logcare.dbdiagnostico.ui.dedicada_adapter.AdapterDedicadoListener;
import br.com.selteren.logcare.dbdiagnostico.ui.dedicada_adapter.PontosEnderecosAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dedicada_dialog.DialogDedicadoListener;
import br.com.selteren.logcare.dbdiagnostico.ui.dedicada_dialog.MenuPontoDedicadoDialog;

public class ListaEnderecosPontosPesquisa extends BaseActivity implements AdapterDedicadoListener, DialogDedicadoListener {

    private RecyclerView listaEnderecos;
    private TextView textErro;

    // ADAPTER ---------------------------------------------------------------------------------
    private PontosEnderecosAdapter mPontosEnderecosAdapter;

    // CONTROLLER ---------------------------------------------------------------------------------
    private PontoEnderecoController pontosEnderecoController;

    /**
     * Bound to the main looper, so the delayed searches start on the UI thread, where
     * pesquisaAtual is also read.
     */
    private final Handler handlerPesquisa = new Handler(Looper.getMainLooper());
    private Runnable runnablePesquisa;
    /**
     * Incremented for each load. For example, the search "ab" gets 1 and the search "abc" gets 2;
     * if "ab" finishes last, its check 1 != 2 discards it.
     */
    private int pesquisaAtual = 0;

    /**
     * Set on each tap and read by the dialog callbacks, so it always refers to the last point
     * tapped.
     */
    private PontoEnderecoDedicada pontoSelecionado;
    private int coleta = 0;
    private int entrega = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_enderecos_pontos_pesquisa);

        pontosEnderecoController = new PontoEnderecoController(getApplicationContext());

        coleta = getIntent().getIntExtra("coleta", 0);
        entrega = getIntent().getIntExtra("entrega", 0);

        // With no mode given, the screen closes at once; the return skips initXml, so the views
        // are never set up.
        if(entrega == 0 && coleta == 0) {
            msg("Erro ao pesquisar pontos");
            this.finish();
            return;
        }

        initXml();

        carregaLista("");
    }

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title shows "Coleta" only when coleta is 1; any other case is labeled as delivery.
        toolbar.setTitle("Pesquisar Ponto: " + (coleta == 1 ? "Coleta" : "Entrega"));
        setSupportActionBar(toolbar);

        textErro = findViewById(R.id.textErro);

        listaEnderecos = findViewById(R.id.listaEnderecos);
        listaEnderecos.addItemDecoration(
                new DividerItemDecoration(listaEnderecos.getContext(),
                        DividerItemDecoration.VERTICAL));

        EditText editPesquisa = findViewById(R.id.editPesquisa);
        editPesquisa.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the pending search, so only the last pause in typing
                // triggers a load.
                handlerPesquisa.removeCallbacks(runnablePesquisa);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lambda keeps the Editable itself and calls toString only when it runs. For
                // example, typing "rua" quickly leaves a single search for "rua", started 500 ms
                // after the last key.
                runnablePesquisa = () -> carregaLista(s.toString());

                handlerPesquisa.postDelayed(runnablePesquisa, 500);
            }

        });
    }

    private void semPontos(boolean vazio) {
        textErro.setVisibility(vazio ? View.VISIBLE : View.GONE);
        listaEnderecos.setVisibility(vazio ? View.GONE : View.VISIBLE);
    }

    private void carregaLista(String nome) {
        // The counter is incremented on the calling thread, which is the UI thread both from
        // onCreate and from the handler.
        final int pesquisa = ++pesquisaAtual;
        new Thread(() -> {
            // The adapter is built on the worker thread with the typed text as the filter and the
            // flag set to false.
            PontosEnderecosAdapter adapter = new PontosEnderecosAdapter(getApplicationContext(), nome, false, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                    LinearLayoutManager.VERTICAL, false);
            runOnUiThread(() -> {
                // A result that a newer search has already replaced is dropped without touching
                // the views.
                if (pesquisa != pesquisaAtual) return;
                mPontosEnderecosAdapter = adapter;
                listaEnderecos.setHasFixedSize(true);
                listaEnderecos.setLayoutManager(layoutManager);
                listaEnderecos.setAdapter(mPontosEnderecosAdapter);
            });
        }).start();
    }

    @Override
    public void onAdapterDedicadoComplete() {
        runOnUiThread(() -> semPontos(false));
    }

    @Override
    public void onAdapterDedicadoEmpty() {

        runOnUiThread(() -> semPontos(true));
    }

    @Override
    public void onAdapterDedicadoClick(PontoEnderecoDedicada p, int pos) {
        pontoSelecionado = p;
        // Both mode flags are passed to the dialog, which reports the user's choice back through
        // DialogDedicadoListener.
        MenuPontoDedicadoDialog menuDialog = MenuPontoDedicadoDialog.newDialog(coleta, entrega, this);
        menuDialog.show(getSupportFragmentManager(), "menu_alert");
    }

    @Override
    public void onDialogDedicadoSetColeta() {
        long idPonto = pontoSelecionado.getIdPonto();
        // Collection and delivery reject a point that is already in the selection under any type.
        if (!pontosEnderecoController.containsIdPonto(idPonto)) {
            pontosEnderecoController.set(idPonto, PontoEnderecoDedicada.TIPO_ATEND_COLETA);
            this.finish();
        } else
            msg("Ponto já foi selecionado!", true);
    }

    @Override
    public void onDialogDedicadoSetEntrega() {
        long idPonto = pontoSelecionado.getIdPonto();
        if (!pontosEnderecoController.containsIdPonto(idPonto)) {
            pontosEnderecoController.set(idPonto, PontoEnderecoDedicada.TIPO_ATEND_ENTREGA);
            this.finish();
        } else
            msg("Ponto já foi selecionado!", true);
    }

    @Override
    public void onDialogDedicadoSetEntregaFinal() {
        long idPonto = pontoSelecionado.getIdPonto();
        // Only checks whether a final point already exists; unlike the two options above, it does
        // not look up this point's id.
        if (!pontosEnderecoController.containsAtendimento(PontoEnderecoDedicada.TIPO_ATEND_FINAL)) {
            pontosEnderecoController.set(idPonto, PontoEnderecoDedicada.TIPO_ATEND_FINAL);
            this.finish();
        } else
            msg("Ponto final já foi selecionado!", true);
    }
}
