/*
 * Robolectric tests that drive the box-temperature screens of a point against a test server that
 * is started before each test and stopped after it. Each test reaches a point through the shared
 * FluxoPonto and FluxoRota helpers. It then taps through the list of box types, the per-type
 * collection screen and the barcode form, and checks both the visible text and the stored
 * PontoCaixa rows. As the assertions read them, situation 10 marks a box with its temperature
 * recorded and situation 0 marks a pending box. The tests cover a full registration, the PCL point
 * with its validation errors, and boxes carried over as pending from an earlier point.
 */
package br.com.selteren.logcare.dbdiagnostico.ponto;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.PCL;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.PRIMEIRO;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.ultimoToast;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.novoDialogo;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.InformacaoCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.form_operacao.FormCodBarrasCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.assistant.validacao.ConfereEtiqueta;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixa;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import servidor.ServidorSubstituto;

/** Box temperatures at a point (ListaCaixaPonto, ColetaCaixaPonto, FormCodBarrasCaixaPonto, InformacaoCaixaPonto). */
@RunWith(RobolectricTestRunner.class)
public class CaixasPontoTest {

    /**
     * Test server handle, replaced in every test by iniciar and shut down by parar, so no test
     * sees data recorded by another.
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

    /**
     * Reads the text of a TextView under the given root view; the cast throws ClassCastException
     * if the id belongs to another kind of view.
     */
    private static String texto(View tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void caixasDeCadaTipoRegistradasEVistasNoPonto() {
        // Arriving at the first point through this helper already registers one box of each of the
        // three types, which is what the assertions below count.
        IndexPonto index = FluxoPonto.chegar(FluxoRota.rotaIniciada(), PRIMEIRO);

        Ponto ponto = FluxoPonto.ponto(index);
        // A value of 1 means the box step of the point is done, and the registration date must
        // have been filled at the same time.
        assertEquals(1, ponto.getTempCaixaRegistrada());
        assertFalse(ponto.getDataRegistraCaixa().isEmpty());
        List<PontoCaixa> caixas = PontoCaixaModel.listByCaixaAndIdSol(index, ponto.getIdSol());
        // There are three rows, one for each of types 1, 2 and 3. Each label follows "CX" + type +
        // "-0", so type 2 must read CX2-0, and each temperature must equal TEMPERATURA_OK at that
        // type's index.
        assertEquals(3, caixas.size());
        for (PontoCaixa caixa : caixas) {
            assertEquals(10, caixa.getSituacao());
            assertEquals("CX" + caixa.getTipoCaixa() + "-0", caixa.getCaixa());
            assertEquals(FluxoPonto.TEMPERATURA_OK[caixa.getTipoCaixa()], caixa.getTemperatura());
        }

        // IndexPonto's menu shows them read-only
        shadowOf(index).clickMenuItem(R.id.actionPontoCaixa);
        InformacaoCaixaPonto info = proxima(InformacaoCaixaPonto.class);
        View raiz = info.getWindow().getDecorView();
        // Polls until the frozen line shows the type-3 box, then reads the other lines directly,
        // so they are checked only after the screen has been filled; the expected pairs are CX1-0
        // with 20°, CX2-0 with 5° and CX3-0 with -10°.
        aguardar(() -> texto(raiz, R.id.textInfoCongelado).contains("Caixa: CX3-0, Temp.: -10°"));
        assertTrue(texto(raiz, R.id.textInfoPonto).contains("Ponto: " + ponto.getPonto()));
        assertTrue(texto(raiz, R.id.textInfoAmbiente).contains("Caixa: CX1-0, Temp.: 20°"));
        assertTrue(texto(raiz, R.id.textInfoRefrigerado).contains("Caixa: CX2-0, Temp.: 5°"));
    }

    @Test
    public void pontoPclSoAmbienteComTemperaturaForaDaFaixaCaixaRepetidaEEtiquetaInvalida() {
        ListaCaixaPonto caixas = FluxoPonto.chegarNasCaixas(FluxoRota.rotaIniciada(), PCL);
        int idSol = FluxoPonto.ponto(caixas).getIdSol();
        // A PCL point offers only the ambient type, so the refrigerated and frozen boxes are
        // hidden and a single ambient box is enough to finish below.
        assertEquals(View.VISIBLE, caixas.findViewById(R.id.boxCxAmbiente).getVisibility());
        assertEquals(View.GONE, caixas.findViewById(R.id.boxCxRefrigerado).getVisibility());
        assertEquals(View.GONE, caixas.findViewById(R.id.boxCxCongelado).getVisibility());

        // Finalizar with no box, confirmed
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping Finalizar first opens a confirmation; its positive button leads to a second
        // dialog with the error, because no type has a box yet.
        clicar(caixas, R.id.btnFinalizar);
        antes = novoDialogo(antes);
        antes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Realize ao menos um registro de caixa em cada tipo de temperatura!", shadowOf(novoDialogo(antes)).getMessage().toString());
        // The test waits for Finalizar to be enabled again before opening a type, so the refused
        // attempt leaves the screen usable.
        aguardar(() -> caixas.findViewById(R.id.btnFinalizar).isEnabled());

        // Type 1 is the ambient type, the only box type shown on this point.
        ColetaCaixaPonto coleta = FluxoPonto.abrirTipo(caixas, 1);
        FormCodBarrasCaixaPonto form = FluxoPonto.abrirFormulario(coleta);
        // A label with a space, out of range too: both checks answer on the same tap
        FluxoPonto.preencherCaixa(form, "CX P1", "40", "");
        // The label check answers twice: the toast carries erroMsg and the code field carries
        // erroMsgEdit as its error.
        assertEquals(ConfereEtiqueta.erroMsg(), ultimoToast());
        assertEquals(ConfereEtiqueta.erroMsgEdit(), ((EditText) form.findViewById(R.id.editCodCaixa)).getError().toString());
        // Ambient 15..30: 40 needs an observation
        FluxoPonto.preencherCaixa(form, "CXP-1", "40", "");
        // An out-of-range temperature with no observation keeps the form open, shows the
        // observation field and states the ambient range, and no row is written yet.
        assertFalse(form.isFinishing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.editObs).getVisibility());
        assertTrue(texto(form.getWindow().getDecorView(), R.id.textErroTemperatura).contains("Ambiente: entre 15 a 30"));
        assertEquals(0, PontoCaixaModel.listByCaixaAndIdSol(form, idSol).size());
        // Passing null for the label leaves the CXP-1 already typed in the field, as the saved row
        // below shows; with an observation, the same 40 is accepted and the form finishes.
        FluxoPonto.preencherCaixa(form, null, "40", "Isopor sem gelo");
        assertTrue(form.isFinishing());
        // Returns to the collection screen from the finished form; its row list and the stored row
        // are checked next.
        devolver(coleta, form);
        PontoCaixa salva = PontoCaixaModel.getByCaixaAndIdSol(coleta, "CXP-1", idSol);
        assertEquals("Isopor sem gelo", salva.getObservacao());
        RecyclerView lista = coleta.findViewById(R.id.listaCaixas);
        assertTrue(texto(FluxoPonto.linha(lista, 0), R.id.textInfo).contains("Obs.: Isopor sem gelo"));

        // The same box twice in the point
        form = FluxoPonto.abrirFormulario(coleta);
        // Registering CXP-1 again on the same point is refused with a toast and the form stays
        // open; after cancelling, there is one row both in the list and in the database.
        FluxoPonto.preencherCaixa(form, "CXP-1", "20", "");
        assertEquals("Caixa já foi registrado neste ponto", ultimoToast());
        assertFalse(form.isFinishing());
        clicar(form, R.id.btnCancelar);
        devolver(coleta, form);
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals(1, PontoCaixaModel.listByCaixaAndIdSol(coleta, idSol).size());

        // Closing the ambient type shows its count on the box list, so one box gives "Quantidade
        // de caixa: 1"; after that, finishing the boxes succeeds.
        FluxoPonto.concluirTipo(caixas, coleta);
        aguardar(() -> caixas.findViewById(R.id.infoQtdeCxAmbiente).getVisibility() == View.VISIBLE);
        assertEquals("Quantidade de caixa: 1", texto(caixas.getWindow().getDecorView(), R.id.infoQtdeCxAmbiente));
        FluxoPonto.finalizarCaixas(caixas);
    }

    @Test
    public void caixasDeOutroPontoDaRotaVoltamPendentes() {
        // The same ListaPontos is used for both points, so the second arrival happens in the same
        // route movement as the first.
        ListaPontos lista = FluxoRota.rotaIniciada();
        // Point 20: an extra ambient box; closed with an occurrence
        ListaCaixaPonto caixas = FluxoPonto.chegarNasCaixas(lista, PRIMEIRO);
        // Point 20 gets two ambient boxes, one refrigerated box and one frozen box, four in all.
        FluxoPonto.registrarCaixas(caixas, 1, "CX1-A", "CX1-B");
        FluxoPonto.registrarCaixas(caixas, 2, "CX2-A");
        FluxoPonto.registrarCaixas(caixas, 3, "CX3-A");
        // The point is then closed with the occurrence "Local fechado" instead of going on to
        // service.
        ListaOcorrencias ocorrencias = FluxoPonto.abrirOcorrencias(FluxoPonto.finalizarCaixas(caixas));
        FluxoPonto.fecharComOcorrencia(ocorrencias, "Local fechado");
        devolver(lista, ocorrencias);

        // Point 21 gets the movement's four boxes as pending (no temperature, not counted)
        caixas = FluxoPonto.chegarNasCaixas(lista, FluxoPonto.posicao(lista, 21));
        int idSol = FluxoPonto.ponto(caixas).getIdSol();
        // caixas is reassigned above, so it is not effectively final; this copy lets the lambdas
        // below refer to the screen.
        ListaCaixaPonto tela = caixas;
        // Waits until the four boxes from point 20 (2 + 1 + 1) exist on this point with situation
        // 0 and the helper reports loading finished; the ambient count label must then stay
        // hidden.
        aguardar(() -> PontoCaixaModel.quantidadeByIdSolAndSituacao(tela, idSol, 0) == 4 && !FluxoPonto.carregando());
        aguardar(() -> tela.findViewById(R.id.infoQtdeCxAmbiente).getVisibility() == View.GONE);

        // One pending box of each type gets its temperature: tapping the row opens the form with its code
        for (int tipo = 1; tipo <= 3; tipo++) {
            // For each type the first row is a pending box; tapping it opens the form already
            // filled with that box's code, which for type 2 starts with "CX2".
            ColetaCaixaPonto coleta = FluxoPonto.abrirTipo(caixas, tipo);
            RecyclerView lista2 = coleta.findViewById(R.id.listaCaixas);
            assertTrue(texto(FluxoPonto.linha(lista2, 0), R.id.textInfo).contains("Pendente"));
            FluxoPonto.linha(lista2, 0).performClick();
            FormCodBarrasCaixaPonto form = proxima(FormCodBarrasCaixaPonto.class);
            FluxoRota.cobrir(coleta);
            String codigo = ((EditText) form.findViewById(R.id.editCodCaixa)).getText().toString();
            assertTrue(codigo.startsWith("CX" + tipo));
            // Passing null keeps the prefilled code, and the type's in-range temperature makes the
            // row show that temperature.
            FluxoPonto.preencherCaixa(form, null, FluxoPonto.TEMPERATURA_OK[tipo], "");
            devolver(coleta, form);
            assertTrue(texto(FluxoPonto.linha(lista2, 0), R.id.textInfo).contains("Temp.: " + FluxoPonto.TEMPERATURA_OK[tipo]));
            FluxoPonto.concluirTipo(caixas, coleta);
        }

        // Finalizar with one box still pending: confirmed, the pending box is dropped
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        // After the loop, one of the two ambient boxes is still pending, so Finalizar asks about
        // boxes without temperature.
        clicar(caixas, R.id.btnFinalizar);
        AlertDialog pergunta = novoDialogo(antes);
        assertTrue(shadowOf(pergunta).getMessage().toString().contains("Existem caixas sem temperatura!"));
        pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        proxima(IndexPonto.class);
        // Confirming opens IndexPonto. Of the four boxes, three were given temperatures and keep
        // situation 10, and the fourth is removed, leaving 0 pending.
        assertEquals(0, PontoCaixaModel.quantidadeByIdSolAndSituacao(lista, idSol, 0));
        assertEquals(3, PontoCaixaModel.quantidadeByIdSolAndSituacao(lista, idSol, 10));
    }
}
