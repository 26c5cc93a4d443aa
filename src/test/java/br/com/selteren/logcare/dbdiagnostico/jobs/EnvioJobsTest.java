/*
 * Checks that work queued by the app's flows reaches the test server through its JobServices,
 * including while the server is down. Each test runs a flow and then calls FluxoJobs.derrubar,
 * which holds the server's port and drops every connection. It runs the job until the app falls
 * back to an alarm, then brings a fresh server back with religar. Finally it fires that alarm and
 * runs the job until the queue is empty, checking what the server's collections received. Exactly
 * one of servidor and fora is non-null at any point, and teardown relies on that.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexPonto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar.PontoRetornarModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaFotoJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaPontoRetornoJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.AssinaturaReceiver;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.FotoReceiver;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.PontoReceiver;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.PontoRetornoReceiver;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

import servidor.ServidorSubstituto;

/** The upload queue: what the app's flows queue, its JobServices send to the server. */
@RunWith(RobolectricTestRunner.class)
public class EnvioJobsTest {

    private ServidorSubstituto servidor;
    private ServerSocket fora;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        if (servidor != null) servidor.parar();
        // religar closes the held port and starts a fresh server only so it can be stopped here,
        // leaving the port free for the next test's ServidorDeTeste.iniciar.
        if (fora != null) FluxoJobs.religar(fora).parar();
    }

    private JSONArray colecao(String nome) {
        return FluxoJobs.colecao(servidor, nome);
    }

    /** Photos with parts still to send (FotosModel counts photos, grouped by operacaoMobile). */
    private static int fotosPendentes() {
        return FotosModel.countFotoBySituacao(Fluxo.app(), 2);
    }

    private JSONObject fotoRecebida(String operacaoMobile) throws Exception {
        // The lock is held for the whole scan, not just inside colecao, so the server cannot
        // change the array between the length check and the reads.
        synchronized (servidor) {
            JSONArray fotos = colecao("fotos");
            for (int i = 0; i < fotos.length(); i++) {
                if (fotos.getJSONObject(i).getString("operacaoMobile").equals(operacaoMobile)) return fotos.getJSONObject(i);
            }
        }
        // No photo with this operacaoMobile has arrived yet, so the caller's getInt calls would
        // then fail on null.
        return null;
    }

    private String fotoOdometroInicial() throws Exception {
        synchronized (servidor) {
            // The first movement's odoIniOperacaoMobile links the start's odometer photo to the
            // record the server later stores under that key.
            return colecao("movimentacoes").getJSONObject(0).getString("odoIniOperacaoMobile");
        }
    }

    /**
     * The odometer photo of the route start, queued by the start: with the server down five immediate retries,
     * the sixth failure waits for the alarm. The phone restarts (alarms are lost), BootReceiver sets them again, and
     * the photo alarm reaches FotoReceiver; EnviaFotoJobService then sends one part a run until the photo is whole.
     */
    @Test
    public void photoUploadWithServerDownRetriesFiveTimesThenAlarmAndBootAlarmSendsIt() throws Exception {
        FluxoRota.rotaIniciada();
        String operacaoMobile = fotoOdometroInicial();
        assertEquals(1, fotosPendentes());
        fora = FluxoJobs.derrubar(servidor);
        servidor = null;

        // Job 2 runs against dropped connections until an alarm to FotoReceiver exists. The runs
        // counted are the five immediate reschedules plus the sixth, which sets the alarm instead.
        int vezes = FluxoJobs.executarEnquantoAgendado(2, () -> FluxoJobs.alarme(FotoReceiver.class) != null);
        assertEquals(6, vezes);
        // After the sixth failure the job is not scheduled again, the photo stays queued and the
        // retry counter is back at zero.
        assertNull(FluxoJobs.pendente(2));
        assertEquals(1, fotosPendentes());
        assertEquals(0, new SharedUtils(Fluxo.app()).getTentativasFotoObjeto());

        // Clearing every recorded alarm stands for the reboot, so the alarms checked next can only
        // come from the boot broadcast.
        ShadowAlarmManager.reset();
        Fluxo.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Lets the boot broadcast's handling finish before its alarms are looked up.
        FluxoRota.ocioso();
        assertNotNull(FluxoJobs.alarme(FotoReceiver.class));
        assertNotNull(FluxoJobs.alarme(AssinaturaReceiver.class));
        assertNotNull(FluxoJobs.alarme(PontoReceiver.class));

        servidor = FluxoJobs.religar(fora);
        fora = null;
        FluxoJobs.disparar(FotoReceiver.class);
        // Each run sends one part, so the loop ends when no photo is pending and the service has
        // stopped. For example, a photo of 3 parts takes 3 runs, which the next assertion compares
        // with the server's partes.
        vezes = FluxoJobs.executarEnquantoAgendado(2, () -> fotosPendentes() == 0 && !EnviaFotoJobService.isRunning);
        JSONObject foto = fotoRecebida(operacaoMobile);
        assertEquals(foto.getInt("partes"), vezes);
        assertEquals(1, foto.getInt("completa"));
        assertEquals(8, foto.getInt("tipo"));
        assertEquals(Fluxo.CELULAR, foto.getString("numCel"));
        assertTrue(foto.getInt("bytes") > 0);
    }

    /**
     * "Retornar" at a point: the return is queued and EnviaPontoRetornoJobService sends it. With the server down the
     * sixth failure waits for its alarm, which has to reach PontoRetornoReceiver (the job's own check) to send it.
     */
    @Test
    public void pointReturnQueuedAtIndexPontoSentByEnviaPontoRetornoAfterItsAlarm() throws Exception {
        IndexPonto index = FluxoPonto.chegar(FluxoRota.rotaIniciada(), FluxoPonto.PRIMEIRO);
        Ponto ponto = (Ponto) index.getIntent().getSerializableExtra("ponto");
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        FluxoRota.clicar(index, R.id.btnRetornar);
        AlertDialog pergunta = FluxoRota.novoDialogo(anterior);
        pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the first dialog opens a second one that asks for the reason text.
        AlertDialog motivo = FluxoRota.novoDialogo(pergunta);
        ((EditText) motivo.findViewById(R.id.editStr)).setText("Local fechado, volto à tarde");
        motivo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The point screen closes once the return is stored locally.
        FluxoRota.aguardar(index::isFinishing);
        assertEquals(1, PontoRetornarModel.countTotal(Fluxo.app()));
        assertEquals(1, PontoModel.getPontoByIdSol(Fluxo.app(), ponto.getIdSol()).getSituacao());

        fora = FluxoJobs.derrubar(servidor);
        servidor = null;
        // The condition accepts any alarm, so the next assertion checks that the one set is for
        // PontoRetornoReceiver.
        int vezes = FluxoJobs.executarEnquantoAgendado(10, () -> FluxoJobs.alarmes().getScheduledAlarms().size() > 0
                && !EnviaPontoRetornoJobService.isRunning);
        assertEquals(6, vezes);
        assertNotNull(FluxoJobs.alarme(PontoRetornoReceiver.class));
        assertEquals(1, PontoRetornarModel.countTotal(Fluxo.app()));

        servidor = FluxoJobs.religar(fora);
        fora = null;
        // executar asserts that job 10 is pending, so the loop below only runs if this receiver
        // schedules the job again.
        FluxoJobs.disparar(PontoRetornoReceiver.class);
        FluxoJobs.executarEnquantoAgendado(10, () -> PontoRetornarModel.countTotal(Fluxo.app()) == 0
                && !EnviaPontoRetornoJobService.isRunning);

        // The server restarted from its seed, so retornos holds only what the retry sent.
        JSONObject retorno = colecao("retornos").getJSONObject(0);
        assertEquals(1, colecao("retornos").length());
        assertEquals(ponto.getIdSol(), retorno.getInt("idSol"));
        assertEquals(ponto.getIdPonto(), retorno.getInt("idPonto"));
        assertEquals(7, retorno.getInt("idCel"));
        assertEquals("Local fechado, volto à tarde", retorno.getString("observacao"));
    }
}
