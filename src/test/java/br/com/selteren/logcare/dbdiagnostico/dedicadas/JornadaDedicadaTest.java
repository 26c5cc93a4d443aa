/*
 * Drives the dedicated journey screen under Robolectric against a substitute server that each test
 * starts fresh and stops afterwards. Each test then checks that three places agree: the screen's
 * buttons and texts, the journey stored by JornadaDedicadaModel, and the last journey in the
 * server's data. One test runs a full start, a point pick and an end. One makes the server refuse
 * the start at each of its two steps. One moves the clock a day ahead and makes the server refuse
 * the end. Server data is read and changed only while holding the server object's lock.
 */
package br.com.selteren.logcare.dbdiagnostico.dedicadas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.IndexJornadaDedicada;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.ListaEnderecosPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.ListaEnderecosPontosPesquisa;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada.JornadaDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada.JornadaDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.joda.time.DateTimeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorSubstituto;

/** Dedicated journey, started and ended from IndexJornadaDedicada. */
@RunWith(RobolectricTestRunner.class)
public class JornadaDedicadaTest {
    /**
     * Server substitute for the current test; its dados() JSON is both what the tests change to
     * steer the app and what the assertions read back.
     */
    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        // Undoes the one-day Joda clock offset set by the third test; the offset is global to the
        // process, so leaving it would shift the clock for later tests.
        DateTimeUtils.setCurrentMillisSystem();
        servidor.parar();
    }

    /**
     * Returns the last journey in the server's "jornadas" array, or null when the key is missing
     * or the array is empty, which lets the refusal tests assert that nothing reached the server.
     */
    private JSONObject jornadaNoServidor() {
        synchronized (servidor) {
            JSONArray jornadas = servidor.dados().optJSONArray("jornadas");
            return jornadas == null || jornadas.length() == 0 ? null : jornadas.optJSONObject(jornadas.length() - 1);
        }
    }

    /**
     * A view of a type other than TextView would fail the cast here.
     */
    private static String texto(IndexJornadaDedicada tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void iniciaJornadaEscolhePontoEFinalizaJornada() {
        // Before any start only Iniciar is offered and Finalizar is hidden.
        IndexJornadaDedicada tela = FluxoDedicada.abrirJornada();
        assertEquals(View.VISIBLE, tela.findViewById(R.id.btnIniciar).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.btnFinalizar).getVisibility());

        FluxoDedicada.iniciarJornada(tela);

        // After the start, the phone's journey carries the id the server assigned and the same
        // operacaoMobile, with state INICIAL_CONFIRMADO.
        JornadaDedicada jornada = JornadaDedicadaModel.get(Fluxo.app());
        JSONObject doServidor = jornadaNoServidor();
        assertEquals(doServidor.optInt("idJornadaDedicada"), jornada.getIdJornada());
        assertEquals(JornadaDedicada.INICIAL_CONFIRMADO, jornada.getSituacao());
        assertEquals(jornada.getOperacaoMobile(), doServidor.optString("operacaoMobile"));
        assertEquals("aberta", doServidor.optString("situacao"));
        assertEquals(3, doServidor.optInt("idEntregador"));
        assertEquals("", doServidor.optString("latitude"));
        synchronized (servidor) {
            // Exactly one version check reached the server during the start.
            assertEquals(1, servidor.dados().optJSONArray("versoes").length());
        }
        // The start also stored the route's four address points locally.
        assertEquals(4, PontoEnderecoDedicadaModel.getAllInTipoPonto(Fluxo.app(), "").size());
        assertTrue(texto(tela, R.id.textInfoInicio).contains("Rota: DED-01"));
        assertTrue(texto(tela, R.id.textInfoInicio).contains("Carlos Pereira"));
        assertEquals(View.GONE, tela.findViewById(R.id.btnIniciar).getVisibility());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.btnFinalizar).getVisibility());

        // A point picked for the route, then the driver goes back and ends the journey instead.
        Fluxo.clicar(tela, R.id.btnIniciarRota);
        // The controller is kept so the list can be paused and resumed when the search screen on
        // top of it closes.
        ActivityController<ListaEnderecosPontos> lista = FluxoDedicada.proxima(ListaEnderecosPontos.class);
        Fluxo.clicar(lista.get(), R.id.btnColeta);
        ListaEnderecosPontosPesquisa pesquisa = Fluxo.proxima(ListaEnderecosPontosPesquisa.class);
        FluxoDedicada.tocarPonto(pesquisa, R.id.listaEnderecos, "Moema");
        // Choosing the point as a collection in the menu dialog closes the search; the list is
        // then resumed and waits until it installs a new adapter.
        FluxoDedicada.clicarNoDialogo(R.id.btnColeta);
        FluxoDedicada.voltar(lista);
        assertEquals("#30#,&2&", new SharedUtils(Fluxo.app()).getPontosEnderecos());
        lista.get().onBackPressed();
        // Going back from the list starts IndexJornadaDedicada again as a new instance, which the
        // rest of the test uses.
        IndexJornadaDedicada denovo = Fluxo.proxima(IndexJornadaDedicada.class);

        Fluxo.clicar(denovo, R.id.btnFinalizar);
        // Ending asks for confirmation before anything is sent.
        Fluxo.responder(AlertDialog.BUTTON_POSITIVE);
        Fluxo.aguardar(() -> denovo.findViewById(R.id.btnIniciar).getVisibility() == View.VISIBLE);

        // A confirmed end deletes the local journey and clears the stored pick, while the server
        // keeps the journey closed with the end driver's name and a non-empty end date.
        assertNull(JornadaDedicadaModel.get(Fluxo.app()));
        assertEquals("", new SharedUtils(Fluxo.app()).getPontosEnderecos());
        doServidor = jornadaNoServidor();
        assertEquals("fechada", doServidor.optString("situacao"));
        assertEquals("Carlos Pereira", doServidor.optString("entregadorFim"));
        assertFalse(doServidor.optString("dataFinal").isEmpty());
        assertEquals(View.GONE, denovo.findViewById(R.id.btnFinalizar).getVisibility());
    }

    @Test
    public void inicioRecusadoNaoGuardaJornada() throws Exception {
        IndexJornadaDedicada tela = FluxoDedicada.abrirJornada();

        // Device clock refused by buscaVersao: the warning replaces the actions, no journey is made.
        synchronized (servidor) {
            servidor.dados().getJSONObject("config").put("toleranciaMinutos", -1);
        }
        Fluxo.clicar(tela, R.id.btnIniciar);
        Fluxo.aguardar(() -> tela.findViewById(R.id.textInfo).getVisibility() == View.VISIBLE);
        // The scroll holding the actions is hidden while the warning is shown.
        assertEquals(View.GONE, tela.findViewById(R.id.scroll).getVisibility());
        assertTrue(texto(tela, R.id.textInfo).contains("data informada pelo dispositivo não é válida"));
        assertNull(JornadaDedicadaModel.get(Fluxo.app()));
        // Neither the phone nor the server got a journey from this attempt.
        assertNull(jornadaNoServidor());

        // syncInicioJornadaDedicada refuses (the phone lost its dedicated route): the local journey is deleted.
        synchronized (servidor) {
            // Tolerance back at 30 lets the version check pass, so the refusal now comes from the
            // sync step.
            servidor.dados().getJSONObject("config").put("toleranciaMinutos", 30);
            servidor.dados().getJSONArray("celulares").getJSONObject(0).put("idRotaDedicada", 0);
        }
        Fluxo.clicar(tela, R.id.btnIniciar);
        // This refusal closes the screen itself, and the toast carries the server's message.
        Fluxo.aguardar(tela::isFinishing);
        assertEquals("Celular sem rota dedicada", ShadowToast.getTextOfLatestToast());
        assertNull(JornadaDedicadaModel.get(Fluxo.app()));
        // The journey made locally for the attempt is gone again.
        assertNull(jornadaNoServidor());
    }

    @Test
    public void jornadaDeOntemBloqueiaNovaRotaEFimRecusadoMantemJornada() {
        IndexJornadaDedicada tela = FluxoDedicada.abrirJornada();
        FluxoDedicada.iniciarJornada(tela);

        // The next day the journey is still open: a new route is refused.
        DateTimeUtils.setCurrentMillisOffset(24L * 60 * 60 * 1000);
        // With the journey dated a day before the shifted clock, the route button only shows a
        // warning dialog and starts no activity.
        Fluxo.clicar(tela, R.id.btnIniciarRota);
        assertTrue(shadowOf(Fluxo.dialogo()).getMessage().toString().contains("jornada de trabalho do dia anterior"));
        assertNull(shadowOf(Fluxo.app()).peekNextStartedActivity());

        // The server lost the journey: the end is refused, the finished journey stays on the phone.
        synchronized (servidor) {
            servidor.dados().remove("jornadas");
        }
        // With the server's journeys removed, the confirmed end fails with "Jornada não
        // encontrada".
        Fluxo.clicar(tela, R.id.btnFinalizar);
        Fluxo.responder(AlertDialog.BUTTON_POSITIVE);
        Fluxo.aguardar(() -> tela.findViewById(R.id.textInfoFim).getVisibility() == View.VISIBLE);
        assertEquals("Jornada não encontrada", ShadowToast.getTextOfLatestToast());
        // The local journey still moves to FINAL despite the refusal; the route button is hidden
        // and Finalizar stays visible.
        assertEquals(JornadaDedicada.FINAL, JornadaDedicadaModel.get(Fluxo.app()).getSituacao());
        assertEquals(View.GONE, tela.findViewById(R.id.btnIniciarRota).getVisibility());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.btnFinalizar).getVisibility());
    }
}
