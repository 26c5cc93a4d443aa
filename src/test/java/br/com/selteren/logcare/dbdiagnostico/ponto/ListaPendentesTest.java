/*
 * Robolectric test of the pending-data screen, with its own test server. It closes one point with
 * an occurrence from the list, leaving that point and the queued photo parts unsent, opens
 * ListaPendentes from the list menu and checks the counts. Then it forces the jobs, runs the point
 * job once and the photo job until no part is left, and checks what the server got. Finally it
 * waits for the screen's timed recount to show that nothing is pending.
 */
package br.com.selteren.logcare.dbdiagnostico.ponto;

import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.SEGUNDO;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.agendado;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.ultimoToast;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.ocioso;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaFotoJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaPontoJobService;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.ListaPendentes;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.function.BooleanSupplier;

import servidor.ServidorSubstituto;

/** The pending-data screen counts what is unsent, forces the jobs and, every 30 s, counts again. */
@RunWith(RobolectricTestRunner.class)
public class ListaPendentesTest {

    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    private static String texto(ListaPendentes tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /** Like aguardar, for the screen's 30 s loop. */
    private static void esperar(long ms, BooleanSupplier condicao) {
        // Polls on wall-clock time. Each round runs ocioso and sleeps 100 ms, so 45000 ms allows
        // about 450 rounds before failing, and an interrupt is rethrown as an unchecked exception.
        long limite = System.currentTimeMillis() + ms;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) fail("Tempo esgotado esperando o app");
            ocioso();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void pendentesContadosEnviadosEConferidosDeNovo() throws Exception {
        ListaPontos lista = FluxoRota.rotaIniciada();
        // A point closed with an occurrence from the list, not yet sent; the odometer photo of the start is queued too
        ListView lv = lista.findViewById(R.id.listaPontos);
        Ponto segundo = (Ponto) lv.getAdapter().getItem(SEGUNDO);
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, SEGUNDO, segundo.get_id());
        lista.onContextItemSelected(new RoboMenuItem(R.id.actionOcorrencia));
        ListaOcorrencias ocorrencias = proxima(ListaOcorrencias.class);
        cobrir(lista);
        FluxoPonto.fecharComOcorrencia(ocorrencias, "Local fechado");
        devolver(lista, ocorrencias);
        // Situation 2 counts the photo parts still to send, and the screen must show the same
        // number.
        int partes = FotosModel.countFotoBySituacao(lista, 2);
        assertTrue(partes > 0);

        shadowOf(lista).clickMenuItem(R.id.actionPontosPendentes);
        ListaPendentes tela = proxima(ListaPendentes.class);
        // Waits for the point total, then expects no signatures, both info boxes visible, and the
        // end-of-route total and the "nothing left" text hidden.
        aguardar(() -> texto(tela, R.id.rotaFixaTot).equals("Pontos: 1"));
        assertEquals("Fotos: " + partes, texto(tela, R.id.imgTot));
        assertEquals("Assinaturas: 0", texto(tela, R.id.assingTot));
        assertEquals(View.VISIBLE, tela.findViewById(R.id.boxInfoRotaFixa).getVisibility());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.boxInfoImagens).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.rotaFixaTotFim).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.textInfo).getVisibility());

        // Sincronizar queues the jobs; they send the point and the photo
        shadowOf(tela).clickMenuItem(R.id.actionSincronizar);
        assertEquals("Forçando sincronias em background", ultimoToast());
        // Both jobs must be scheduled before they are run by hand.
        aguardar(() -> agendado(JobsUtils.ID_ALARME_PONTO) && agendado(JobsUtils.ID_ALARME_FOTO));
        FluxoPonto.rodarJob(JobsUtils.ID_ALARME_PONTO, EnviaPontoJobService.class);
        aguardar(() -> !EnviaPontoJobService.isRunning);
        // One part a run; each run queues the next
        while (FotosModel.countFotoBySituacao(tela, 2) > 0) {
            // The loop runs while parts remain. Each photo run sends one part and schedules the
            // next, so the loop waits for the schedule before each run; with three parts it runs
            // three times.
            aguardar(() -> agendado(JobsUtils.ID_ALARME_FOTO));
            FluxoPonto.rodarJob(JobsUtils.ID_ALARME_FOTO, EnviaFotoJobService.class);
            aguardar(() -> !EnviaFotoJobService.isRunning);
        }
        // The server must show the point's request with situation "ocorrencia" and its first photo
        // marked complete (1).
        synchronized (servidor) {
            assertEquals("ocorrencia", FluxoPonto.solicitacao(servidor, segundo.getIdSol()).getString("situacao"));
            assertEquals(1, servidor.dados().getJSONArray("fotos").getJSONObject(0).getInt("completa"));
        }

        // The next pass of the 30 s loop finds nothing left
        esperar(45000, () -> tela.findViewById(R.id.textInfo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tela.findViewById(R.id.boxInfoRotaFixa).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.boxInfoImagens).getVisibility());
    }
}
