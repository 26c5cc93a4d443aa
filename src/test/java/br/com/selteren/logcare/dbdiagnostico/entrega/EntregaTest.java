/*
 * Tests delivery at point 21 of material collected at point 20, either read with the camera or
 * typed. Both tests reach Entrega through entregaNoSegundoPonto, which also stores the TipoRotina
 * it opened in a one-element array for later checks. The first test delivers two labels, finishes
 * through the conformity summary and FinalizarPonto, and checks the objects and the point in the
 * database. The second test packs the items into a lotão and edits one pending label. It then
 * closes another with an occurrence and delivers the rest by reading the lotão label. Error
 * dialogs are read through erro, which expects the dialog that was latest before the action.
 */
package br.com.selteren.logcare.dbdiagnostico.entrega;

import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.novoDialogo;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.ocioso;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Entrega;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ListaObjetosColetados;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.Ocorrencia;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorSubstituto;

/**
 * Material collected at point 20 delivered at point 21 (coleta + entrega): read or typed labels, the items left
 * fixed or closed with an occurrence in ListaObjetosColetados, then the conformity summary and FinalizarPonto.
 */
@RunWith(RobolectricTestRunner.class)
public class EntregaTest {

    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    /**
     * Returns the view's text as a String; the counters are compared as text.
     */
    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /**
     * The delivered count is taken from the number of rows in listaObjetos.
     */
    private static int entregues(Entrega entrega) {
        return ((RecyclerView) entrega.findViewById(R.id.listaObjetos)).getAdapter().getItemCount();
    }

    /** Point 20's material collected and the point finished; arrival at point 21 → TipoRotina → Entrega. */
    private static Entrega entregaNoSegundoPonto(TipoRotina[] tipo, ListaPontos lista) {
        // Collects three labels at point 20 and finishes that point.
        FluxoEntrega.coletarNoPrimeiroPonto(lista, "OU1001", "OU1002", "OU1003");
        // finished points leave the list: point 21 is now the first one
        tipo[0] = FluxoEntrega.atender(lista, 0, "CX21-");
        // Opens Entrega from the TipoRotina of point 21.
        return FluxoColeta.abrirOperacao(tipo[0], Entrega.class);
    }

    /** A label read with the camera; the delivery is written on a worker thread. */
    private static void ler(Entrega entrega, String etiqueta) {
        clicar(entrega, R.id.btnLeitura);
        FluxoColeta.lerCodigo(entrega, etiqueta);
        // Waits until FluxoPonto reports no loading, so the delivery has been written before the
        // caller asserts.
        aguardar(() -> !FluxoPonto.carregando());
    }

    /**
     * Waits for a dialog newer than anterior, keeps its message, closes it with the positive
     * button and calls ocioso before returning the text.
     */
    private static String erro(AlertDialog anterior) {
        AlertDialog erro = novoDialogo(anterior);
        String msg = shadowOf(erro).getMessage().toString();
        erro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
        return msg;
    }

    /**
     * Reloads the point by the _id in the intent's "ponto" extra, so values saved after the screen
     * opened are seen.
     */
    private static Ponto ponto(Activity tela) {
        return PontoModel.getPontoById(tela, ((Ponto) tela.getIntent().getSerializableExtra("ponto")).get_id());
    }

    @Test
    public void entregaLidosEDigitadosEFinalizaOPonto() {
        // One-element array so the helper can hand back the TipoRotina along with the Entrega it
        // returns.
        TipoRotina[] tipo = new TipoRotina[1];
        Entrega entrega = entregaNoSegundoPonto(tipo, FluxoRota.rotaIniciada());
        int idMov = new SharedUtils(entrega).getIdMov();
        // Three labels were collected, so three are due and none is delivered yet.
        assertEquals("3", texto(entrega, R.id.textQtdeTotal));
        assertEquals("0", texto(entrega, R.id.textQtdeRealizados));

        ler(entrega, "OU1001");
        assertEquals("Material entregue com sucesso!", ShadowToast.getTextOfLatestToast());

        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        // actionLeituraManual opens a form, and typing OU1002 there delivers it as a manual read.
        shadowOf(entrega).clickMenuItem(R.id.actionLeituraManual);
        AlertDialog form = novoDialogo(anterior);
        ((EditText) form.findViewById(R.id.etiqueta)).setText("OU1002");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
        // The manual delivery is also written in the background, so this waits for loading to end
        // and a second row to appear.
        aguardar(() -> !FluxoPonto.carregando() && entregues(entrega) == 2);
        assertEquals("2", texto(entrega, R.id.textQtdeRealizados));
        assertEquals("3", texto(entrega, R.id.textQtdeTotal));

        Ponto ponto = ponto(entrega);
        // The screen belongs to point 21; delivered objects take its idSol and id and move to
        // situação 20.
        assertEquals(21, ponto.getIdPonto());
        Objeto lido = ObjetoModel.getObjetoByNumObjeto(entrega, "OU1001", idMov);
        Objeto digitado = ObjetoModel.getObjetoByNumObjeto(entrega, "OU1002", idMov);
        for (Objeto o : new Objeto[]{lido, digitado}) {
            assertEquals(20, o.getSituacao());
            assertEquals(ponto.getIdSol(), o.getIdSolEntrega());
            assertEquals(21, o.getIdPontoEntrega());
        }
        // The read method is kept per object: COD_LEITURA_CAMERA for the camera read,
        // COD_LEITURA_MANUAL for the typed label.
        assertEquals(Objeto.COD_LEITURA_CAMERA, lido.getCodLeituraEntrega());
        assertEquals(Objeto.COD_LEITURA_MANUAL, digitado.getCodLeituraEntrega());
        // OU1003, which was not delivered, stays in situação 10.
        assertEquals(10, ObjetoModel.getObjetoByNumObjeto(entrega, "OU1003", idMov).getSituacao());

        clicar(entrega, R.id.btnFinalizarEntrega);
        // The conformity summary is confirmed and leads to FinalizarPonto.
        FinalizarPonto finalizar = FluxoColeta.conferir(FluxoColeta.resumo(), FinalizarPonto.class);
        FluxoEntrega.preencherEConcluir(finalizar, "Bruno Lima", "998877");
        ponto = ponto(finalizar);
        assertEquals("Bruno Lima", ponto.getNome());
        // After the summary, the point holds semEtiquetaEmConformidade 1.
        assertEquals(1, ponto.getSemEtiquetaEmConformidade());
        FluxoRota.voltar(tipo[0], finalizar);
        FluxoColeta.aguardarBotoes(tipo[0]);
        // Once the point is finished, the biological material button in TipoRotina is disabled.
        assertEquals(false, tipo[0].findViewById(R.id.btnMaterialBiologico).isEnabled());
    }

    /** The three items went into lotão LT01 at point 20: the lotão label delivers what is left of it at once. */
    @Test
    public void pendentesCorrigidosOuFechadosComOcorrenciaLotaoECodigosRecusados() {
        TipoRotina[] tipo = new TipoRotina[1];
        // The same collection, but the three items were put into lotão LT01 at point 20.
        Entrega entrega = entregaNoSegundoPonto(tipo, FluxoEntrega.rotaComLotao("LT01"));
        int idMov = new SharedUtils(entrega).getIdMov();

        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        // An unknown label opens an error dialog saying it was not found.
        ler(entrega, "OU9999");
        assertTrue(erro(anterior).contains("não foi encontrado"));

        shadowOf(entrega).clickMenuItem(R.id.actionObjetosEntrega);
        ListaObjetosColetados pendentes = proxima(ListaObjetosColetados.class);
        cobrir(entrega);
        RecyclerView lista = pendentes.findViewById(R.id.listaObjetos);
        // All three items are pending before any delivery.
        assertEquals(3, lista.getAdapter().getItemCount());

        // OU1002 was read wrong: its label becomes OU1012, typed
        anterior = ShadowAlertDialog.getLatestAlertDialog();
        // Row 1 is OU1002 because rows are oldest first; actionEditar leads to three dialogs in
        // turn, each opened by the positive button of the one before, the last being the label
        // form.
        menu(lista, 1, R.id.actionEditar);
        anterior = novoDialogo(anterior);
        anterior.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog metodo = novoDialogo(anterior);
        metodo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog etiqueta = novoDialogo(metodo);
        ((EditText) etiqueta.findViewById(R.id.etiqueta)).setText("OU1012");
        etiqueta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
        aguardar(() -> !FluxoPonto.carregando());
        // The corrected object is stored as OU1012, keeping the old label in codBarrasEdicao and a
        // fixed edit reason in ocorrEdicao.
        Objeto corrigido = ObjetoModel.getObjetoByNumObjeto(pendentes, "OU1012", idMov);
        assertEquals("OU1002", corrigido.getCodBarrasEdicao());
        assertEquals("Material lido incorretamente", corrigido.getOcorrEdicao());

        // OU1003 is closed with an occurrence of type 5
        menu(lista, 2, R.id.actionFinalizarOcorrenica);
        // novoDialogo waits for a dialog newer than the label form, the last one that was opened.
        AlertDialog ocorrencias = novoDialogo(etiqueta);
        Spinner spinner = ocorrencias.findViewById(R.id.spinnerOcorrencias);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (((Ocorrencia) spinner.getAdapter().getItem(i)).get_id() == 6) spinner.setSelection(i);
        ocorrencias.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
        // Closing OU1003 takes it off the pending list, leaving 2 rows.
        aguardar(() -> !FluxoPonto.carregando() && lista.getAdapter().getItemCount() == 2);

        pendentes.onBackPressed();
        devolver(entrega, pendentes);
        // The item closed with an occurrence counts as done: 1 of 3.
        assertEquals("1", texto(entrega, R.id.textQtdeRealizados));
        assertEquals("3", texto(entrega, R.id.textQtdeTotal));

        anterior = ShadowAlertDialog.getLatestAlertDialog();
        // After the edit, the old label OU1002 is no longer found.
        ler(entrega, "OU1002");
        assertTrue(erro(anterior).contains("não foi encontrado"));
        anterior = ShadowAlertDialog.getLatestAlertDialog();
        // A single item of a lotão is refused, and the message names the lotão.
        ler(entrega, "OU1012");
        String msg = erro(anterior);
        assertTrue(msg, msg.contains("pertence ao lotão LT01"));
        // Reading LT01 delivers OU1001 and OU1012 at once; with the closed OU1003 that makes 3
        // rows and 3 done.
        ler(entrega, "LT01");
        assertEquals(3, entregues(entrega));
        assertEquals("3", texto(entrega, R.id.textQtdeRealizados));
        anterior = ShadowAlertDialog.getLatestAlertDialog();
        // Reading an item that was already delivered gives an error dialog.
        ler(entrega, "OU1001");
        assertTrue(erro(anterior).contains("já foi entregue"));

        Ponto ponto = ponto(entrega);
        Objeto fechado = ObjetoModel.getObjetoByNumObjeto(entrega, "OU1003", idMov);
        // The closed item also reaches situação 20, flagged finalizadoComOcorrencia, with
        // occurrence id 6 and this point's idSol.
        assertEquals(20, fechado.getSituacao());
        assertEquals(1, fechado.getFinalizadoComOcorrencia());
        assertEquals(6, fechado.getIdOcorrEdicao());
        assertEquals(ponto.getIdSol(), fechado.getIdSolEntrega());
        // Items delivered through the lotão keep "LT01" in their lotao field.
        for (String doLote : new String[]{"OU1001", "OU1012"}) {
            Objeto doLotao = ObjetoModel.getObjetoByNumObjeto(entrega, doLote, idMov);
            assertEquals(20, doLotao.getSituacao());
            assertEquals(ponto.getIdSol(), doLotao.getIdSolEntrega());
            assertEquals("LT01", doLotao.getLotao());
        }
        // No labelled object of this movement is left in situação 10.
        assertEquals(0, ObjetoModel.countObjetoComEtiquetaBySituacao(entrega, 10, idMov));
    }

    /** The row at that position of ListaObjetosColetados (oldest first), its menu and the item chosen. */
    private static void menu(RecyclerView lista, int posicao, int item) {
        // The holder is created for the view type of that position and bound by hand, so its
        // imgMenu can be clicked without a layout pass.
        RecyclerView.Adapter<?> adapter = lista.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(lista, adapter.getItemViewType(posicao));
        ((RecyclerView.Adapter) adapter).bindViewHolder(holder, posicao);
        holder.itemView.findViewById(R.id.imgMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The latest popup's listener is called directly with the chosen item, then ocioso is
        // called before returning.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ocioso();
    }
}
