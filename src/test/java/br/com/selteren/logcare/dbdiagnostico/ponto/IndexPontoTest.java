/*
 * Robolectric tests of the point's main screen and of the "return later" path, each with its own
 * test server. The first test checks the point data shown on screen, that back is ignored, and the
 * pending menu. It also checks that starting service is asked once and is later resumed without a
 * question. The second test leaves the point with a required reason, checks that the point is
 * reset and its boxes deleted, then runs the upload job and reads what the server received.
 */
package br.com.selteren.logcare.dbdiagnostico.ponto;

import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.PRIMEIRO;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.SEGUNDO;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.agendado;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.novoDialogo;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar.PontoRetornar;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar.PontoRetornarModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaPontoRetornoJobService;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.ListaPendentes;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorSubstituto;

/** IndexPonto (point information, start of service, menus) and "return later" with its upload job. */
@RunWith(RobolectricTestRunner.class)
public class IndexPontoTest {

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
     * Same text reader as in the other tests, casting the view found by id to TextView.
     */
    private static String texto(IndexPonto tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void pontoMostraSeusDadosEIniciaOAtendimento() {
        IndexPonto index = FluxoPonto.chegar(FluxoRota.rotaIniciada(), SEGUNDO);
        Ponto ponto = FluxoPonto.ponto(index);

        // Route name and time window come from the test server's route data; the arrival time is
        // compared after Utils.formatDataBySubstring, so the stored value and the shown value
        // differ only by that formatting.
        assertEquals("R-10 Centro", texto(index, R.id.textRota2));
        assertEquals(ponto.getPonto(), texto(index, R.id.textNome2));
        assertEquals(ponto.getEndereco(), texto(index, R.id.textEndereco2));
        assertEquals(ponto.getCidade(), texto(index, R.id.textCidade2));
        assertEquals("10:00:00 - 12:00:00", texto(index, R.id.textJanela2));
        assertEquals(Utils.formatDataBySubstring(ponto.getHorarioChegada()), texto(index, R.id.textChegada2));
        // The DZero notice stays hidden, and the occurrence and return buttons are offered.
        assertEquals(View.GONE, index.findViewById(R.id.textDZero).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.btnOcorrencia).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.btnRetornar).getVisibility());

        // In service: back does not leave the point
        index.onBackPressed();
        assertFalse(index.isFinishing());

        shadowOf(index).clickMenuItem(R.id.actionPendentes);
        proxima(ListaPendentes.class);

        // Starting service finishes IndexPonto and moves to TipoRotina. It leaves the point in
        // situation 2 with a 14-character start time; only the length is checked.
        TipoRotina rotina = FluxoPonto.iniciarAtendimento(index);
        assertTrue(index.isFinishing());
        Ponto iniciado = FluxoPonto.ponto(rotina);
        assertEquals(2, iniciado.getSituacao());
        assertEquals(14, iniciado.getHorarioInicioAtendimento().length());

        // Opened again (TipoRotina's back), the point goes on with no new question
        IndexPonto denovo = Fluxo.abrir(IndexPonto.class, index.getIntent());
        aguardar(() -> texto(denovo, R.id.btnIniciarAtendimento).equals("Continuar atendimento"));
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        clicar(denovo, R.id.btnIniciarAtendimento);
        proxima(TipoRotina.class);
        // The latest dialog is still the one captured before the tap, so no confirmation was
        // shown, and the start time stored earlier is kept.
        assertEquals(antes, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(iniciado.getHorarioInicioAtendimento(), FluxoPonto.ponto(rotina).getHorarioInicioAtendimento());
    }

    @Test
    public void retornarDepoisGuardaOMotivoReabreOPontoEEnvia() throws Exception {
        ListaPontos lista = FluxoRota.rotaIniciada();
        IndexPonto index = FluxoPonto.chegar(lista, PRIMEIRO);
        int idSol = FluxoPonto.ponto(index).getIdSol();
        // The loading box must be gone before btnRetornar is tapped.
        aguardar(() -> index.findViewById(R.id.boxLoading).getVisibility() == View.GONE);

        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        // Two dialogs follow: a confirmation, then the reason dialog, whose editStr field holds
        // the text.
        clicar(index, R.id.btnRetornar);
        antes = novoDialogo(antes);
        antes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog motivo = novoDialogo(antes);
        // An empty reason is not taken
        Button confirmar = motivo.getButton(AlertDialog.BUTTON_POSITIVE);
        confirmar.performClick();
        EditText editMotivo = motivo.findViewById(R.id.editStr);
        // With an empty reason the dialog stays and the field gets an error; once the text is set,
        // the same button is tapped again and the screen finishes.
        assertNotNull(editMotivo.getError());
        editMotivo.setText("Laboratório fechado para almoço");
        confirmar.performClick();
        aguardar(index::isFinishing);

        // The stored return row links the idSol to the reason. The point is reset for a new
        // arrival: situation 1, empty arrival time, box flag 0 and no box rows left.
        PontoRetornar retorno = PontoRetornarModel.get(index);
        assertEquals(idSol, retorno.getIdSol());
        assertEquals("Laboratório fechado para almoço", retorno.getObservacao());
        Ponto ponto = PontoModel.getPontoByIdSol(index, idSol);
        assertEquals(1, ponto.getSituacao());
        assertEquals("", ponto.getHorarioChegada());
        assertEquals(0, ponto.getTempCaixaRegistrada());
        assertEquals(0, PontoCaixaModel.listByCaixaAndIdSol(index, idSol).size());

        // EnviaPontoRetornoJobService posts syncPontoRetorno_v1 and drops the row on "OK"
        aguardar(() -> agendado(JobsUtils.ID_ALARME_PONTO_RETORNO));
        FluxoPonto.rodarJob(JobsUtils.ID_ALARME_PONTO_RETORNO, EnviaPontoRetornoJobService.class);
        aguardar(() -> PontoRetornarModel.get(index) == null);
        // The server's recorded data is read while holding the server object's lock. Exactly one
        // return was posted, with the point's idSol, idCel 7 and the same reason.
        synchronized (servidor) {
            JSONArray retornos = servidor.dados().getJSONArray("retornos");
            assertEquals(1, retornos.length());
            JSONObject enviado = retornos.getJSONObject(0);
            assertEquals(idSol, enviado.getInt("idSol"));
            assertEquals(7, enviado.getInt("idCel"));
            assertEquals("Laboratório fechado para almoço", enviado.getString("observacao"));
        }

        // Back on the list the point waits for a new arrival
        devolver(lista, index);
        assertNull(PontoModel.getPontoEmAtendimento(lista, ponto.getIdMov()));
        assertEquals(4, ((android.widget.ListView) lista.findViewById(R.id.listaPontos)).getAdapter().getCount());
    }
}
