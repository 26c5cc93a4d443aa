/*
 * Lists the items still pending delivery for the movement of the point passed in the intent:
 * objects of situation 10 plus labelled boxes, shown in one list. The user can correct an item's
 * barcode, typed by hand or scanned, or close an item with an occurrence. Each action starts from
 * an adapter menu callback, goes through one or more dialogs, stores the chosen item in
 * objSelecionado, then writes to the database on a worker thread. The list is patched on the UI
 * thread, and objSelecionado is cleared once the row is updated or removed.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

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
import br.com.selteren.logcare.dbdiagnostico.db.caixa.CaixaModel;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.Ocorrencia;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.ObjetosColetadosAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.FormEtiquetaDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.OcorrenciaDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.List;

public class ListaObjetosColetados extends BaseActivity {
    public static final int REQUEST_CODE = 1008;
    private Ponto ponto;
    /**
     * Movement id taken from the point; it scopes every query and update in this screen.
     */
    private int idMov;

    private List<Objeto> objetosColetados;
    private RecyclerView listaObjetos;
    private RecyclerView.Adapter listaObjetosAdapter;
    /**
     * Item the current dialog flow acts on. Dialog callbacks set it before an edit or finalize;
     * worker threads read and mutate it; atualizarItemLista and removerItemLista reset it to null.
     */
    private Objeto objSelecionado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_objetos_coletados);

        // The "ponto" extra is required; without it ponto is null and getIdMov throws during
        // onCreate.
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        idMov = ponto.getIdMov();

        permissao = new PermissaoUtils(this);

        inflateLayout();
        carregaLista();
    }

    @Override
    public void finish() {
        // Every exit hands RESULT_OK back to the caller, whether or not anything was changed.
        setResult(RESULT_OK);
        super.finish();
    }

    private void inflateLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Pendente Entrega");
        setSupportActionBar(toolbar);
        listaObjetos = findViewById(R.id.listaObjetos);
    }

    private void getObjetosColetados() {
        // The query result is extended in place with the boxes, so it must be a mutable list;
        // objects come first, then boxes.
        objetosColetados = ObjetoModel.listaObjetoBySituacaoColetaFinalizada(getApplicationContext(), 10, idMov);
        List<Objeto> caixas = ObjetoModel.listaCaixasComEtiqueta(getApplicationContext(), idMov);
        objetosColetados.addAll(caixas);
    }

    private void carregaLista() {
        getObjetosColetados();
        listaObjetos.setHasFixedSize(true);
        // The third argument reverses the layout, so position 0 is drawn at the bottom and later
        // items stack upward.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);

        //fazendo a lista iniciar do fim
        mLayoutManager.setStackFromEnd(true);

        // The adapter is given the same list instance, so edits made in atualizarItemLista and
        // removerItemLista are visible to it before the notify calls.
        listaObjetosAdapter = new ObjetosColetadosAdapter(this, objetosColetados, listenerObjetos());

        listaObjetos.setLayoutManager(mLayoutManager);
        listaObjetos.setAdapter(listaObjetosAdapter);
        listaObjetos.addItemDecoration(new DividerItemDecoration(listaObjetos.getContext(), DividerItemDecoration.VERTICAL));

    }

    private void atualizarItemLista() {
        // The position comes from indexOf, which relies on Objeto.equals. The instance was already
        // changed by editarEtiquetaCaixa or editarEtiquetaLote, so set re-stores it and only that
        // row is redrawn.
        int index = objetosColetados.indexOf(objSelecionado);
        objetosColetados.set(index, objSelecionado);
        listaObjetosAdapter.notifyItemChanged(index);
        listaObjetos.scrollToPosition(index);
        objSelecionado = null;
    }

    private void removerItemLista() {
        // The position is read before removal, because notifyItemRemoved needs the old index once
        // the item is gone from the list.
        int index = objetosColetados.indexOf(objSelecionado);
        objetosColetados.remove(objSelecionado);
        listaObjetosAdapter.notifyItemRemoved(index);
        objSelecionado = null;
    }

    /**
     * Routes the adapter's row menu: edit goes to the confirmation dialog, finalize goes to the
     * occurrence picker; each passes the row's object along.
     */
    private ObjetosColetadosAdapter.OnClickMenu listenerObjetos() {
        return new ObjetosColetadosAdapter.OnClickMenu() {
            @Override
            public void actionEditar(Objeto objeto) {
                confirmarEdicao(objeto);
            }

            @Override
            public void actionFinalizarOcorrencia(Objeto objeto) {
                dialogOcorrencias(objeto);
            }
        };
    }

    //---------------------------------------------------------------------------
    //                                      EDITAR ITENS
    //---------------------------------------------------------------------------

    private void editarEtiqueta(String etiqueta) {
        // Validates the code with ConfereEtiqueta, then checks that no other record of this
        // movement already has it. Only then does it write the change and refresh the row; every
        // branch closes the loading dialog on the UI thread.
        openLoading(this, "Atualizando dados da Coleta! Não desligue o celular");
        new Thread(() -> {
            if (ConfereEtiqueta.run(etiqueta)) {

                //verifica o caso de outra etiqueta já ter sido lida
                Objeto objeto;
                // An empty numCaixa marks a loose item. For a box, the code is searched as a box
                // number; for a loose item it is searched as an object number, and
                // editarEtiquetaLote handles it.
                boolean isCaixa = !objSelecionado.getNumCaixa().equals("");
                if (isCaixa) {
                    objeto = ObjetoModel.getObjetoByNumCaixa(getApplicationContext(), etiqueta, idMov);
                } else {
                    objeto = ObjetoModel.getObjetoByNumObjeto(getApplicationContext(), etiqueta, idMov);
                }
                if (objeto == null) {
                    if (isCaixa) {
                        editarEtiquetaCaixa(etiqueta);
                    } else {
                        editarEtiquetaLote(etiqueta);
                    }
                    // Database writes stay on the worker thread; only the dialog and list update
                    // run on the UI thread.
                    runOnUiThread(() -> {
                        closeLoading();
                        atualizarItemLista();
                    });
                } else {
                    runOnUiThread(() -> {
                        closeLoading();
                        showErro("O Código " + etiqueta + " já foi coletado.");
                    });
                }

            } else {
                runOnUiThread(() -> {
                    closeLoading();
                    showErro("O Código " + etiqueta + " é inválido, realize uma nova leitura.");
                });
            }
        }).start();
    }

    /**
     * Keeps the first wrong code in codBarrasEdicao. Example: editing box A to B stores A with
     * "Caixa lida incorretamente". A later edit from B to C keeps A, because ocorrEdicao is no
     * longer empty. Editing back to A clears both fields.
     */
    private void editarEtiquetaCaixa(String etiqueta) {
        ContentValues valores = new ContentValues();

        String codBarrasEdicao = objSelecionado.getCodBarrasEdicao();
        // Captured before the new code overwrites numCaixa; the two updates below find the rows by
        // this old value.
        String numCaixaAntiga = objSelecionado.getNumCaixa();

        objSelecionado.setNumCaixa(etiqueta);

        if (codBarrasEdicao.equals(etiqueta)) {
            objSelecionado.setCodBarrasEdicao("");
            objSelecionado.setOcorrEdicao("");
        } else if (objSelecionado.getOcorrEdicao().equals("")) {
            objSelecionado.setCodBarrasEdicao(numCaixaAntiga);
            objSelecionado.setOcorrEdicao("Caixa lida incorretamente");
        }

        valores.put("numCaixa", objSelecionado.getNumCaixa());
        valores.put("codBarrasEdicao", objSelecionado.getCodBarrasEdicao());
        valores.put("ocorrEdicao", objSelecionado.getOcorrEdicao());

        // The object rows are updated first, by old box number; then the box table renames the box
        // from the old number to the new one.
        ObjetoModel.atualizarByDadosCaixaErrada(getApplicationContext(), valores, objSelecionado, numCaixaAntiga, 10);

        CaixaModel.atualizarByDadosCaizaErrada(getApplicationContext(), idMov, numCaixaAntiga, etiqueta);
    }

    /**
     * Same rule as editarEtiquetaCaixa for loose items: the first wrong numObjeto is kept with
     * "Material lido incorretamente", and returning to it clears the correction.
     */
    private void editarEtiquetaLote(String etiqueta) {
        ContentValues valores = new ContentValues();

        // --- Atualiza Etiqueta do Objeto --------------------------------------------------------------------------
        String codBarrasEdicao = objSelecionado.getCodBarrasEdicao();
        String numObjetoAntigo = objSelecionado.getNumObjeto();

        objSelecionado.setNumObjeto(etiqueta);

        if (codBarrasEdicao.equals(etiqueta)) {
            objSelecionado.setCodBarrasEdicao("");
            objSelecionado.setOcorrEdicao("");
        } else if (objSelecionado.getOcorrEdicao().equals("")) {
            objSelecionado.setCodBarrasEdicao(numObjetoAntigo);
            objSelecionado.setOcorrEdicao("Material lido incorretamente");
        }

        valores.put("numObjeto", objSelecionado.getNumObjeto());
        valores.put("codBarrasEdicao", objSelecionado.getCodBarrasEdicao());
        valores.put("ocorrEdicao", objSelecionado.getOcorrEdicao());

        // Only object rows are touched here; loose items have no box record to rename.
        ObjetoModel.atualizarByDadosLoteErrado(getApplicationContext(), valores, objSelecionado, numObjetoAntigo, 10);
    }

    /**
     * Refuses any item whose ocorrEdicao is already set, which includes items with a corrected
     * barcode. If ocorr is null, nothing is written and only the loading dialog closes.
     */
    private void finalizarComOcorrencia(Ocorrencia ocorr) {
        openLoading(this, "Atualizando dados da Coleta! Não desligue o celular");
        new Thread(() -> {
            if (objSelecionado.getOcorrEdicao().equals("")) {
                boolean isCaixa = !objSelecionado.getNumCaixa().equals("");
                // Despite its name, numCaixa holds the object number for loose items; it is the
                // key the update uses to find the row.
                String numCaixa = isCaixa ? objSelecionado.getNumCaixa() : objSelecionado.getNumObjeto();

                if(ocorr != null){
                    // Marks the item delivered with an occurrence: situation 20, delivery flags,
                    // the current time, and the point's request, route and point ids.
                    ContentValues values = new ContentValues();
                    values.put("idOcorrEdicao", ocorr.get_id());
                    values.put("ocorrEdicao", ocorr.getOcorrencia());
                    values.put("finalizadoComOcorrencia", 1);
                    values.put("idSolEntrega", ponto.getIdSol());
                    values.put("idRotaPontoEntrega", ponto.getIdRotaPonto());
                    values.put("idPontoEntrega", ponto.getIdPonto());
                    values.put("dtLeituraEntrega", Utils.getDataHoraAtual());
                    values.put("situacao", 20);
                    values.put("codLeituraEntrega", 1);

                    if (isCaixa) {
                        ObjetoModel.atualizarByDadosCaixaErrada(getApplicationContext(), values, objSelecionado, numCaixa, 10);
                    } else {
                        ObjetoModel.atualizarByDadosLoteErrado(getApplicationContext(), values, objSelecionado, numCaixa, 10);
                    }

                    // The row is dropped locally instead of reloading the query.
                    runOnUiThread(this::removerItemLista);
                }
                runOnUiThread(this::closeLoading);
            } else {
                runOnUiThread(() -> {
                    closeLoading();
                    showErro("Este item não pode ser finalizado com ocorrência.");
                });
            }
        }).start();
    }

    //---------------------------------------------------------------------------
    //                                      DIALOGS
    //---------------------------------------------------------------------------
    private void confirmarEdicao(Objeto objeto) {
        // The question names the box or the item. objSelecionado is assigned only when the user
        // confirms, so cancelling leaves it untouched.
        PerguntaDialog.newDialog("Atenção!",
                !objeto.getNumCaixa().equals("") ?
                        "Deseja realmente mudar o código de barras da caixa <b>" + objeto.getNumCaixa() + "</b>?"
                        :
                        "Deseja realmente mudar o código de barras do item <b>" + objeto.getNumObjeto() + "</b>?",
                () -> {
                    objSelecionado = objeto;
                    manualOuLeitor();
                })
                .show(getSupportFragmentManager(), "dialog_pergunta");
    }

    /**
     * Two answers: "Manual" opens the text form, and "Código de Barras" starts the scanner.
     */
    private void manualOuLeitor() {
        PerguntaDialog.newDialog("Método de leitura",
                "Qual será a forma de leitura do código de barras?",
                "Manual", "Código de Barras",
                this::leituraManual,
                this::leituraCodBarras)
                .show(getSupportFragmentManager(), "dialog_pergunta");
    }

    private void leituraManual() {
        FormEtiquetaDialog.newDialog("Etiqueta", "", true, true,
                bundle -> {
                    // A missing key yields an empty string, which still goes to editarEtiqueta,
                    // where ConfereEtiqueta decides whether it is valid.
                    String etiqueta = bundle.getString("etiqueta", "");
                    editarEtiqueta(etiqueta);
                })
                .show(getSupportFragmentManager(), "dialog_etiqueta");
    }

    private void dialogOcorrencias(Objeto objeto) {
        // Picking an occurrence stores the row's object before finalizing, since
        // finalizarComOcorrencia reads objSelecionado.
        OcorrenciaDialog.newDialog("Selecione uma Ocorrência", 5, ocorr -> {
            this.objSelecionado = objeto;
            finalizarComOcorrencia(ocorr);
        }).show(getSupportFragmentManager(), "ocorr_alert");
    }

    //---------------------------------------------------------------------------
    //                                      LEITURAS
    //---------------------------------------------------------------------------
    private void leituraCodBarras() {
        // The origin value 1 passed here is the one onActivityResult checks in the "origem" extra
        // before accepting a scan.
        abrirCodBarras(this, 1, "Código de Barras");
    }

    //---------------------------------------------------------------------------
    //                                      ON ACTIVITY RESULT
    //---------------------------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 140 with RESULT_OK, non-null data and origin 1; a cancelled
        // scan or any other origin does nothing.
        if (requestCode == 140 && resultCode == RESULT_OK && data != null && data.getIntExtra("origem", 0) == 1) {
            String etiqueta = data.getStringExtra("scanResult");
            editarEtiqueta(etiqueta);
        }
    }


}
