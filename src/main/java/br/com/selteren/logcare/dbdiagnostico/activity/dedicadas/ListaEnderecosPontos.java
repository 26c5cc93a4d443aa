/*
 * Shows the points chosen for a dedicated route and manages that selection before the route
 * starts. The selection lives in PontoEnderecoController. Points are added on the search screen,
 * opened in collection or delivery mode, or through the autocomplete screen. Points can be removed
 * one at a time through a dialog, or all at once from the menu. onResume refreshes the controller
 * and rebuilds the list, so picks made on those screens appear on return. The adapter reports
 * through AdapterDedicadoListener, which switches between the list and an empty-state message.
 * criarRoteiro requires at least one collection point and one final delivery point before it opens
 * InicioRotaDedicada.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.dedicadas;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import br.com.selteren.logcare.dbdiagnostico.ui.dedicada_adapter.AdapterDedicadoListener;
import br.com.selteren.logcare.dbdiagnostico.ui.dedicada_adapter.PontosEnderecosAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.Map;

public class ListaEnderecosPontos extends BaseActivity implements ApiListener, AdapterDedicadoListener {

    // VIEWS ----------------------------------------------------------------------------------
    private TextView textErro;
    private RecyclerView listaEnderecos;

    // CONTROLLERS ---------------------------------------------------------------------------------
    private PontoEnderecoController pontosEnderecoController;

    // INTERFACE LOGIC -----------------------------------------------------------------------------
    private PontosEnderecosAdapter mPontosEnderecosAdapter;
    private BuscaPontosEnderecos apiPontosEnderecos;

    // UTILS ---------------------------------------------------------------------------------------
    private SharedUtils sp;

    // EVENTS ---------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_enderecos_pontos);

        sp = new SharedUtils(getApplicationContext());
        pontosEnderecoController = new PontoEnderecoController(getApplicationContext());

        // One request object is kept for the activity's lifetime and reused on each refresh, with
        // this activity receiving its callbacks.
        apiPontosEnderecos = new BuscaPontosEnderecos(getApplicationContext(), ApiRequestCode.API_BUSCA_PONTOS_ENDERECOS, this);

        initXml();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller is refreshed before the adapter is rebuilt, in that order, so the list is
        // built after the refresh.
        pontosEnderecoController.atualizar();
        carregaLista();
    }

    @Override
    public void onBackPressed() {
        // Back always goes explicitly to IndexJornadaDedicada and closes this screen, instead of
        // returning to whatever screen lies below.
        Intent intent = new Intent(this, IndexJornadaDedicada.class);
        startActivity(intent);
        this.finish();
    }

    // FUNÇÔES --------------------------------------------------------------------------------

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Lista de endereços");
        setSupportActionBar(toolbar);

        textErro = findViewById(R.id.textErro);

        Button btnColeta = findViewById(R.id.btnColeta);
        btnColeta.setOnClickListener(v -> {
            Intent intent = new Intent(this, ListaEnderecosPontosPesquisa.class);
            // The search screen reads this extra to pick its mode; it closes itself if neither
            // "coleta" nor "entrega" is set.
            intent.putExtra("coleta", 1);
            startActivity(intent);
        });

        Button btnEntrega = findViewById(R.id.btnEntrega);
        btnEntrega.setOnClickListener(v -> {
            Intent intent = new Intent(this, ListaEnderecosPontosPesquisa.class);
            intent.putExtra("entrega", 1);
            startActivity(intent);
        });

        Button btnFinalizar = findViewById(R.id.btnFinalizar);
        btnFinalizar.setOnClickListener(v -> criarRoteiro());

        listaEnderecos = findViewById(R.id.listaEnderecos);
        listaEnderecos.addItemDecoration(
                new DividerItemDecoration(listaEnderecos.getContext(),
                        DividerItemDecoration.VERTICAL));
    }

    /**
     * The checks run on a worker thread with a new controller, so they read the current selection
     * and not state cached in the field.
     */
    private void criarRoteiro() {
        openLoading(ListaEnderecosPontos.this, "Criando Roteiro, não desligue o celular!");
        new Thread(() -> {
            pontosEnderecoController = new PontoEnderecoController(getApplicationContext());
            // The map is keyed by attendance type; a missing key means no point of that type has
            // been chosen.
            Map<Integer, String> mapIdsPontosConcat = pontosEnderecoController.getMapIdsPontosConcat();

            boolean continuar = true;
            if (mapIdsPontosConcat.get(PontoEnderecoDedicada.TIPO_ATEND_COLETA) == null) {
                msg("Escolha pelo menos um ponto de coleta!", true);
                continuar = false;
            }
            // Both checks always run, so both messages can appear when neither requirement is met.
            if (mapIdsPontosConcat.get(PontoEnderecoDedicada.TIPO_ATEND_FINAL) == null) {
                msg("Escolha um ponto de entrega final!", true);
                continuar = false;
            }

            if (continuar) {
                // No extra is sent, so InicioRotaDedicada falls back to the locally stored
                // movement.
                Intent intent = new Intent(ListaEnderecosPontos.this, InicioRotaDedicada.class);
                closeLoading();
                startActivity(intent);
                // Finishing removes this list from the back stack once the route start screen is
                // open.
                this.finish();
            } else {
                closeLoading();
            }
        }).start();
    }

    /**
     * Switches between the list and the message: an empty list shows the HTML hint pointing at the
     * Coleta and Entrega buttons; otherwise only the list is visible.
     */
    private void semPontos(boolean vazio) {
        textErro.setVisibility(vazio ? View.VISIBLE : View.GONE);
        if (vazio) {
            String html = String.format("%s<br><br>%s <i>%s</i> ou <i>%s</i> %s",
                    "Nenhum pontos selecionado!",
                    "Clique em", "Coleta", "Entrega", "para criar os atendimentos.");
            textErro.setText(StringXmlUtils.getHtml(html));
        }
        listaEnderecos.setVisibility(vazio ? View.GONE : View.VISIBLE);
    }

    /**
     * Each call builds a new adapter with an empty filter and the flag set to true. The adapter's
     * callbacks later decide whether the list or the empty message shows. View changes are posted
     * to the UI thread.
     */
    private void carregaLista() {
        new Thread(() -> {
            mPontosEnderecosAdapter = new PontosEnderecosAdapter(
                    getApplicationContext(), "", true, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                    LinearLayoutManager.VERTICAL, false);
            runOnUiThread(() -> {
                listaEnderecos.setHasFixedSize(true);
                listaEnderecos.setLayoutManager(layoutManager);
                listaEnderecos.setAdapter(mPontosEnderecosAdapter);
            });
        }).start();
    }

    private void pesquiarPontosDedicado() {
        openLoading(this, "Atualizando pontos, naõ desligue o celular");
        // The route id from shared preferences is set on the reused request before each run.
        apiPontosEnderecos.setIdRotaDedicada(sp.getIdRotaDedicada());
        apiPontosEnderecos.run();
    }

    // INTERFACES -----------------------------------------------------------------------------
    @Override
    public void onAdapterDedicadoComplete() {
        runOnUiThread(() -> semPontos(false));
    }

    @Override
    public void onAdapterDedicadoEmpty() {
        // When the adapter finds nothing to show, the controller's selection is also cleared, so
        // the stored selection matches the empty screen.
        pontosEnderecoController.removeAll();
        runOnUiThread(() -> semPontos(true));
    }

    @Override
    public void onAdapterDedicadoClick(PontoEnderecoDedicada p, int pos) {
        // Asks for confirmation first; only on confirm is the point removed by its idPonto and the
        // list rebuilt.
        PerguntaDialog pd = PerguntaDialog.newDialog("Remover Ponto",
                String.format("%s <i><b>%s</b></i> %s",
                        "Deseja remover o ponto",
                        p.getPonto(),
                        "da lista de atendimentos?"

                ), () -> {
                    pontosEnderecoController.remove(p.getIdPonto());
                    carregaLista();
                });

        pd.show(getSupportFragmentManager(), "remover_alert");
    }

    @Override
    public void onApiFinish(ApiRequestCode requestCode, Bundle bundle) {
        closeLoading();
        // A successful refresh only shows a message; the list is not rebuilt here.
        msg("Pontos atualizado!");
    }

    @Override
    public void onApiError(ApiRequestCode requestCode, Bundle bundle) {
        closeLoading();
        msg("Não foi possível atualizar os pontos!", true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lista_pontos_dedicada, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionRemovePontos) {
            // Clears the whole selection, then rebuilds the list so the screen shows the result.
            pontosEnderecoController.removeAll();
            carregaLista();

            return true;
        }

        if (id == R.id.actionPesquisaPontos) {
            Intent intent = new Intent(this, AutoCompleteEnderecosPontos.class);
            startActivity(intent);

            return true;
        }

        if (id == R.id.actionAtualizarPontos) {
            pesquiarPontosDedicado();

            return true;
        }

        // Any other menu item is handled by the superclass.
        return super.onOptionsItemSelected(item);
    }
}
