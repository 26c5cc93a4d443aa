/*
 * Drives the supply-collection screen under Robolectric against a substitute server that is
 * started before each test and stopped after it. abrirColeta leads from the activities screen to
 * the ColetaInsumo activity. ler and the manual menu item each open a volume form, which
 * formulario fills and confirms. The first test adds items, deletes one and finalizes, then checks
 * the payload the server received and the local rows. The second test covers a duplicate code, a
 * zero volume and a send the server refuses and that is then retried. Every read or change of the
 * server's data happens inside synchronized (servidor).
 */
package br.com.selteren.logcare.dbdiagnostico.rota;

import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.Atividades;
import br.com.selteren.logcare.dbdiagnostico.activity.insumo.ColetaInsumo;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumo;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import servidor.ServidorSubstituto;

/** Supplies collected at the base — read or typed, deleted by long press, sent on "Finalizar coleta". */
@RunWith(RobolectricTestRunner.class)
public class ColetaInsumoTest {

    /**
     * Replaced by iniciar before each test and stopped by parar after it; the tests lock on this
     * object whenever they touch its data.
     */
    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    private static ColetaInsumo abrirColeta(Atividades atividades) {
        // The wait comes before the tap, so the supply box is clicked only once the activities
        // screen has enabled its start button; proxima then returns the ColetaInsumo activity the
        // tap started.
        FluxoRota.aguardar(() -> atividades.findViewById(R.id.btnIniciarOperacao).isEnabled());
        clicar(atividades, R.id.boxInsumo);
        FluxoRota.cobrir(atividades);
        return FluxoRota.proxima(ColetaInsumo.class);
    }

    /** The "Coleta Material" form the screen opens; fills the volume (and the code when typed) and confirms. */
    private static AlertDialog formulario(AlertDialog anterior, String etiqueta, String volume) {
        // anterior is the dialog that was latest before the triggering action, and it lets the
        // form opened by that action be picked out. A null etiqueta means the code came from a
        // scan, so the code field is left as the screen filled it.
        AlertDialog form = FluxoRota.novoDialogo(anterior);
        if (etiqueta != null) ((EditText) form.findViewById(R.id.etiqueta)).setText(etiqueta);
        ((EditText) form.findViewById(R.id.volume)).setText(volume);
        // The positive button runs the screen's checks; the form is returned even if it closed, so
        // callers can inspect its fields or the volume error.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FluxoRota.ocioso();
        return form;
    }

    private static void ler(ColetaInsumo coleta, String codigo) {
        // A tap on the read button followed by lerCodigo stands for a scan; the volume form that
        // the scan opens is then handled by formulario.
        clicar(coleta, R.id.btnLeitura);
        FluxoRota.lerCodigo(coleta, codigo);
    }

    private static String linha(ListView lv, int i) {
        // Inflates a fresh row for position i and returns its material text, e.g. "INS002 -
        // Volume: 2".
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.textMaterial)).getText().toString();
    }

    @Test
    public void coletaLidosEDigitadosExcluiEEnviaAoFinalizar() throws Exception {
        Atividades atividades = AtividadesTest.atividades(FluxoRota.ROTA);
        ColetaInsumo coleta = abrirColeta(atividades);
        ListView lv = coleta.findViewById(R.id.listaObjetos);

        // Captured before the scan so that formulario can find the form the scan opens.
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        ler(coleta, "INS001");
        AlertDialog form = formulario(anterior, null, "3");
        // A scanned code arrives already filled in a disabled field, so only the volume is typed.
        assertEquals("INS001", ((EditText) form.findViewById(R.id.etiqueta)).getText().toString());
        assertFalse(form.findViewById(R.id.etiqueta).isEnabled());

        // The manual-entry menu item opens the same form with an editable code field.
        shadowOf(coleta).clickMenuItem(R.id.actionLeituraManual);
        formulario(form, "INS002", "2");
        // Each manual form is located relative to the dialog that was latest after the previous
        // one.
        AlertDialog segundo = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(coleta).clickMenuItem(R.id.actionLeituraManual);
        formulario(segundo, "INS003", "1");

        assertEquals(3, lv.getAdapter().getCount());
        // The done counter matches the three rows.
        assertEquals("3", ((TextView) coleta.findViewById(R.id.textQtdeRealizados)).getText().toString());
        assertEquals("INS002 - Volume: 2", linha(lv, 1));

        // newest first; long press on INS003 → "Excluir"
        assertEquals("INS003 - Volume: 1", linha(lv, 0));
        // The long press goes straight to the list's listener; onContextItemSelected with
        // actionDeletar then stands for choosing "Excluir".
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(0, null, lv), 0, lv.getAdapter().getItemId(0));
        coleta.onContextItemSelected(FluxoRota.menuDeContexto(lv, R.id.actionDeletar));
        FluxoRota.ocioso();
        assertEquals(2, lv.getAdapter().getCount());
        // The delete removes the row from the local table as well as from the list.
        assertNull(ObjetoInsumoModel.getObjetoByNumObjeto(coleta, "INS003"));

        anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(coleta, R.id.btnFinalizarColeta);
        // Finalizing first asks for confirmation; its positive button sends the collection, and
        // the screen finishing marks the send as accepted.
        FluxoRota.novoDialogo(anterior).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FluxoRota.aguardar(coleta::isFinishing);

        SharedUtils sp = new SharedUtils(coleta);
        JSONObject enviada;
        synchronized (servidor) {
            enviada = servidor.dados().getJSONArray("coletasInsumo").getJSONObject(0);
        }
        assertEquals(sp.getIdMov(), enviada.getInt("idMov"));
        JSONArray itens = enviada.getJSONArray("itens");
        // Only the two remaining items are sent; INS001, collected first, sits at index 1, and its
        // volume travels as the string "3".
        assertEquals(2, itens.length());
        assertEquals("INS001", itens.getJSONObject(1).getString("codigo"));
        assertEquals("3", itens.getJSONObject(1).getString("volume"));
        List<ObjetoInsumo> locais = ObjetoInsumoModel.listaObjetosInsumoByIdMov(coleta, sp.getIdMov());
        // After a successful send, each local item of the movement has situação 1 and processo
        // "E".
        for (ObjetoInsumo insumo : locais) {
            assertEquals(1, insumo.getSituacao());
            assertEquals("E", insumo.getProcesso());
        }
        // The shared flag records the finished collection; back on the activities screen the
        // supply box is no longer clickable and shows the finished message.
        assertTrue(sp.getColetaMaterialInsumo());

        FluxoRota.voltar(atividades, coleta);
        FluxoRota.aguardar(() -> atividades.findViewById(R.id.btnIniciarOperacao).isEnabled());
        View box = atividades.findViewById(R.id.boxInsumo);
        assertFalse(box.isClickable());
        assertEquals("Operação de coleta finalizada", ((TextView) atividades.findViewById(R.id.infoInsumos)).getText().toString());
    }

    @Test
    public void recusaRepetidoEVolumeZeroEReenviaQuandoOServidorRecusa() throws Exception {
        ColetaInsumo coleta = abrirColeta(AtividadesTest.atividades(FluxoRota.ROTA));
        ListView lv = coleta.findViewById(R.id.listaObjetos);
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        ler(coleta, "INS001");
        formulario(anterior, null, "1");

        // Reading a code already collected gives only a toast, and no new form is checked for.
        ler(coleta, "INS001");
        assertEquals("Item já coletado!", ShadowToast.getTextOfLatestToast());

        anterior = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(coleta).clickMenuItem(R.id.actionLeituraManual);
        AlertDialog form = formulario(anterior, "INS009", "0");
        // Volume 0 keeps the form open with an error on the volume field; cancelling discards the
        // entry, leaving one row.
        assertTrue(form.isShowing());
        assertEquals("Volume tem que ser maior que 0.", ((EditText) form.findViewById(R.id.volume)).getError().toString());
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        FluxoRota.ocioso();
        assertEquals(1, lv.getAdapter().getCount());

        // the server does not know the movement: "0" → error, nothing marked as sent
        JSONObject mov;
        synchronized (servidor) {
            mov = servidor.dados().getJSONArray("movimentacoes").getJSONObject(0);
            // mov is kept so that its idMov can be restored below; 9999 no longer matches the
            // idMov the app sends.
            mov.put("idMov", 9999);
        }
        anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(coleta, R.id.btnFinalizarColeta);
        AlertDialog pergunta = FluxoRota.novoDialogo(anterior);
        pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog erro = FluxoRota.novoDialogo(pergunta);
        assertTrue(shadowOf(erro).getMessage().toString().startsWith("Erro ao transmitir material coletado"));
        SharedUtils sp = new SharedUtils(coleta);
        // After the refusal INS001 keeps processo "C" and the screen stays open.
        assertEquals("C", ObjetoInsumoModel.getObjetoByNumObjeto(coleta, "INS001").getProcesso());
        assertFalse(coleta.isFinishing());

        synchronized (servidor) {
            // With the idMov restored, the error dialog's negative button leads to a new send: the
            // screen finishes and INS001 moves to "E".
            mov.put("idMov", sp.getIdMov());
        }
        erro.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        FluxoRota.aguardar(coleta::isFinishing);
        assertEquals("E", ObjetoInsumoModel.getObjetoByNumObjeto(coleta, "INS001").getProcesso());
    }
}
