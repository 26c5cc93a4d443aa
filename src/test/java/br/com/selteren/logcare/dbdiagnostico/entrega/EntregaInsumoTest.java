/*
 * Drives a supply delivery through Robolectric screens, starting from a route whose supplies were
 * read at the base before the operation began. rotaComInsumos returns the point list; the test
 * then opens EntregaInsumo at the first point. There it reads codes, closes one supply with an
 * occurrence in ListaInsumosColetados, and undoes deliveries through a long press. It then
 * finishes in FinalizaEntregaInsumo and checks the supply rows and the signature photo saved in
 * the database. Counters on screen are read as text after each step, so every action is followed
 * by a wait before its assertion.
 */
package br.com.selteren.logcare.dbdiagnostico.entrega;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.novoDialogo;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.ocioso;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.Atividades;
import br.com.selteren.logcare.dbdiagnostico.activity.InicioRota;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.insumo.ColetaInsumo;
import br.com.selteren.logcare.dbdiagnostico.activity.insumo.EntregaInsumo;
import br.com.selteren.logcare.dbdiagnostico.activity.insumo.FinalizaEntregaInsumo;
import br.com.selteren.logcare.dbdiagnostico.activity.insumo.ListaInsumosColetados;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumo;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoModel;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.Ocorrencia;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta;

import com.android.internal.view.menu.ContextMenuBuilder;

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
 * Supplies collected at the base (ColetaInsumo in Atividades) delivered at point 20: read, one closed with an
 * occurrence in ListaInsumosColetados, a delivery undone by long press, then FinalizaEntregaInsumo (signature, name).
 */
@RunWith(RobolectricTestRunner.class)
public class EntregaInsumoTest {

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
     * Returns the view's text as a String, so the counters are compared as "2" and not 2.
     */
    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /** Route 10 started and, before the operation, supplies read at the base and sent; then the point list. */
    private static ListaPontos rotaComInsumos(String... codigos) {
        // Logs in, opens the route list and chooses FluxoRota.ROTA.
        InicioRota inicio = FluxoRota.escolherRota(FluxoRota.abrirListaRotas(Fluxo.entrar()), FluxoRota.ROTA);
        // The odometer photo is taken before iniciarRota, which is given the odometer and
        // thermometer values.
        FluxoRota.tirarFotoOdometro(inicio);
        Atividades atividades = FluxoRota.iniciarRota(inicio, FluxoRota.ODOMETRO, FluxoRota.TERMOMETRO);
        // Waits for btnIniciarOperacao to be enabled before the supply box is opened.
        aguardar(() -> atividades.findViewById(R.id.btnIniciarOperacao).isEnabled());
        clicar(atividades, R.id.boxInsumo);
        ColetaInsumo coleta = proxima(ColetaInsumo.class);
        cobrir(atividades);
        for (String codigo : codigos) {
            // The latest dialog is noted before each read so that novoDialogo can tell the volume
            // form opened by this read from the previous one.
            AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
            clicar(coleta, R.id.btnLeitura);
            FluxoColeta.lerCodigo(coleta, codigo);
            AlertDialog form = novoDialogo(anterior);
            ((EditText) form.findViewById(R.id.volume)).setText("1");
            // Each supply is confirmed with volume 1.
            form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ocioso();
        }
        // Finishing the collection asks for confirmation in a new dialog, and its positive button
        // ends the collection.
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(coleta, R.id.btnFinalizarColeta);
        novoDialogo(anterior).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for ColetaInsumo to finish, returns to Atividades and starts the operation, which
        // yields the ListaPontos returned.
        aguardar(coleta::isFinishing);
        FluxoRota.voltar(atividades, coleta);
        return FluxoRota.iniciarOperacao(atividades);
    }

    /**
     * Presses the read button and feeds the code as a camera read; the result is shown as a toast
     * and in the counters.
     */
    private static void lerInsumo(EntregaInsumo entrega, String codigo) {
        clicar(entrega, R.id.btnLeitura);
        FluxoColeta.lerCodigo(entrega, codigo);
    }

    /** Long press on the row with that code → "Excluir" of the context menu. */
    private static void desfazer(EntregaInsumo entrega, String codigo) {
        ListView lv = entrega.findViewById(R.id.listaObjetos);
        // Finds the first row whose supply has that code; if no row matches, the method returns
        // without doing anything.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (!((ObjetoInsumo) lv.getAdapter().getItem(i)).getCodigo().equals(codigo)) continue;
            // Calls the long-click listener by hand with a freshly made row view, then builds the
            // context menu into a ContextMenuBuilder and hands its actionDeletar item to
            // onContextItemSelected.
            lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(i, null, lv), i, lv.getAdapter().getItemId(i));
            ContextMenu menu = new ContextMenuBuilder(entrega);
            lv.createContextMenu(menu);
            MenuItem item = menu.findItem(R.id.actionDeletar);
            entrega.onContextItemSelected(item);
            ocioso();
            return;
        }
    }

    @Test
    public void entregaInsumosComOcorrenciaDesfazENomeEAssinaturaDoRecebedor() {
        // Two supplies loaded at the base, so the delivery screen starts with textQtdeTotal at 2.
        ListaPontos lista = rotaComInsumos("INS001", "INS002");
        TipoRotina tipo = FluxoPonto.iniciarAtendimento(FluxoPonto.chegar(lista, FluxoPonto.PRIMEIRO));
        FluxoColeta.aguardarBotoes(tipo);
        clicar(tipo, R.id.btnMaterialInsumo);
        // cobrir(tipo) after reaching EntregaInsumo follows the same pattern used after each
        // screen change in these flows.
        EntregaInsumo entrega = proxima(EntregaInsumo.class);
        cobrir(tipo);
        assertEquals("2", texto(entrega, R.id.textQtdeTotal));

        // The first read of INS001 delivers it: realizados goes to 1 while the total stays 2; a
        // second read only gives the "already delivered" toast.
        lerInsumo(entrega, "INS001");
        assertEquals("Insumo entregue com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", texto(entrega, R.id.textQtdeRealizados));
        assertEquals("2", texto(entrega, R.id.textQtdeTotal));
        lerInsumo(entrega, "INS001");
        assertEquals("Este insumo já foi entregue!", ShadowToast.getTextOfLatestToast());

        // INS002 did not arrive whole: closed with an occurrence of type 6 from the list of the collected ones
        shadowOf(entrega).clickMenuItem(R.id.actionObjetosEntrega);
        // Only INS002 is still pending, so the list has a single row.
        ListaInsumosColetados pendentes = proxima(ListaInsumosColetados.class);
        cobrir(entrega);
        RecyclerView rv = pendentes.findViewById(R.id.listaInsumo);
        assertEquals(1, rv.getAdapter().getItemCount());
        // A holder is created and bound to row 0 by hand so its imgMenu button can be clicked.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(holder, 0);
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        holder.itemView.findViewById(R.id.imgMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the actionFinalizarOcorrenica item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.actionFinalizarOcorrenica));
        AlertDialog ocorrencias = novoDialogo(anterior);
        Spinner spinner = ocorrencias.findViewById(R.id.spinnerOcorrencias);
        // Selects the spinner row whose Ocorrencia id is 9; if no row has that id, the spinner
        // keeps its default selection.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (((Ocorrencia) spinner.getAdapter().getItem(i)).get_id() == 9) spinner.setSelection(i);
        ocorrencias.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The closing finishes asynchronously, so this waits until loading has ended and the
        // pending list is empty.
        aguardar(() -> !FluxoPonto.carregando() && rv.getAdapter().getItemCount() == 0);
        pendentes.onBackPressed();
        FluxoRota.voltar(entrega, pendentes);
        // Closing with an occurrence counts as done: realizados goes from 1 to 2 out of 2.
        assertEquals("2", texto(entrega, R.id.textQtdeRealizados));
        assertEquals("2", texto(entrega, R.id.textQtdeTotal));

        // a long press undoes a delivery, except one closed with an occurrence
        desfazer(entrega, "INS002");
        // Only undoing INS001 changes the count, from 2 to 1, and puts that supply back in
        // situação 1.
        desfazer(entrega, "INS001");
        assertEquals("1", texto(entrega, R.id.textQtdeRealizados));
        assertEquals(1, ObjetoInsumoModel.getObjetoByNumObjeto(entrega, "INS001").getSituacao());
        // Reading INS001 again brings realizados back to 2.
        lerInsumo(entrega, "INS001");
        assertEquals("2", texto(entrega, R.id.textQtdeRealizados));

        clicar(entrega, R.id.btnFinalizarEntrega);
        FinalizaEntregaInsumo finaliza = proxima(FinalizaEntregaInsumo.class);
        // Finalizar starts disabled and is pressed only after the signature is drawn.
        assertFalse(finaliza.findViewById(R.id.btnFinalizar).isEnabled());
        FluxoColeta.assinar(finaliza);
        // With a signature but no name, pressing Finalizar sets an error on editNome and the
        // screen stays open.
        clicar(finaliza, R.id.btnFinalizar);
        aguardar(() -> ((EditText) finaliza.findViewById(R.id.editNome)).getError() != null);
        assertFalse(finaliza.isFinishing());
        digitar(finaliza, R.id.editNome, "Clara Dias");
        digitar(finaliza, R.id.editRg, "445566");
        // With the name and RG typed, this waits for the button to be enabled before the final
        // click.
        aguardar(() -> finaliza.findViewById(R.id.btnFinalizar).isEnabled());
        clicar(finaliza, R.id.btnFinalizar);
        aguardar(finaliza::isFinishing);

        // Reloads the point from the database by the _id in the intent's "ponto" extra, to see the
        // values saved on finishing.
        Ponto ponto = PontoModel.getPontoById(finaliza, ((Ponto) finaliza.getIntent().getSerializableExtra("ponto")).get_id());
        assertTrue(ponto.posssuiAssinaturaInsumo());
        // Exactly one signature photo in situação 1 is stored under the supply key for this
        // point's idSol.
        assertEquals(1, AssinaturasModel.countFotoByChaveAndSituacao(finaliza, ImgChaves.getChaveInsumo(ponto.getIdSol()), 1));
        // Both supplies end in situação 2, tied to point 20, its idSol and the typed receiver
        // name, including the one closed with an occurrence.
        for (String codigo : new String[]{"INS001", "INS002"}) {
            ObjetoInsumo insumo = ObjetoInsumoModel.getObjetoByNumObjeto(finaliza, codigo);
            assertEquals(2, insumo.getSituacao());
            assertEquals(20, insumo.getIdPonto());
            assertEquals(ponto.getIdSol(), insumo.getIdSol());
            assertEquals("Clara Dias", insumo.getNomeRecebe());
        }
        // Only INS002 carries the closed-with-occurrence flag.
        assertEquals(1, ObjetoInsumoModel.getObjetoByNumObjeto(finaliza, "INS002").getFinalizadoComOcorrencia());
    }
}
