/*
 * Lets the user collect boxes of one temperature type for a point (the Ponto and the type come
 * from the launching intent) and shows them in a list backed by ColetaCaixaPontoAdapter. New boxes
 * come from a barcode scan, whose code arrives in onActivityResult, or from manual entry. Both
 * open FormCodBarrasCaixaPonto, and tapping an editable row opens the same form with the box and
 * its row position. Every form result returns through one launcher, which adds, replaces or
 * reloads rows depending on what comes back. Deletion goes through the context menu and removes
 * the box from the database and then from the adapter.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.form_operacao.FormCodBarrasCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.TipoTemperatura;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixa;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.ColetaCaixaPontoAdapter;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;

public class ColetaCaixaPonto extends BaseActivity {

    private Ponto ponto;
    /**
     * Temperature box type from the intent extra "tipoCaixa", 0 when absent; it sets the toolbar
     * title and is passed to the adapter and to the form for new boxes.
     */
    private int tipoCaixa;
    private RecyclerView listaCaixas;
    private ColetaCaixaPontoAdapter listaAdapter;
    private ActivityResultLauncher<Intent> activityFormCodBarrasCaixaPonto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coleta_caixa_ponto);
        permissao = new PermissaoUtils(this);
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        tipoCaixa = getIntent().getIntExtra("tipoCaixa", 0);
        // The launcher is registered here, before initXml and before the activity starts, because
        // AndroidX requires result launchers to be registered before the STARTED state; the button
        // and row handlers set up below rely on this field.
        activityFormCodBarrasCaixaPonto = registrarActivityFormCodBarrasCaixaPonto();
        initXml();
        carregaLista();
    }

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(String.format("Caixa: %s", TipoTemperatura.getNomeTipoCaixa(tipoCaixa)));
        setSupportActionBar(toolbar);

        Button btnConcluir = findViewById(R.id.btnConcluir);
        btnConcluir.setOnClickListener(view -> finish());

        Button btnLeitura = findViewById(R.id.btnLeitura);
        btnLeitura.setOnClickListener(view -> abrirCodBarras(this, "Cód. Barras da Caixa"));

        Button btnLeituraManual = findViewById(R.id.btnLeituraManual);
        btnLeituraManual.setOnClickListener(view -> abirirActivityFormCodBarrasCaixaPonto(""));

        listaCaixas = findViewById(R.id.listaCaixas);
        listaCaixas.setHasFixedSize(true);

        // reverseLayout true with stackFromEnd places adapter item 0 at the bottom and fills the
        // list upward, so calling scrollToPosition on a returned position keeps the row just added
        // or edited in view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                true);
        layoutManager.setStackFromEnd(true);
        listaCaixas.setLayoutManager(layoutManager);
        listaCaixas.addItemDecoration(new DividerItemDecoration(listaCaixas.getContext(), DividerItemDecoration.VERTICAL));

    }

    private void carregaLista() {
        // Builds a fresh adapter each time, so calling this again discards the current rows and
        // reloads them for the same ponto and tipoCaixa; the result callback uses it as a
        // fallback.
        listaAdapter = new ColetaCaixaPontoAdapter(
                this,
                ponto,
                tipoCaixa,
                (caixa, position) -> {
                    // only boxes with situacao 0 can be edited
                    if(caixa.getSituacao() == 0){
                        Intent intent = new Intent(this, FormCodBarrasCaixaPonto.class);
                        intent.putExtra("ponto", ponto);
                        intent.putExtra("caixa", caixa);
                        // The box's own type is sent here, not the screen's tipoCaixa, and
                        // "position" lets the result callback replace this exact row.
                        intent.putExtra("tipoCaixa", caixa.getTipoCaixa());
                        intent.putExtra("position", position);
                        activityFormCodBarrasCaixaPonto.launch(intent);
                    }
                });

        listaCaixas.setAdapter(listaAdapter);
        registerForContextMenu(listaCaixas);
    }

    private void addItem(PontoCaixa caixa) {
        int position = listaAdapter.addItem(caixa);
        listaCaixas.scrollToPosition(position);
    }

    private void updateItem(PontoCaixa caixa, int position){
        listaAdapter.updateItem(caixa, position);
        listaCaixas.scrollToPosition(position);
    }

    private void removeItem(int position) {
        listaAdapter.removeItem(position);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The row position is read from the menu item's order, so the context menu must be built
        // with each row's adapter position as its order.
        int position = item.getOrder();
        if(id == R.id.actionDeletar){
            PontoCaixa caixa = listaAdapter.getItem(position);
            // The database row is deleted first, using the id of the box at that position, and
            // only then is the adapter row removed.
            PontoCaixaModel.deletarById(getApplicationContext(), caixa.getId());
            removeItem(position);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coleta_caixa_ponto, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionLeituraManual) {
            abirirActivityFormCodBarrasCaixaPonto("");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the form for a new box without "caixa" or "position" extras, so a result carrying a
     * box with position -1 is added as a new row; codCaixa is the scanned code, or an empty string
     * for manual typing.
     */
    private void abirirActivityFormCodBarrasCaixaPonto(final String codCaixa) {
        Intent intent = new Intent(this, FormCodBarrasCaixaPonto.class);
        intent.putExtra("tipoCaixa", tipoCaixa);
        intent.putExtra("codCaixa", codCaixa);
        intent.putExtra("ponto", ponto);
        activityFormCodBarrasCaixaPonto.launch(intent);
    }

    private ActivityResultLauncher<Intent> registrarActivityFormCodBarrasCaixaPonto(){
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        PontoCaixa caixa = null;
                        int position = -1; //posicao que ira atualizar
                        if(data != null){
                            position = data.getIntExtra("position", -1);
                            caixa = (PontoCaixa) data.getSerializableExtra("caixa");
                        }
                        // Example: an edit launched from row 3 comes back with position 3 and
                        // replaces that row in place, while a new box comes back with -1 and is
                        // added. A missing result intent or a missing box reloads the whole list.
                        if(caixa != null && position == -1){
                            addItem(caixa);
                        }else if (caixa != null && position >= 0){
                            updateItem(caixa, position);
                        }else{
                            carregaLista();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            switch (requestCode){
                // barcode scanner result
                case 140:
                    // The scanned code is not stored here; it only prefills the form, and the box
                    // reaches the list when the form returns through the launcher.
                    String codCaixa = intent.getStringExtra("scanResult");
                    abirirActivityFormCodBarrasCaixaPonto(codCaixa);
                    break;
            }
        }
    }


}
