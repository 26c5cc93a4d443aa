/*
 * Robolectric tests that drive the app from the launcher against the test server. They cover phone
 * activation, driver login, starting and ending the tracked shift, refreshing drivers and the
 * dedicated operation, and clearing app data. Assertions read both what the app stored, in
 * preferences and the database, and the JSON data held by the server. The tests read or edit that
 * data only while synchronized on the server object. The Fluxo helpers open the screens, type,
 * click, answer dialogs and wait for conditions.
 */
package br.com.selteren.logcare.dbdiagnostico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import br.com.selteren.logcare.dbdiagnostico.activity.FormularioUsuario;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexApps;
import br.com.selteren.logcare.dbdiagnostico.activity.Login;
import br.com.selteren.logcare.dbdiagnostico.activity.Main;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.Entregador;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.EntregadorModel;
import br.com.selteren.logcare.dbdiagnostico.db.posicao.Posicao;
import br.com.selteren.logcare.dbdiagnostico.db.posicao.PosicaoModel;
import br.com.selteren.logcare.dbdiagnostico.gps.GpsUtils;
import br.com.selteren.logcare.dbdiagnostico.gps.LocationUpdatesService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.PosicaoJobService;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import servidor.ServidorSubstituto;

/** Activation, login and GPS shift, driver refresh, clear data: from Main against the server. */
@RunWith(RobolectricTestRunner.class)
public class AtivacaoLoginTest {

    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        // Started before each test and stopped after it, so server data that one test edits
        // applies only to that test.
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    private SharedUtils sp() {
        return new SharedUtils(Fluxo.app());
    }

    /**
     * Returns null until the server has recorded an activation, because optJSONArray gives null
     * for a missing key; the refused-activation test relies on this.
     */
    private JSONArray ativacoes() {
        synchronized (servidor) {
            return servidor.dados().optJSONArray("ativacoes");
        }
    }

    /** Main → FormularioUsuario, the form filled and sent. */
    private FormularioUsuario enviarFormulario(String celular, String senha) {
        Fluxo.concederPermissoes();
        // Main is opened through the package's launcher intent, after the app's permissions have
        // been granted.
        Intent launcher = Fluxo.app().getPackageManager().getLaunchIntentForPackage(Fluxo.app().getPackageName());
        Main main = Fluxo.abrir(Main.class, launcher);
        Fluxo.clicar(main, R.id.btnCadastrar);
        FormularioUsuario formulario = Fluxo.proxima(FormularioUsuario.class);
        Fluxo.digitar(formulario, R.id.editNumCel, celular);
        Fluxo.digitar(formulario, R.id.editSenha, senha);
        // Returns without waiting, so each caller waits for the toast or checks the field errors
        // itself.
        Fluxo.clicar(formulario, R.id.btnEnviar);
        return formulario;
    }

    @Test
    public void j01AtivaCelularGuardaMotoristasEAbreLogin() throws Exception {
        Login login = Fluxo.ativarCelular(Fluxo.CELULAR, Fluxo.SENHA_ATIVACAO);

        SharedUtils sp = sp();
        // The expected values come from the server's seed for this phone: phone id 7, base 1,
        // dedicated route 15 named DED-01.
        assertEquals(Fluxo.CELULAR, sp.getNumCel());
        assertEquals(7, sp.getIdCel());
        assertEquals(1, sp.getIdBase());
        assertEquals(1, sp.getOperacaoDedicada());
        assertEquals(15, sp.getIdRotaDedicada());
        assertEquals("DED-01", sp.getRotaDedicada());
        // Both seeded drivers are stored; the one with SENHA_MOTORISTA is driver 3, with plate
        // ABC1D23.
        List<Entregador> entregadores = EntregadorModel.getAll(Fluxo.app());
        assertEquals(2, entregadores.size());
        Entregador carlos = EntregadorModel.getEntregadorBySenha(Fluxo.app(), Fluxo.SENHA_MOTORISTA);
        assertEquals(3, carlos.get_id());
        assertEquals("Carlos Pereira", carlos.getNome());
        assertEquals("aLogcare", carlos.getAplicativo());
        assertEquals("ABC1D23", carlos.getVeiculoPlaca());
        // Exactly one activation reaches the server, and it carries the phone's id.
        assertEquals(1, ativacoes().length());
        assertEquals(7, ativacoes().getJSONObject(0).getInt("idCel"));
        // Activation ends on the Login screen with its form shown.
        assertEquals(View.VISIBLE, login.findViewById(R.id.scrollLogin).getVisibility());
    }

    @Test
    public void j01CelularOuSenhaErradosSaoRecusadosECamposVaziosNaoSaoEnviados() {
        // Right phone number, wrong activation password.
        FormularioUsuario formulario = enviarFormulario(Fluxo.CELULAR, "9999");
        Fluxo.aguardar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Celular ou senha inválidos", ShadowToast.getTextOfLatestToast());
        // A refused activation stores no phone number and no drivers, opens no screen, and leaves
        // nothing recorded on the server.
        assertEquals("", sp().getNumCel());
        assertEquals(0, EntregadorModel.getAll(Fluxo.app()).size());
        assertNull(shadowOf(Fluxo.app()).getNextStartedActivity());
        assertNull(ativacoes());

        // A number the server does not know, even with the right password, gets the same message.
        Fluxo.digitar(formulario, R.id.editNumCel, "11999999999");
        Fluxo.digitar(formulario, R.id.editSenha, Fluxo.SENHA_ATIVACAO);
        // Reset so that the next check sees only the toast from this click.
        ShadowToast.reset();
        Fluxo.clicar(formulario, R.id.btnEnviar);
        Fluxo.aguardar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Celular ou senha inválidos", ShadowToast.getTextOfLatestToast());

        // Blank fields are flagged on the form itself: no toast appears, nothing reaches the
        // server and the form stays open.
        Fluxo.digitar(formulario, R.id.editNumCel, "  ");
        Fluxo.digitar(formulario, R.id.editSenha, "");
        ShadowToast.reset();
        Fluxo.clicar(formulario, R.id.btnEnviar);
        // Checked right after the click with no wait, since no request is involved.
        assertEquals("Campo Inválido", ((EditText) formulario.findViewById(R.id.editNumCel)).getError().toString());
        assertEquals("Campo Inválido", ((EditText) formulario.findViewById(R.id.editSenha)).getError().toString());
        assertNull(ShadowToast.getLatestToast());
        assertNull(ativacoes());
        assertNull(shadowOf(Fluxo.app()).getNextStartedActivity());
        assertFalse(formulario.isFinishing());
    }

    @Test
    public void j02LoginIniciaRastreioEJobsEMostraAsDuasOperacoes() {
        Login login = Fluxo.ativarCelular(Fluxo.CELULAR, Fluxo.SENHA_ATIVACAO);
        // A position left unsent by an earlier shift: the login's job check schedules its upload.
        Posicao posicao = new Posicao();
        posicao.setLatitude("-23.58");
        posicao.setLongitude("-46.63");
        posicao.setDtCadastro("01012024080000");
        PosicaoModel.inserePosicao(Fluxo.app(), posicao);

        IndexApps index = Fluxo.login(login, Fluxo.SENHA_MOTORISTA);

        // Logging in stores the driver's id and name.
        assertEquals(3, sp().getIdEntregador());
        assertEquals("Carlos Pereira", sp().getNomeEntregador());
        // Tracking is requested, and the location service is both bound and started.
        assertTrue(GpsUtils.requestingLocationUpdates(Fluxo.app()));
        assertFalse(shadowOf(Fluxo.app()).getBoundServiceConnections().isEmpty());
        Intent iniciado = shadowOf(Fluxo.app()).getNextStartedService();
        assertEquals(LocationUpdatesService.class.getName(), iniciado.getComponent().getClassName());
        JobScheduler jobs = (JobScheduler) Fluxo.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The test waits for pending job 4 instead of asserting at once, then checks that the job
        // belongs to PosicaoJobService.
        Fluxo.aguardar(() -> jobs.getPendingJob(4) != null);
        assertEquals(PosicaoJobService.class.getName(), jobs.getPendingJob(4).getService().getClassName());
        // Driver 3 sees both operations.
        assertEquals(View.VISIBLE, index.findViewById(R.id.boxBiologico).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.boxDedicado).getVisibility());

        // End of shift: the question, then tracking off and the app closed.
        Fluxo.clicar(index, R.id.btnFimTrabalho);
        Fluxo.responder(AlertDialog.BUTTON_POSITIVE);
        assertFalse(GpsUtils.requestingLocationUpdates(Fluxo.app()));
        // Login.mService holds the location service; ending the shift makes it stop itself.
        assertTrue(shadowOf(Login.mService).isStoppedBySelf());
        assertTrue(index.isFinishing());
    }

    @Test
    public void j02SemALogcareNemDedicadaNenhumaOperacaoESenhaErradaRecusada() {
        // In the seed, this phone has no dedicated operation.
        Login login = Fluxo.ativarCelular(Fluxo.CELULAR_SEM_DEDICADA, Fluxo.SENHA_ATIVACAO);
        EditText senha = login.findViewById(R.id.editSenha);

        // With a wrong password the error goes on the field.
        Fluxo.digitar(login, R.id.editSenha, "9999");
        Fluxo.clicar(login, R.id.btnLogin);
        assertEquals("Usuário NÃO encontrado", senha.getError().toString());
        // A password that is only a space counts as not filled and gets a different message.
        Fluxo.digitar(login, R.id.editSenha, " ");
        Fluxo.clicar(login, R.id.btnLogin);
        assertEquals("Preencha a senha corretamente.", senha.getError().toString());
        // Neither refusal logs anyone in, starts tracking or opens a screen.
        assertEquals(0, sp().getIdEntregador());
        assertFalse(GpsUtils.requestingLocationUpdates(Fluxo.app()));
        assertNull(shadowOf(Fluxo.app()).getNextStartedActivity());

        // Driver 4 with this phone shows neither operation box.
        IndexApps index = Fluxo.login(login, Fluxo.SENHA_MOTORISTA_SEM_BIOLOGICO);
        assertEquals(4, sp().getIdEntregador());
        assertEquals(View.GONE, index.findViewById(R.id.boxBiologico).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.boxDedicado).getVisibility());
    }

    @Test
    public void j03SincronizarTrocaMotoristasEOperacaoDedicada() throws Exception {
        Login login = Fluxo.ativarCelular(Fluxo.CELULAR, Fluxo.SENHA_ATIVACAO);
        // The server data is edited under its lock: driver 3's password becomes 3333, and phone 7
        // loses its dedicated operation, route id and route name.
        synchronized (servidor) {
            JSONArray entregadores = servidor.dados().getJSONArray("entregadores");
            for (int i = 0; i < entregadores.length(); i++) {
                if (entregadores.getJSONObject(i).getInt("idEntregador") == 3) entregadores.getJSONObject(i).put("senha", "3333");
            }
            JSONArray celulares = servidor.dados().getJSONArray("celulares");
            for (int i = 0; i < celulares.length(); i++) {
                if (celulares.getJSONObject(i).getInt("idCel") == 7) {
                    celulares.getJSONObject(i).put("operacaoDedicada", 0).put("idRotaDedicada", 0).put("rotaDedicada", "");
                }
            }
        }
        // Dedicated points chosen before the refresh, which drops them.
        PontoEnderecoDedicada ponto = new PontoEnderecoDedicada();
        ponto.setIdPonto(30);
        ponto.setPonto("Clínica Bem Estar Moema");
        PontoEnderecoDedicadaModel.insere(Fluxo.app(), ponto);
        sp().setPontosEnderecos("#30#");

        // Sync is started from Login's menu, and the test waits for the success toast before
        // checking anything.
        shadowOf(login).clickMenuItem(R.id.actionSincronizar);
        Fluxo.aguardar(() -> "Dados sincronizados.".equals(ShadowToast.getTextOfLatestToast()));

        // The phone's dedicated settings and the chosen points are cleared locally.
        assertEquals(0, sp().getOperacaoDedicada());
        assertEquals(0, sp().getIdRotaDedicada());
        assertEquals("", sp().getRotaDedicada());
        assertEquals("", sp().getPontosEnderecos());
        assertEquals(0, PontoEnderecoDedicadaModel.getAllInTipoPonto(Fluxo.app(), "").size());
        // There are still two drivers, but the old password no longer finds driver 3, while 3333
        // does.
        assertEquals(2, EntregadorModel.getAll(Fluxo.app()).size());
        assertNull(EntregadorModel.getEntregadorBySenha(Fluxo.app(), Fluxo.SENHA_MOTORISTA));
        IndexApps index = Fluxo.login(login, "3333");
        assertEquals(3, sp().getIdEntregador());
        // Without the dedicated operation, only the biological box shows.
        assertEquals(View.VISIBLE, index.findViewById(R.id.boxBiologico).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.boxDedicado).getVisibility());
    }

    @Test
    public void j32aLimparDadosPerguntaAntesDeApagar() {
        Login login = Fluxo.ativarCelular(Fluxo.CELULAR, Fluxo.SENHA_ATIVACAO);
        ActivityManager am = (ActivityManager) Fluxo.app().getSystemService(Context.ACTIVITY_SERVICE);

        // Cancelling the confirmation keeps the data; confirming clears it through
        // ActivityManager.
        shadowOf(login).clickMenuItem(R.id.actionLimparDados);
        assertEquals("Limpar Dados", shadowOf(Fluxo.dialogo()).getTitle().toString());
        Fluxo.responder(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(shadowOf(am).isApplicationUserDataCleared());

        shadowOf(login).clickMenuItem(R.id.actionLimparDados);
        Fluxo.responder(AlertDialog.BUTTON_POSITIVE);
        assertTrue(shadowOf(am).isApplicationUserDataCleared());
    }
}
