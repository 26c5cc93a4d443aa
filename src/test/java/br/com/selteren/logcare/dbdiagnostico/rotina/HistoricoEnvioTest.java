/*
 * Drives a movement on route 11 under Robolectric, from the route start to the close of its final
 * point, and checks that its location history reaches the substitute server in one run of the
 * history job. A fix delivered while the movement is open adds a history row. Two points are then
 * closed with an occurrence, and the final point's attendance is finished. The test then checks
 * that the movement's rows become pending, that the job drains them, and that the server's
 * "historico" collection holds the same number of entries for this idMov with the expected types
 * and phone number.
 */
package br.com.selteren.logcare.dbdiagnostico.rotina;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.app;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.abrirOperacao;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.assinar;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.conferir;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.encerrarComOcorrencia;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.ponto;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.resumo;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.rotaIniciada;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.tirarFoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Entrega;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarPonto;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacao;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.jobs.FluxoJobs;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.HistoricoLocalizacaoJobService;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import servidor.ServidorSubstituto;

/**
 * The location history of a movement: rows written by the route start, the arrivals and the location
 * service's fixes; closing the final point's attendance flags them and HistoricoLocalizacaoJobService sends them in
 * one batch.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoricoEnvioTest {

    /**
     * A fresh substitute server per test, started before each test and stopped after it.
     */
    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        // Stops the HTTP listener at once and shuts down its handler threads.
        servidor.parar();
    }

    @Test
    public void routeHistoryWithAServiceFixSentAtTheFinalPointByHistoricoLocalizacaoJob() throws Exception {
        FluxoJobs.bateria(60, true);
        ListaPontos lista = rotaIniciada(11);
        SharedUtils sp = new SharedUtils(app());
        // Both the local rows and the server entries are matched against this movement id.
        int idMov = sp.getIdMov();

        // A fix while the movement is open: the service writes a history row of the movement (origem 1).
        FluxoJobs.entregarFix(-23.6213, -46.6561);
        // Waits for the row to be stored; the latitude is compared as text, the form in which the
        // history keeps it.
        aguardar(() -> HistoricoLocalizacaoModel.getByIdMov(app(), idMov).stream().anyMatch(h -> h.getLat().equals("-23.6213")));

        // The first two points are closed with an occurrence, so the point reached next at index 0
        // is the final one, as the isPontoFinal assertion confirms.
        encerrarComOcorrencia(lista, 0);
        encerrarComOcorrencia(lista, 0);
        TipoRotina tipo = FluxoPonto.iniciarAtendimento(FluxoPonto.chegar(lista, 0));
        Ponto ponto = ponto(tipo);
        assertTrue(ponto.isPontoFinal());
        // The movement already has rows, yet none count as pending before the final point closes.
        assertEquals(0, HistoricoLocalizacaoModel.countHistorico(app()));
        // Snapshot of the movement's rows; its size is later compared with the pending count and
        // with the server's entries.
        List<HistoricoLocalizacao> linhas = HistoricoLocalizacaoModel.getByIdMov(app(), idMov);

        // The final point's attendance: Entrega (nothing left to deliver) → summary → FinalizarPonto with the
        // routine sheet photo route 11 asks for, name and signature; closing it flags the movement's history.
        Entrega entrega = abrirOperacao(tipo, Entrega.class);
        clicar(entrega, R.id.btnFinalizarEntrega);
        FinalizarPonto finalizar = conferir(resumo(), FinalizarPonto.class);
        digitar(finalizar, R.id.editNome, "Paulo Lima");
        digitar(finalizar, R.id.editRg, "654321");
        clicar(finalizar, R.id.btnFotoFolhaRotina);
        tirarFoto(finalizar);
        assinar(finalizar);
        clicar(finalizar, R.id.btnConcluir);
        aguardar(finalizar::isFinishing);
        assertEquals(8, ponto(tipo).getSituacao());
        // Closing the final point makes exactly the movement's rows pending: the count equals the
        // snapshot size.
        assertEquals(linhas.size(), HistoricoLocalizacaoModel.countHistorico(app()));
        // The history alarm must be scheduled before it can be run.
        aguardar(() -> FluxoJobs.pendente(JobsUtils.ID_ALARME_HISTORICO_LOCAL) != null);
        // Also waiting for the service to be idle keeps the assertions below from racing an upload
        // that is still in flight.
        FluxoJobs.executarEnquantoAgendado(JobsUtils.ID_ALARME_HISTORICO_LOCAL,
                () -> HistoricoLocalizacaoModel.countHistorico(app()) == 0 && !HistoricoLocalizacaoJobService.isRunning);

        assertTrue(HistoricoLocalizacaoModel.getByIdMov(app(), idMov).isEmpty());
        int doMov = 0;
        JSONObject fix = null;
        JSONObject inicio = null;
        // The server's handlers change dados() while holding this same lock, so the read holds it
        // too.
        synchronized (servidor) {
            JSONArray historico = servidor.dados().getJSONArray("historico");
            for (int i = 0; i < historico.length(); i++) {
                JSONObject h = historico.getJSONObject(i);
                // The collection keeps entries from any movement, so only this idMov is counted.
                if (!h.getString("idMov").equals(String.valueOf(idMov))) continue;
                doMov++;
                // The server appends entries in arrival order, so the movement's first entry is
                // taken as the route start's.
                if (inicio == null) inicio = h;
                if (fix == null && h.getString("latitude").equals("-23.6213")) fix = h;
            }
        }
        // The server drops an entry identical to one it already holds, so this equality also needs
        // every row to arrive as a distinct entry.
        assertEquals(linhas.size(), doMov);
        assertEquals("-46.6561", fix.getString("longitude"));
        assertEquals("1", fix.getString("tipo_localizacao"));
        // the route start had no GPS fix and recorded the cached position (type 3)
        assertEquals("3", inicio.getString("tipo_localizacao"));
        // The server copies the posted numCel onto each entry unless the item carries its own
        // numCel, which then overwrites it.
        assertEquals("11900000001", fix.getString("numCel"));
    }
}
