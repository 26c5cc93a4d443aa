/*
 * Two scenarios at the first point of route 10, each with its own substitute server. The first
 * reads a labelled item through FormCodBarrasColeta, finishes through the conformity summary and
 * FinalizarPonto, closes the attendance, and checks the object and request the server received
 * after the sending job. The second registers material with no label: the RQ-0545 refusal and its
 * photo, the no-label form left and reopened, two material groups and a bag photo, and the
 * summary's totals. Dialogs are followed by keeping the latest AlertDialog before a tap, so
 * novoDialogo can tell the new one apart. The two private helpers wait on and tap the form's
 * lists.
 */
package br.com.selteren.logcare.dbdiagnostico.rotina;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.app;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.rodarJob;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.novoDialogo;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.ocioso;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.voltar;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.form_operacao.FormCodBarrasColeta;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Coleta;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarPonto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaPontoJobService;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.activity.FormSemEtiquetaActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.activity.FormSemEtiquetaConfereActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBagModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.FotosActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorSubstituto;

/** From TipoRotina: material collected at route 10's first point, with and without a label. */
@RunWith(RobolectricTestRunner.class)
public class ColetaTest {

    /**
     * Fresh for each test; the server's data is read under its lock because the sending job
     * delivers to it from another thread.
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

    /** A scanned "NO" label (exam and bag questions), the summary and signature, then "Finalizar atendimento". */
    @Test
    public void coletaComEtiquetaEFinalizaOAtendimento() throws Exception {
        // Reaches TipoRotina at route 10's first point.
        TipoRotina tipo = FluxoPonto.noPrimeiroPonto();
        aguardarBotoes(tipo);
        // At a point that is not the route's last, only "Finalizar atendimento" is shown; the
        // route-end and odometer buttons stay hidden.
        assertEquals(View.VISIBLE, tipo.findViewById(R.id.btnFInalizarPonto).getVisibility());
        assertEquals(View.GONE, tipo.findViewById(R.id.btnFinalizarRota).getVisibility());
        assertEquals(View.GONE, tipo.findViewById(R.id.btnOdometroFinal).getVisibility());
        // nothing read, nobody signed: the point is not finished
        String faltando = erro(confirmar(tipo, R.id.btnFInalizarPonto, AlertDialog.BUTTON_POSITIVE));
        assertTrue(faltando, faltando.contains("Nome do respons\u00e1vel") && faltando.contains("Assinatura do respons\u00e1vel")
                && faltando.contains("Ocorr\u00eancia (Nenhum Material)"));
        // After the refusal the screen stays open.
        assertFalse(tipo.isFinishing());

        // abrirColeta also answers the damaged-box screen if Coleta launched it, which happens
        // once a route.
        Coleta coleta = abrirColeta(tipo);
        // The preference checked here is the one that shows the damaged-box screen was reached on
        // this route.
        assertTrue(new SharedUtils(app()).getFotoCaixaDanificada());
        // Finishing stays disabled until something is read.
        assertFalse(coleta.findViewById(R.id.btnFinalizarColeta).isEnabled());

        clicar(coleta, R.id.btnLeitura);
        // A "NO" label opens FormCodBarrasColeta instead of being added straight away.
        lerCodigo(coleta, "NO5001");
        FormCodBarrasColeta form = proxima(FormCodBarrasColeta.class);
        cobrir(coleta);
        Spinner exame = form.findViewById(R.id.spinnerExame);
        // The exam spinner and the confirm button become ready only after the form loads, so the
        // test waits for both.
        aguardar(() -> exame.getVisibility() == View.VISIBLE && form.findViewById(R.id.buttonConfirmar).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.radioConfereAmostraNobre).getVisibility());
        digitar(form, R.id.editQtdeAmostra, "2");
        // setSelection alone does not reach the listener at once, so the listener is called
        // directly and the form reacts to position 1 now.
        exame.setSelection(1);
        exame.getOnItemSelectedListener().onItemSelected(exame, null, 1, 1);
        // "Não" for the bag reveals the observation field, which the test then fills.
        clicar(form, R.id.radioConfereBagNao);
        assertEquals(View.VISIBLE, form.findViewById(R.id.editObs).getVisibility());
        digitar(form, R.id.editObs, "Bag rasgada");
        clicar(form, R.id.buttonConfirmar);
        aguardar(form::isFinishing);
        // devolver hands the form's result back to Coleta.
        devolver(coleta, form);

        Ponto ponto = ponto(tipo);
        Objeto objeto = ObjetoModel.getObjetoByNumObjeto(app(), "NO5001", ponto.getIdMov());
        assertEquals(ponto.getIdSol(), objeto.getIdSol());
        // The stored values trace the form: quantity 2, bag 0 from "Não", the typed observation,
        // and "Sangue" from exam position 1. amostraNobre is 1 even though its radio was hidden.
        assertEquals(2, objeto.getTipo());
        assertEquals(10, objeto.getSituacao());
        assertEquals(Objeto.COD_LEITURA_CAMERA, objeto.getCodLeitura());
        assertEquals(2, objeto.getQuantidadeAmostra());
        assertEquals(1, objeto.getAmostraNobre());
        assertEquals(0, objeto.getBagAdequada());
        assertEquals("Bag rasgada", objeto.getObsBag());
        assertEquals("Sangue", objeto.getMaterial());
        assertEquals(1, ((RecyclerView) coleta.findViewById(R.id.listaObjetos)).getAdapter().getItemCount());
        // Once an item has been read, the no-reading option is disabled.
        assertFalse(coleta.findViewById(R.id.btnSemLeitura).isEnabled());

        clicar(coleta, R.id.btnFinalizarColeta);
        // resumo waits until the summary is built; conferir answers "Sim" and expects
        // FinalizarPonto next.
        FinalizarPonto finalizar = conferir(resumo(), FinalizarPonto.class);
        digitar(finalizar, R.id.editNome, "Ana Souza");
        digitar(finalizar, R.id.editRg, "123456");
        assinar(finalizar);
        clicar(finalizar, R.id.btnConcluir);
        aguardar(finalizar::isFinishing);
        voltar(tipo, finalizar);
        aguardarBotoes(tipo);
        // After FinalizarPonto saves, "Material biológico" can no longer be used for this point.
        assertFalse(tipo.findViewById(R.id.btnMaterialBiologico).isEnabled());

        confirmar(tipo, R.id.btnFInalizarPonto, AlertDialog.BUTTON_POSITIVE);
        aguardar(tipo::isFinishing);
        ponto = ponto(tipo);
        assertEquals(10, ponto.getSituacao());
        assertEquals(100, ponto.getSincronizar());
        // ordemExecucao 1: the first point finished on the route.
        assertEquals(1, ponto.getOrdemExecucao());
        // a copy to redo the point later
        assertEquals(-1, PontoModel.getPontoByIdSol(app(), -ponto.getIdSol()).getSituacao());

        // Job id 1 runs EnviaPontoJobService, which sends the finished point to the substitute
        // server.
        rodarJob(1, EnviaPontoJobService.class);
        aguardar(() -> !EnviaPontoJobService.isRunning);
        synchronized (servidor) {
            JSONObject enviado = null;
            // The array is fetched again from the server data on each pass.
            for (int i = 0; i < servidor.dados().getJSONArray("objetos").length(); i++) {
                JSONObject o = servidor.dados().getJSONArray("objetos").getJSONObject(i);
                if (o.getString("etiqueta").equals("NO5001")) enviado = o;
            }
            assertNotNull(enviado);
            assertEquals(ponto.getIdSol(), enviado.getInt("idSolColeta"));
            JSONObject sol = null;
            for (int i = 0; i < servidor.dados().getJSONArray("solicitacoes").length(); i++) {
                JSONObject s = servidor.dados().getJSONArray("solicitacoes").getJSONObject(i);
                if (s.getInt("idSol") == ponto.getIdSol()) sol = s;
            }
            // The server marks the request "atendida" once the point is received.
            assertEquals("atendida", sol.getString("situacao"));
        }
    }

    /**
     * Material without a label: the RQ-0545 refusal, its photo, the no-label form (type, temperature, quantity, bags
     * and their photo). Finishing the collection with the form unanswered is refused.
     */
    @Test
    public void coletaSemEtiquetaComFormularioEFotosDasBags() {
        // Same starting point as the first test, then straight into Coleta.
        TipoRotina tipo = FluxoPonto.noPrimeiroPonto();
        Coleta coleta = abrirColeta(tipo);

        // The dialog showing before the tap, so that novoDialogo finds the RQ-0545 question the
        // menu item opens.
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(coleta).clickMenuItem(R.id.actionColetaSemEtiqueta);
        AlertDialog rq = novoDialogo(anterior);
        // The neutral answer takes the refusal path; the camera it opens is handled by tirarFoto,
        // and then the no-label form opens.
        rq.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ocioso();
        tirarFoto(coleta);
        FormSemEtiquetaActivity form = proxima(FormSemEtiquetaActivity.class);
        cobrir(coleta);

        Ponto ponto = ponto(tipo);
        // The refusal is recorded both on the point and on the new no-label object, and the photo
        // is stored under the object's operacaoMobile value.
        assertEquals(1, ponto.getRecusarFotoRQ0545());
        // The object is found as the first one at this point with situacao 10.
        Objeto objeto = ObjetoModel.listaObjetoByPontoTipoSituacao(app(), ponto, 10).get(0);
        assertEquals(1, objeto.getSemEtiqueta());
        assertEquals(1, objeto.getRq0545Recusada());
        assertNotNull(ImagemCompletaModel.getImagemByOperacaoMobile(app(), objeto.getOperacaoMobileObjeto()));

        // back to Coleta with the form unanswered: finishing is refused
        shadowOf(form).clickMenuItem(android.R.id.home);
        voltar(coleta, form);
        anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(coleta, R.id.btnFinalizarColeta);
        // With the form unanswered, Coleta refuses to finish and names the unfinished forms.
        assertTrue(erro(anterior).contains("formulários não finalizados"));

        // the form opened again from the row's menu
        RecyclerView lista = coleta.findViewById(R.id.listaObjetos);
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // needs this fixed 480×640 pass.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 640);
        // The long press selects the row for the context menu, and "Editar" is then delivered
        // directly.
        lista.getChildAt(0).performLongClick();
        coleta.onContextItemSelected(new RoboMenuItem(R.id.actionEditar));
        form = proxima(FormSemEtiquetaActivity.class);
        cobrir(coleta);

        // "Frasco / Ambiente" closed with nothing collected
        escolher(form, R.id.listaTipoMaterial, "Frasco");
        escolher(form, R.id.listaTemperatura, "Ambiente");
        aguardarLista(form, R.id.listaMaterial);
        anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(form, R.id.btnFinalizarColetaMaterial);
        novoDialogo(anterior).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();

        // "Tubo / Refrigerado": 3 of "Sangue" in 1 bag, and the bag's photo
        clicar(form, R.id.tituloTipoMaterial);
        escolher(form, R.id.listaTipoMaterial, "Tubo");
        escolher(form, R.id.listaTemperatura, "Refrigerado");
        anterior = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing a material asks for its quantity in a number dialog, which responderNumero
        // finds after anterior.
        escolher(form, R.id.listaMaterial, "Sangue");
        responderNumero(anterior, "3");
        anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(form, R.id.btnFinalizarColetaMaterial);
        AlertDialog finalizar = novoDialogo(anterior);
        finalizar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
        // After the finish confirmation a second number dialog asks how many bags, and then the
        // photo screen opens.
        responderNumero(finalizar, "1");
        FotosActivity fotos = proxima(FotosActivity.class);
        cobrir(form);
        clicar(fotos, R.id.btnTirarFoto);
        tirarFoto(fotos);
        clicar(fotos, R.id.btnFinalizar);
        devolver(form, fotos);
        // One image of type 10 is stored under the no-label form key for this request.
        assertEquals(1, ImagemCompletaModel.countByChaveAndTipo(app(), ImgChaves.getChaveFormSemEtiqueta(ponto.getIdSol()), 10));

        shadowOf(form).clickMenuItem(android.R.id.home);
        voltar(coleta, form);
        clicar(coleta, R.id.btnFinalizarColeta);
        FormSemEtiquetaConfereActivity resumo = resumo();
        String info = ((TextView) resumo.findViewById(R.id.textInfo)).getText().toString();
        // The summary counts only "Sangue: 3" and one bag; the material never chosen is shown as
        // "Urina: 0".
        assertTrue(info, info.contains("Coleta Sem Etiqueta") && info.contains("Sangue: 3") && info.contains("Urina: 0")
                && info.contains("Bags: 1"));
        // The stored bag total matches the summary.
        assertEquals(1, FormSemEtiquetaBagModel.getBagsGroupSomaByIdSol(app(), ponto.getIdSol()).getBags());
    }

    /**
     * Waits until the list is shown with its adapter and the form's loading box and the loading
     * state are both cleared.
     */
    private static void aguardarLista(FormSemEtiquetaActivity form, int idLista) {
        ListView lv = form.findViewById(idLista);
        aguardar(() -> lv.getVisibility() == View.VISIBLE && lv.getAdapter() != null && !FluxoPonto.carregando()
                && form.findViewById(R.id.boxLoading).getVisibility() == View.GONE);
    }

    /** Taps the row of one of the form's lists whose text holds {@code texto}. */
    private static void escolher(FormSemEtiquetaActivity form, int idLista, String texto) {
        // Each list is loaded before it is searched, since choosing in one list loads the next.
        aguardarLista(form, idLista);
        ListView lv = form.findViewById(idLista);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View linha = lv.getAdapter().getView(i, null, lv);
            // Material rows hold their name in textPergunta; the type and temperature rows use
            // titulo.
            int idTexto = idLista == R.id.listaMaterial ? R.id.textPergunta : R.id.titulo;
            if (((TextView) linha.findViewById(idTexto)).getText().toString().contains(texto)) {
                // Taps the row's box child when the layout has one, otherwise the row itself, and
                // lets the main thread settle before returning.
                View box = linha.findViewById(R.id.box);
                (box != null ? box : linha).performClick();
                ocioso();
                return;
            }
        }
        // Fails with the searched text when no row contains it.
        throw new AssertionError(texto + " não está na lista");
    }
}
