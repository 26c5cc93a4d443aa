/*
 * Runs route 11's box point end to end through the app's screens under Robolectric, against a
 * substitute server started for each test. The route is started and the first point is reached and
 * attended. Then a box and one item label are read in ColetaCaixa, and the box is photographed.
 * The point is finished through FinalizarCaixa and TipoRotina, and the point-sending job is run.
 * Between UI steps the stored rows are read back through the model classes, and at the end the
 * server's received data is checked. Each step waits for the screen the previous one opened, so
 * the order of calls cannot change.
 */
package br.com.selteren.logcare.dbdiagnostico.rotina;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.app;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.rodarJob;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.ocioso;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.voltar;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaCaixa;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarCaixa;
import br.com.selteren.logcare.dbdiagnostico.db.caixa.Caixa;
import br.com.selteren.logcare.dbdiagnostico.db.caixa.CaixaModel;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaPontoJobService;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorSubstituto;

/** The boxes of route 11's box point (coleta_caixa 1, point 23), their items and photo, then the point finished. */
@RunWith(RobolectricTestRunner.class)
public class ColetaCaixaTest {

    /**
     * Replaced before every test and stopped after it; the test locks on it while reading what it
     * received.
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

    @Test
    public void caixaComItemEFotoColetadaEPontoFinalizado() throws Exception {
        // Logs in, chooses route 11, photographs the odometer, starts the route and returns its
        // point list.
        ListaPontos lista = rotaIniciada(11);
        TipoRotina tipo = FluxoPonto.iniciarAtendimento(FluxoPonto.chegar(lista, 0));
        Ponto ponto = ponto(tipo);
        // Confirms that position 0 of the list is the box point, point 23.
        assertEquals(23, ponto.getIdPonto());

        // Waits for TipoRotina's buttons, taps "Material biológico" and expects ColetaCaixa to be
        // the next screen.
        ColetaCaixa coleta = abrirOperacao(tipo, ColetaCaixa.class);

        // the box registered at arrival (ambient, 20°) is read and opened
        clicar(coleta, R.id.btnLeitura);
        // lerCodigo expects the tap just made to have opened BarcodeScanner; a box code opens the
        // box, so the title counts its items from 0.
        lerCodigo(coleta, "CX1-0");
        assertEquals("Itens na caixa: 0", titulo(coleta));
        clicar(coleta, R.id.btnLeitura);
        lerCodigo(coleta, "OU7001");
        assertEquals("Itens na caixa: 1", titulo(coleta));
        // a label already collected in the movement is not added again
        clicar(coleta, R.id.btnLeitura);
        // The same label a second time: the toast is shown and the counter stays at 1.
        lerCodigo(coleta, "OU7001");
        assertEquals("Item já coletado!", ShadowToast.getTextOfLatestToast());
        assertEquals("Itens na caixa: 1", titulo(coleta));

        // back to the boxes: the box's photo
        clicar(coleta, R.id.btnFinalizarColeta);
        // With a box open, the same button closes it, and the title switches from items to boxes
        // collected.
        assertEquals("Caixas coletadas: 1", titulo(coleta));
        ListView caixas = coleta.findViewById(R.id.listaCaixas);
        // getView with a null convertView builds the first row on its own; ocioso then lets the
        // tap open the camera before tirarFoto looks for it.
        caixas.getAdapter().getView(0, null, caixas).findViewById(R.id.imgFoto).performClick();
        ocioso();
        tirarFoto(coleta);

        // The box is looked up by the point's movement and its number, so the box row is checked
        // against the point's request.
        Caixa caixa = CaixaModel.getCaixaByNumCaixa(app(), ponto.getIdMov(), "CX1-0");
        assertEquals(ponto.getIdSol(), caixa.getIdSol());
        assertEquals("20", caixa.getTemperatura());
        assertEquals("1", caixa.getFoto());
        assertNotNull(ImagemCompletaModel.getImagemByOperacaoMobile(app(), caixa.getOperacaoMobileCaixa()));
        Objeto item = ObjetoModel.getObjetoByNumObjeto(app(), "OU7001", ponto.getIdMov());
        assertEquals("CX1-0", item.getNumCaixa());
        assertEquals("20", item.getTemperatura());
        // The item is tied to its box through the box's operacaoMobile value, the same value the
        // photo was stored under.
        assertEquals(caixa.getOperacaoMobileCaixa(), item.getOperacaoMobileObjeto());
        assertEquals(2, ObjetoModel.listarObejtosColetadosByIdSol(app(), ponto.getIdMov(), ponto.getIdSol()).size());

        // Finalizar → FinalizarCaixa (name and signature) → TipoRotina
        clicar(coleta, R.id.btnFinalizarColeta);
        // With no box open, the button leads on to FinalizarCaixa.
        FinalizarCaixa finalizar = proxima(FinalizarCaixa.class);
        digitar(finalizar, R.id.editNome, "Rui Lima");
        assinar(finalizar);
        clicar(finalizar, R.id.btnFinalizar);
        // voltar is called only after the screen is finishing; aguardarBotoes follows because
        // TipoRotina rebuilds its buttons after every resume.
        aguardar(finalizar::isFinishing);
        voltar(tipo, finalizar);
        aguardarBotoes(tipo);
        assertFalse(tipo.findViewById(R.id.btnMaterialBiologico).isEnabled());

        confirmar(tipo, R.id.btnFInalizarPonto, AlertDialog.BUTTON_POSITIVE);
        aguardar(tipo::isFinishing);
        // ponto reloads the row by its local id, so this is the situation saved by "Finalizar
        // atendimento", not the one held by the Intent.
        assertEquals(10, ponto(tipo).getSituacao());

        rodarJob(1, EnviaPontoJobService.class);
        // The job runs on its own thread; the static isRunning flag is what marks its end.
        aguardar(() -> !EnviaPontoJobService.isRunning);
        synchronized (servidor) {
            JSONArray objetos = servidor.dados().getJSONArray("objetos");
            JSONObject enviado = null;
            for (int i = 0; i < objetos.length(); i++)
                if (objetos.getJSONObject(i).getString("etiqueta").equals("OU7001")) enviado = objetos.getJSONObject(i);
            assertNotNull(enviado);
            assertEquals("CX1-0", enviado.getString("numCaixa"));
            assertEquals(ponto.getIdSol(), enviado.getInt("idSolColeta"));
        }
    }

    /**
     * The header text is the counter that the assertions compare.
     */
    private static String titulo(ColetaCaixa coleta) {
        return ((TextView) coleta.findViewById(R.id.text_titulo)).getText().toString();
    }
}
