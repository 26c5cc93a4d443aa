/*
 * Checks GPS telemetry end to end. A fix handed to the location service's callback is sent
 * straight to the server with the sticky battery state. A fix the server refuses is kept in the
 * local posicao table. PosicaoJobService (job 4), scheduled by the next login, keeps that batch
 * while the server is down and sends it after a PosicaoReceiver alarm. Setup and teardown keep the
 * same rule as the upload tests: either servidor or fora is set, never both.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.Login;
import br.com.selteren.logcare.dbdiagnostico.activity.Main;
import br.com.selteren.logcare.dbdiagnostico.db.posicao.PosicaoModel;
import br.com.selteren.logcare.dbdiagnostico.gps.LocationUpdatesService;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.PosicaoReceiver;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import servidor.ServidorSubstituto;

/** GPS telemetry: the location service's fixes, the position queue and PosicaoJobService. */
@RunWith(RobolectricTestRunner.class)
public class TelemetriaTest {

    private ServidorSubstituto servidor;
    private ServerSocket fora;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        if (servidor != null) servidor.parar();
        // Closes the held port through a throwaway fresh server so the next test can bind it.
        if (fora != null) FluxoJobs.religar(fora).parar();
    }

    private JSONArray colecao(String nome) {
        return FluxoJobs.colecao(servidor, nome);
    }

    @Test
    public void fixSentToServerRefusedOneQueuedAndSentByPosicaoJob() throws Exception {
        // Set before login so the service reads 80% and discharging, which the server then records
        // as "80.0" and "0".
        FluxoJobs.bateria(80, false);
        Fluxo.entrar();
        // entregarFix reads the callback from this service, so it must exist before any fix is
        // delivered.
        assertNotNull(Login.mService);

        FluxoJobs.entregarFix(-23.5614, -46.6559);
        // The send happens off the test thread, so the test polls until the server holds exactly
        // one record.
        Fluxo.aguardar(() -> colecao("dadosCel").length() == 1);
        JSONObject dados = colecao("dadosCel").getJSONObject(0);
        assertEquals(Fluxo.CELULAR, dados.getString("numCel"));
        assertEquals("-23.5614", dados.getString("latitude"));
        assertEquals("-46.6559", dados.getString("longitude"));
        assertEquals("fused", dados.getString("provider"));
        assertEquals("80.0", dados.getString("bateria"));
        assertEquals("0", dados.getString("carregando"));
        // The fix is also cached in the service's static field and in SharedUtils.
        assertEquals("-23.5614", LocationUpdatesService.latCache);
        assertEquals("-23.5614", new SharedUtils(Fluxo.app()).getLatCache());

        // The server no longer knows the phone: it refuses the next fix, which the service keeps in posicao.
        synchronized (servidor) {
            JSONArray celulares = servidor.dados().getJSONArray("celulares");
            // Walks backwards so removing an entry does not skip the one after it.
            for (int i = celulares.length() - 1; i >= 0; i--) {
                if (celulares.getJSONObject(i).getString("numCel").equals(Fluxo.CELULAR)) celulares.remove(i);
            }
        }
        FluxoJobs.entregarFix(-23.5702, -46.6451);
        Fluxo.aguardar(() -> PosicaoModel.listaPosicao(Fluxo.app()).size() == 1);
        assertEquals("-23.5702", PosicaoModel.listaPosicao(Fluxo.app()).get(0).getLatitude());
        // Still one record, so the refused fix reached only the local table.
        assertEquals(1, colecao("dadosCel").length());

        // Next start of the app: the login's check schedules PosicaoJobService (job 4).
        Fluxo.abrir(Main.class, Fluxo.app().getPackageManager().getLaunchIntentForPackage(Fluxo.app().getPackageName()));
        Fluxo.login(Fluxo.proxima(Login.class), Fluxo.SENHA_MOTORISTA);
        Fluxo.aguardar(() -> FluxoJobs.pendente(4) != null);

        // Server down: the batch stays and the job re-arms its alarm to PosicaoReceiver.
        fora = FluxoJobs.derrubar(servidor);
        servidor = null;
        FluxoJobs.executar(4);
        Fluxo.aguardar(() -> FluxoJobs.alarme(PosicaoReceiver.class) != null);
        // One failed run leaves the single queued position in place.
        assertEquals(1, PosicaoModel.listaPosicao(Fluxo.app()).size());

        // Server back (fresh): the alarm's receiver schedules the job again, which sends gpsMulti_v1.
        servidor = FluxoJobs.religar(fora);
        fora = null;
        FluxoJobs.disparar(PosicaoReceiver.class);
        Fluxo.aguardar(() -> FluxoJobs.pendente(4) != null);
        FluxoJobs.executar(4);
        Fluxo.aguardar(() -> PosicaoModel.listaPosicao(Fluxo.app()).isEmpty());
        // The fresh server starts from its seed, so posicoes holds only this batch.
        JSONArray posicoes = colecao("posicoes");
        assertEquals(1, posicoes.length());
        assertEquals("-23.5702", posicoes.getJSONObject(0).getString("latitude"));
        assertEquals("-46.6451", posicoes.getJSONObject(0).getString("longitude"));
        assertEquals(Fluxo.CELULAR, posicoes.getJSONObject(0).getString("numCel"));
        // After the successful upload the test still waits for an alarm to PosicaoReceiver to be
        // set.
        Fluxo.aguardar(() -> FluxoJobs.alarme(PosicaoReceiver.class) != null);
    }
}
