/*
 * A Robolectric test of redoing a finished point, against the substitute server.
 * finalizarSemMaterial walks the first point through TipoRotina, Coleta, the no-label conformity
 * form and FinalizarPonto. It then ends the service on TipoRotina, which leaves the original point
 * in situation 10 and a copy stored under the negated request id. The test opens RefazerPonto from
 * the list menu and sees the copy marked as redone. It picks the copy and confirms, which opens
 * ListaCaixaPonto for it and updates the copy's situation and arrival time.
 */
package br.com.selteren.logcare.dbdiagnostico.ponto;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.PRIMEIRO;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.novoDialogo;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.ocioso;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.RefazerPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Coleta;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarPonto;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.Assinatura;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.activity.FormSemEtiquetaConfereActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.FotoCaixaDanificadaInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorSubstituto;

/** A point finished through TipoRotina leaves a redo copy, which RefazerPonto reopens. */
@RunWith(RobolectricTestRunner.class)
public class RefazerPontoTest {

    /**
     * A fresh substitute server per test, started before and stopped after each one.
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

    private static void confirmar(AlertDialog anterior) {
        // Clicks the positive button of the first dialog newer than anterior, then lets the app go
        // idle before the caller continues.
        novoDialogo(anterior).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
    }

    /**
     * The first point served without material: TipoRotina → Coleta ("sem leitura") → conformity → FinalizarPonto (name,
     * signature, occurrence "Coleta parcial") → TipoRotina "Finalizar atendimento" after the 6 s GPS wait.
     */
    private static void finalizarSemMaterial(ListaPontos lista) {
        TipoRotina rotina = FluxoPonto.iniciarAtendimento(FluxoPonto.chegar(lista, PRIMEIRO));
        // The loading box must be gone before the material button is clicked.
        aguardar(() -> rotina.findViewById(R.id.boxLoading).getVisibility() == View.GONE);
        clicar(rotina, R.id.btnMaterialBiologico);
        Coleta coleta = proxima(Coleta.class);
        cobrir(rotina);
        // Coleta opens the damaged-box photo info screen by itself; confirming it returns to
        // Coleta.
        FotoCaixaDanificadaInfo info = proxima(FotoCaixaDanificadaInfo.class);
        cobrir(coleta);
        clicar(info, R.id.btnConfirmar);
        devolver(coleta, info);

        // The latest dialog is captured before "sem leitura" so that confirmar answers the dialog
        // this click opens.
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        clicar(coleta, R.id.btnSemLeitura);
        confirmar(antes);
        FormSemEtiquetaConfereActivity confere = proxima(FormSemEtiquetaConfereActivity.class);
        clicar(confere, R.id.radioSim);
        clicar(confere, R.id.btnFinalizarColeta);
        FinalizarPonto finalizar = proxima(FinalizarPonto.class);

        digitar(finalizar, R.id.editNome, "Ana Souza");
        clicar(finalizar, R.id.btnAssinar);
        Assinatura assinatura = proxima(Assinatura.class);
        cobrir(finalizar);
        shadowOf(assinatura).clickMenuItem(R.id.actionConfirmar);
        devolver(finalizar, assinatura);
        clicar(finalizar, R.id.btnOcorrencia);
        ListaOcorrencias ocorrencias = proxima(ListaOcorrencias.class);
        cobrir(finalizar);
        FluxoPonto.fecharComOcorrencia(ocorrencias, "Coleta parcial");
        devolver(finalizar, ocorrencias);
        clicar(finalizar, R.id.btnConcluir);
        // Concluir finishes FinalizarPonto asynchronously, so the test waits before going back to
        // TipoRotina.
        aguardar(finalizar::isFinishing);

        devolver(rotina, finalizar);
        aguardar(() -> rotina.findViewById(R.id.boxLoading).getVisibility() == View.GONE);
        // The dialog reference is taken again because the earlier one belongs to the "sem leitura"
        // step.
        antes = ShadowAlertDialog.getLatestAlertDialog();
        clicar(rotina, R.id.btnFInalizarPonto);
        confirmar(antes);
        aguardar(rotina::isFinishing);
        devolver(lista, rotina);
    }

    @Test
    public void pontoFinalizadoPodeSerRefeito() {
        ListaPontos lista = FluxoRota.rotaIniciada();
        // The request id is read from the list before finishing, while the point is still at
        // position PRIMEIRO.
        int idSol = ((Ponto) ((ListView) lista.findViewById(R.id.listaPontos)).getAdapter().getItem(PRIMEIRO)).getIdSol();
        finalizarSemMaterial(lista);
        assertEquals(10, PontoModel.getPontoByIdSol(lista, idSol).getSituacao());
        // The redo copy is stored under the negated request id; for an idSol of 20 it is found
        // under -20, in situation -1 with refeito 1.
        Ponto copia = PontoModel.getPontoByIdSol(lista, -idSol);
        assertEquals(-1, copia.getSituacao());
        assertEquals(1, copia.getRefeito());

        shadowOf(lista).clickMenuItem(R.id.actionRefazerPonto);
        RefazerPonto refazer = proxima(RefazerPonto.class);
        cobrir(lista);
        ListView lv = refazer.findViewById(R.id.listaPontos);
        // The redo list holds only the copy. populateItems builds the row views so getChildAt(0)
        // can reach the "refeito" label.
        assertEquals(1, lv.getAdapter().getCount());
        shadowOf(lv).populateItems();
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.textRefeito).getVisibility());

        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping the copy asks for confirmation; confirming opens ListaCaixaPonto for the copy
        // and finishes RefazerPonto.
        shadowOf(lv).performItemClick(0);
        confirmar(antes);
        ListaCaixaPonto caixas = proxima(ListaCaixaPonto.class);
        assertTrue(refazer.isFinishing());
        assertEquals(-idSol, FluxoPonto.ponto(caixas).getIdSol());
        copia = PontoModel.getPontoByIdSol(lista, -idSol);
        // Reopening moves the copy from situation -1 to 2 and fills its arrival time.
        assertEquals(2, copia.getSituacao());
        assertFalse(copia.getHorarioChegada().isEmpty());
    }
}
