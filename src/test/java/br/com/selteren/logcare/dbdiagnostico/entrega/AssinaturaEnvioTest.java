/*
 * Closes the first point with label OU1001 collected, then runs the signature-send job until the
 * queued signature is gone, and checks what the substitute server received. Each test starts its
 * own server before and stops it after, and the assertions read that server's data. The job runs
 * counted by FluxoJobs.executarEnquantoAgendado are compared with the part count the server
 * recorded for the same operacaoMobile. The test ends by checking that the job and the
 * AssinaturaReceiver alarm are both cleared.
 */
package br.com.selteren.logcare.dbdiagnostico.entrega;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.app;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.FluxoJobs;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaAssinaturaJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.AssinaturaReceiver;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorSubstituto;

/** The signature of a finished point: queued when the point closes, sent by EnviaAssinaturaJobService. */
@RunWith(RobolectricTestRunner.class)
public class AssinaturaEnvioTest {

    /**
     * Started in iniciar and stopped in parar, so each test gets a fresh server and its own
     * received data.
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
    public void signatureOfFinishedPointSentPartByPartByEnviaAssinatura() throws Exception {
        FluxoEntrega.coletadoNoPrimeiroPonto("OU1001");
        // The closed point is looked up by the current movement id and situação 10; its
        // operacaoMobile is the key used below to find the server's record.
        Ponto ponto = PontoModel.getPontoByIdMovAndSituacao(app(), new SharedUtils(app()).getIdMov(), 10);
        String operacaoMobile = ponto.getOperacaoMobile();
        // Right after closing there is exactly one signature in situação 2, the one the job has to
        // send.
        assertEquals(1, AssinaturasModel.countFotoBySituacao(app(), 2));

        // Waits until closing the point has scheduled the job under ID_ALARME_ASSING, so the loop
        // below starts from a pending job.
        aguardar(() -> FluxoJobs.pendente(JobsUtils.ID_ALARME_ASSING) != null);
        // The condition passed in is that no signature is left in situação 2 and
        // EnviaAssinaturaJobService.isRunning is false; the returned count of runs is checked
        // against the server's "partes".
        int vezes = FluxoJobs.executarEnquantoAgendado(JobsUtils.ID_ALARME_ASSING,
                () -> AssinaturasModel.countFotoBySituacao(app(), 2) == 0 && !EnviaAssinaturaJobService.isRunning);

        JSONObject assinatura = null;
        // The received list is read while holding the server object's lock.
        synchronized (servidor) {
            JSONArray recebidas = servidor.dados().getJSONArray("assinaturas");
            for (int i = 0; i < recebidas.length(); i++) {
                // If several records share the operacaoMobile, the last one in the array is kept.
                if (recebidas.getJSONObject(i).getString("operacaoMobile").equals(operacaoMobile)) assinatura = recebidas.getJSONObject(i);
            }
        }
        assertNotNull(assinatura);
        // One part a run: the job schedules itself again until every part is confirmed (and deleted here).
        assertEquals(assinatura.getInt("partes"), vezes);
        assertEquals(1, assinatura.getInt("completa"));
        assertTrue(assinatura.getInt("bytes") > 0);
        assertEquals(Fluxo.CELULAR, assinatura.getString("numCel"));
        // After the last part, no job stays pending and no alarm is left for AssinaturaReceiver.
        assertNull(FluxoJobs.pendente(JobsUtils.ID_ALARME_ASSING));
        assertNull(FluxoJobs.alarme(AssinaturaReceiver.class));
    }
}
