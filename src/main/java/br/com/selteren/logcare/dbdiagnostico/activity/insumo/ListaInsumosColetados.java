/*
 * Lists the supply items still pending delivery for the movement of the point received in the
 * intent. Each item can either have its barcode corrected, typed or scanned, or be closed with an
 * occurrence, which removes it from the list. Dialog callbacks store the chosen item in
 * insumoSelecionado before the database work starts on a worker thread. The list update then runs
 * back on the UI thread and clears the selection. Every exit reports RESULT_OK to the caller.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.insumo;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.validacao.ConfereEtiqueta;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumo;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoModel;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.Ocorrencia;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.InsumosColetadosAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.FormEtiquetaDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.OcorrenciaDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.List;

public class ListaInsumosColetados extends BaseActivity {

    private RecyclerView listaInsumo;
    private RecyclerView.Adapter listaInsumoAdapter;
    /**
     * Set by the dialog callbacks and read by the worker threads and the list update methods,
     * which reset it to null. On the scan path it must stay set until the scanner result arrives.
     */
    private ObjetoInsumo insumoSelecionado;
    private List<ObjetoInsumo> insumosColetados;
    private Ponto ponto;
    private int idMov;
    public static final int REQUEST_CODE = 1007;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_insumos_coletados);
        // Only idMov is used to load the list; idSol and idPonto are written when an item is
        // closed with an occurrence.
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        idMov = ponto.getIdMov();
        permissao = new PermissaoUtils(this);
        inflateLayout();
        carregaLista();
    }

    @Override
    public void finish() {
        // Reports RESULT_OK on every exit, whether or not any item changed.
        setResult(RESULT_OK);
        super.finish();
    }

    private void inflateLayout() {
        // Instancia Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Pendente Entrega");
        setSupportActionBar(toolbar);

        listaInsumo = findViewById(R.id.listaInsumo);
    }

    private void carregaLista() {
        // Loads the items using the constant 1 and the movement id, once, in onCreate.
        insumosColetados = ObjetoInsumoModel.listaObjetosInsumoNaoEntregue(getApplicationContext(), 1, idMov);

        listaInsumo.setHasFixedSize(true);
        // With reverseLayout set, the list is drawn in reverse order, last element first.
        // stackFromEnd chooses which edge the items gather against when they don't fill the
        // screen.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        listaInsumoAdapter = new InsumosColetadosAdapter(this, insumosColetados, listenerInsumos());
        listaInsumo.setLayoutManager(linearLayoutManager);
        listaInsumo.setAdapter(listaInsumoAdapter);
        // Safe from stacking dividers only because carregaLista runs once per activity.
        listaInsumo.addItemDecoration(new DividerItemDecoration(listaInsumo.getContext(), DividerItemDecoration.VERTICAL));
    }

    private void atualizarItemLista() {
        // Finds the row by indexOf, which uses ObjetoInsumo.equals. The set call writes the edited
        // object back and the row is redrawn at that position.
        int index = insumosColetados.indexOf(insumoSelecionado);
        insumosColetados.set(index, insumoSelecionado);
        listaInsumoAdapter.notifyItemChanged(index);
        listaInsumo.scrollToPosition(index);
        insumoSelecionado = null;
    }

    private void removerItemLista() {
        // The index is read before removal so that notifyItemRemoved gets the row's old position.
        int index = insumosColetados.indexOf(insumoSelecionado);
        insumosColetados.remove(insumoSelecionado);
        listaInsumoAdapter.notifyItemRemoved(index);
        insumoSelecionado = null;
    }

    private InsumosColetadosAdapter.OnClickMenu listenerInsumos() {
        return new InsumosColetadosAdapter.OnClickMenu() {

            @Override
            public void actionEditar(ObjetoInsumo objetoInsumo) {
                confirmarEdicao(objetoInsumo);
            }

            @Override
            public void actionFinalizarOcorrencia(ObjetoInsumo objetoInsumo) {
                dialogOcorrencias(objetoInsumo);
            }
        };
    }

    /**
     * Accepts a new code only if ConfereEtiqueta passes and no object with that number exists.
     * codBarrasEdicao keeps the first reading across edits. Example: an item read as "A" and
     * changed to "B" gets codBarrasEdicao "A" and the misread occurrence. Changing it to "C" keeps
     * "A". Changing it back to "A" clears both fields.
     */
    private void editarEtiqueta(String textoDigitado) {
        // thread para não travar a main
        openLoading(this, "Atualizando dados da Coleta! Não desligue o celular");
        new Thread(() -> { // abertura do método "run"
            if (ConfereEtiqueta.run(textoDigitado)) {
                if (ObjetoInsumoModel.getObjetoByNumObjeto(getApplicationContext(), textoDigitado) == null) {
                    String codigoAntigo = insumoSelecionado.getCodBarrasEdicao();
                    String codigoLeitura = insumoSelecionado.getCodigo();
                    insumoSelecionado.setCodigo(textoDigitado);
                    if (codigoAntigo.equals(textoDigitado)) {
                        insumoSelecionado.setOcorrEdicao("");
                        insumoSelecionado.setCodBarrasEdicao("");
                    } else if (insumoSelecionado.getCodBarrasEdicao().equals("")){
                        insumoSelecionado.setCodBarrasEdicao(codigoLeitura);
                        insumoSelecionado.setOcorrEdicao("Insumo lido incorretamento");
                    }
                    // Only these three columns are updated, identified by the item's _id.
                    ContentValues values = new ContentValues();
                    values.put("codigo", insumoSelecionado.getCodigo());
                    values.put("codBarrasEdicao", insumoSelecionado.getCodBarrasEdicao());
                    values.put("ocorrEdicao", insumoSelecionado.getOcorrEdicao());
                    ObjetoInsumoModel.atualizarById(getApplicationContext(), values, insumoSelecionado.get_id());
                    runOnUiThread(() -> { // método para retornar a thread para a main
                        //Todas as instruções de tela deve serem colocadas dentro do runOnUiThread!
                        closeLoading();
                        atualizarItemLista();
                    });
                } else {
                    runOnUiThread(() -> { // método para retornar a thread para a main
                        //Todas as instruções de tela deve serem colocadas dentro do runOnUiThread!
                        closeLoading();
                        showErro("O Código " + textoDigitado + " já foi coletado.");
                    });
                }

            } else {
                runOnUiThread(() -> { // método para retornar a thread para a main
                    //Todas as instruções de tela deve serem colocadas dentro do runOnUiThread!
                    closeLoading();
                    showErro("O Código " + textoDigitado + " é inválido, realize uma nova leitura.");
                });
            }
        }).start(); //Fim do método "run"
    }

    /**
     * Closing with an occurrence is refused for items whose barcode was corrected, which have an
     * ocorrEdicao. A null occurrence only closes the loading. Otherwise the item gets the
     * occurrence, the finalized flag, the point's ids, the current date ("ddMMyyyy") and time
     * ("HHmmss"), and situacao 2, and it leaves the list.
     */
    private void finalizarComOcorrencia(Ocorrencia ocorrencia) {
        // thread para não travar a main
        openLoading(this, "Atualizando dados da Coleta! Não desligue o celular");
        new Thread(() -> { // abertura do método "run"
            if (insumoSelecionado.getOcorrEdicao().equals("")) {

                if (ocorrencia != null) {
                    ContentValues values = new ContentValues();
                    values.put("idOcorrEdicao", ocorrencia.get_id());
                    values.put("ocorrEdicao", ocorrencia.getOcorrencia());
                    values.put("finalizadoComOcorrencia", 1);

                    values.put("idSol", ponto.getIdSol());
                    values.put("idPonto", ponto.getIdPonto());
                    values.put("dtEntrega", Utils.getDataHoraAtual("ddMMyyyy"));
                    values.put("hrEntrega", Utils.getDataHoraAtual("HHmmss"));
                    values.put("situacao", 2);

                    ObjetoInsumoModel.atualizarById(getApplicationContext(), values, insumoSelecionado.get_id());
                    runOnUiThread(this::removerItemLista);
                }
                // Posted after the removal, so the UI thread runs the removal first and then
                // closes the loading.
                runOnUiThread(this::closeLoading);
            } else {
                runOnUiThread(() -> { // método para retornar a thread para a main
                    //Todas as instruções de tela deve serem colocadas dentro do runOnUiThread!
                    closeLoading();
                    showErro("Este item não pode ser finalizado com ocorrência.");
                });
            }
        }).start(); //Fim do método "run"
    }

    private void confirmarEdicao(ObjetoInsumo objetoInsumo) {
        PerguntaDialog.newDialog("Atenção!",
                "Deseja realmente mudar o código de barras do insumo <b>" + objetoInsumo.getCodigo() + "</b>?",
                () -> {
                    // The item becomes selected only when the user confirms; cancelling leaves the
                    // previous selection untouched.
                    insumoSelecionado = objetoInsumo;
                    manualOuLeitor();
                }
        ).show(getSupportFragmentManager(), "dialog_pergunta");
    }

    private void manualOuLeitor() {
        PerguntaDialog.newDialog("Método de leitura", "Qual será a forma de leitura do código de barras?",
                "Manual", "Código de Barras",
                this::leituraManual,
                this::leituraCodBarras
        ).show(getSupportFragmentManager(), "dialog_pergunta");
    }

    private void leituraManual() {
        FormEtiquetaDialog.newDialog("Etiqueta", "", true, true,
                bundle -> editarEtiqueta(bundle.getString("etiqueta", ""))
        ).show(getSupportFragmentManager(), "dialog_etiqueta");
    }

    private void dialogOcorrencias(ObjetoInsumo objetoInsumo) {
        // The chosen item is stored before the worker thread starts so that finalizarComOcorrencia
        // can read it.
        OcorrenciaDialog.newDialog("Selecione uma Ocorrência",6, (ocorrenciaSelected) ->{
            insumoSelecionado = objetoInsumo;
            finalizarComOcorrencia(ocorrenciaSelected);
        }).show(getSupportFragmentManager(), "ocorr_alert");
    }

    private void leituraCodBarras() {
        abrirCodBarras(this, 1, "Código de Barras");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 140: retorno do leitor de código de barras
            if (requestCode == 140 && data != null) {
                // origem defaults to 0 when absent, so only results marked with origem 1 edit the
                // item.
                int origem = data.getIntExtra("origem", 0);
                if (origem == 1) {
                    // A scanned code takes the same validation and save path as a typed one. It
                    // relies on insumoSelecionado having been set by confirmarEdicao before the
                    // scanner opened.
                    editarEtiqueta(data.getStringExtra("scanResult"));
                }
            }
        }
    }
}
