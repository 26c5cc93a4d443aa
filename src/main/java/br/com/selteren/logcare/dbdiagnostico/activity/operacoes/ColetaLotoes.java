/*
 * Registers lotões (code strings) for the current movement, whose id is read once from
 * SharedUtils, and lists them through ColetaLotoesAdapter. A code comes either from a barcode scan
 * delivered to onActivityResult or from a FormDialog. Both go through registrarLotao, which
 * validates the code with ConfereEtiqueta, rejects duplicates within the movement and inserts it
 * on a background thread. The new row is then posted back to the UI thread. Deletion through the
 * context menu is refused while objects of the movement still reference the lotão, and leaving by
 * back or by the conclude button returns RESULT_OK with no data.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.validacao.ConfereEtiqueta;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.Lotao;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.LotaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.ColetaLotoesAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.FormDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

public class ColetaLotoes extends BaseActivity {

    private RecyclerView listaLotoes;
    private ColetaLotoesAdapter listaAdapter;
    /**
     * Movement id used by every lookup, insert, count and by the adapter; it is fixed for the
     * activity's lifetime.
     */
    private int idMov;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coleta_lotoes);
        idMov = new SharedUtils(getApplicationContext()).getIdMov();
        initXml();
        carregaLista();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack(){
        // RESULT_OK is set even when nothing was registered, so the caller cannot tell from the
        // result whether any lotão was added.
        setResult(RESULT_OK, null);
        finish();
    }

    private void registrarLotao(String lotao){
        // Validation, lookup and insert run off the main thread because they touch the database;
        // only adapter changes are posted back with runOnUiThread.
        new Thread(() -> {
            if (ConfereEtiqueta.run(lotao)) {
                Lotao lotoesExiste = LotaoModel.getByCodigoAndIdMov(getApplicationContext(), idMov, lotao);
                // The duplicate check is scoped to the pair (idMov, code), so the same code may
                // still exist under another movement.
                if(lotoesExiste == null){
                    Lotao novoLote = new Lotao();
                    novoLote.setIdMov(idMov);
                    novoLote.setLotao(lotao);
                    long idLotao = LotaoModel.inserir(getApplicationContext(), novoLote);

                    // An id above 0 marks a successful insert and is stored on the object so a
                    // later delete can use it; any other value reloads the list from the database
                    // instead of adding a row.
                    if (idLotao > 0) {
                        novoLote.setId(idLotao);
                        runOnUiThread(() -> addItem(novoLote));
                    }else{
                        runOnUiThread(this::carregaLista);
                    }
                }else{
                    msg("Lotão já registrado!", true);
                }

            } else {
                msg("Código Inválido!", true);
            }
        }).start();
    }

    private void initXml(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Registrar Lotões");
        setSupportActionBar(toolbar);

        Button btnConcluir = findViewById(R.id.btnConcluir);
        btnConcluir.setOnClickListener(view -> goBack());

        Button btnLeitura = findViewById(R.id.btnLeitura);
        btnLeitura.setOnClickListener(view -> abrirCodBarras(this, "Cód. Barras da Caixa"));

        Button btnLeituraManual = findViewById(R.id.btnLeituraManual);
        btnLeituraManual.setOnClickListener(view -> {
            FormDialog formDialog = FormDialog.newDialog("Código Lotão", codigoLocal -> registrarLotao(codigoLocal));
            formDialog.show(getSupportFragmentManager(), "lotao_dialog");
        });

        listaLotoes = findViewById(R.id.listaLotoes);
        listaLotoes.setHasFixedSize(true);

        // Item 0 sits at the bottom and rows grow upward, so scrolling to the position returned by
        // the adapter shows the row just added.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                true);
        layoutManager.setStackFromEnd(true);
        listaLotoes.setLayoutManager(layoutManager);
        listaLotoes.addItemDecoration(new DividerItemDecoration(listaLotoes.getContext(), DividerItemDecoration.VERTICAL));

    }

    private void carregaLista(){
        // A new adapter loads the lotões of idMov; replacing it is how the list is refreshed after
        // a failed insert.
        listaAdapter = new ColetaLotoesAdapter(this, idMov);

        listaLotoes.setAdapter(listaAdapter);
        registerForContextMenu(listaLotoes);
    }

    private void addItem(Lotao lotao) {
        int position = listaAdapter.addItem(lotao);
        listaLotoes.scrollToPosition(position);
    }

    private void updateItem(Lotao lotao, int position){
        listaAdapter.updateItem(lotao, position);
        listaLotoes.scrollToPosition(position);
    }

    private void removeItem(int position) {
        listaAdapter.removeItem(position);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The position comes from the menu item's order, which the context menu must set to the
        // row's adapter position.
        int position = item.getOrder();
        if(id == R.id.actionDeletar) {
            try {
                Lotao lotao = listaAdapter.getItem(position);
                // Deletion is blocked while any object of this movement carries the lotão code, so
                // those objects are not left pointing at a deleted lotão.
                if (ObjetoModel.countObjetoByIdMovAndLotao(getApplicationContext(), idMov, lotao.getLotao()) > 0) {
                    msg("Lotão possui materiais!", true);
                } else {
                    LotaoModel.deletarById(getApplicationContext(), lotao.getId());
                    removeItem(position);
                }
            } catch (Exception exception) {
                Log.e(TAG, "onContextItemSelected: Erro" , exception);
                msg("Não é possível excluir o lote", true);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            switch (requestCode){
                // barcode scanner result
                case 140:
                    // The scanned code goes straight to registrarLotao, where it gets the same
                    // validation and duplicate check as a code typed in the dialog.
                    String codLotao = intent.getStringExtra("scanResult");
                    registrarLotao(codLotao);
                    break;
            }
        }
    }


}
